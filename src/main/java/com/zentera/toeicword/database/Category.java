/*
 * Holds a lesson's id and name, which MyDBHelper.getCategories fills in.
 */
package com.zentera.toeicword.database;

public class Category {
    public String id = "";
    public String name = "";
}
