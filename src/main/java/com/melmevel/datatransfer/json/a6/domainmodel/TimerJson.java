/*
 * A Gson bean extending ObjectJson, so its JSON carries ID, Name, Text, Alphacode and Environment
 * beside Number and TimeCategory.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Adds the timer number and its time category to the ObjectJson fields.
 */
public class TimerJson extends ObjectJson
{
    @Expose
    @SerializedName("Number")
    private short number;

    /**
     * Kept as a plain int code; this bean does not validate it.
     */
    @Expose
    @SerializedName("TimeCategory")
    private int   timeCategory;

    public short getNumber()
    {
        return number;
    }

    public void setNumber( short number )
    {
        this.number = number;
    }

    public int getTimeCategory()
    {
        return timeCategory;
    }

    public void setTimeCategory( int timeCategory )
    {
        this.timeCategory = timeCategory;
    }
}
