/*
 * Declares the greenDAO column descriptors for a diary entity, one static Property per field. Each
 * Property takes an ordinal, a Java type, a property name, a primary-key flag and a database
 * column name. Names and column names are resolved through StringLookup when the class
 * initializes. Queries and the generated DAO use these constants to refer to columns.
 */
package com.tk.dao;

import app.strings.StringLookup;

import org.greenrobot.greendao.Property;

public class DiaryInfoDao$Properties {

    /**
     * The only property whose primary-key flag is true, using a Long so an unsaved row can hold
     * null.
     */
    public final static Property Id = new Property(0, Long.class,
            StringLookup.lookup("", ""), true,
            StringLookup.lookup("", ""));

    /**
     * The ordinals run 0 to 9 with no gaps, in the same order the fields are declared here. Adding
     * a column means using the next ordinal.
     */
    public final static Property Type = new Property(1, Integer.class,
            StringLookup.lookup("", ""), false,
            StringLookup.lookup("", ""));

    public final static Property Date = new Property(2, String.class,
            StringLookup.lookup("", ""),
            false, StringLookup.lookup("", ""));

    public final static Property Img = new Property(3, String.class,
            StringLookup.lookup("", ""), false,
            StringLookup.lookup("", ""));

    public final static Property Time = new Property(4, String.class,
            StringLookup.lookup("", ""), false,
            StringLookup.lookup("", ""));

    public final static Property Week = new Property(5, String.class,
            StringLookup.lookup("", ""), false,
            StringLookup.lookup("", ""));

    public final static Property Weather = new Property(6, String.class,
            StringLookup.lookup("", ""), false,
            StringLookup.lookup("", ""));

    public final static Property Mood = new Property(7, String.class,
            StringLookup.lookup("", ""),
            false, StringLookup.lookup("", ""));

    /**
     * Like every other column after Type, this one is stored as a String.
     */
    public final static Property Cot = new Property(8, String.class,
            StringLookup.lookup("", ""), false,
            StringLookup.lookup("", ""));

    public final static Property Title = new Property(9, String.class,
            StringLookup.lookup("", ""), false,
            StringLookup.lookup("", ""));
}
