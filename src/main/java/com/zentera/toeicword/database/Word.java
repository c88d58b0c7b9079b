/*
 * Holds one row of table data; MyDBHelper fills these fields from columns by position.
 */
package com.zentera.toeicword.database;

public class Word {
    public int id = 0;
    public String word = "";
    public String sound = "";
    public String type = "";
    public String mean = "";
    public String sortmean = "";
    public String _id = "";
    public int favorite = 0;
}
