/*
 * Holds a single permission-name string constant in a nested permission class.
 */
package com.dradedex.toeicword;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ndm.tuvungtienganh.permission.C2D_MESSAGE";
    }
}
