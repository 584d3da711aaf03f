package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An allowance value or a switch of a time-category block; a switch that is on has the value 1.
 */
public class AllowanceValueJson
{
    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Value")
    private double value;

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public double getValue()
    {
        return value;
    }

    public void setValue( double value )
    {
        this.value = value;
    }
}
