/*
 * A Gson bean for one time-category record of three keys; the category is kept as an int code and
 * the shortcut as its short label.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A time-category record of a work cycle element: its category and the category's short name.
 */
public class TimeCategoryJson
{
    @Expose
    @SerializedName("ID")
    private long   id;

    /**
     * A raw int; no range is checked here, so any number in the JSON is accepted.
     */
    @Expose
    @SerializedName("Category")
    private int    category;

    @Expose
    @SerializedName("Shortcut")
    private String shortcut;

    public long getId()
    {
        return id;
    }

    public void setId( long id )
    {
        this.id = id;
    }

    public int getCategory()
    {
        return category;
    }

    public void setCategory( int category )
    {
        this.category = category;
    }

    public String getShortcut()
    {
        return shortcut;
    }

    public void setShortcut( String shortcut )
    {
        this.shortcut = shortcut;
    }
}
