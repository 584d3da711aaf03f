/*
 * A Gson bean mapping the keys ID, HasValue, Value and InfluenceFactorID to plain fields with
 * getters and setters; it checks nothing itself, so any rule tying the flag to the value lives in
 * its callers and serializer.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An influence quantity and the ID of its influence factor (0 for none). Its serializer leaves
 * the value out when hasValue is false.
 */
public class InfluenceQuantityJson
{
    @Expose
    @SerializedName("ID")
    private long    id;

    /**
     * Value has meaning only while this flag is true; setValue does not touch the flag, so callers
     * set both.
     */
    @Expose
    @SerializedName("HasValue")
    private boolean hasValue;

    @Expose
    @SerializedName("Value")
    private double  value;

    /**
     * A primitive long, so a missing key reads as 0, which the class comment treats as no
     * influence factor.
     */
    @Expose
    @SerializedName("InfluenceFactorID")
    private long    influenceFactorId;

    public long getId()
    {
        return id;
    }

    public void setId( long id )
    {
        this.id = id;
    }

    public boolean getHasValue()
    {
        return hasValue;
    }

    public void setHasValue( boolean hasValue )
    {
        this.hasValue = hasValue;
    }

    public double getValue()
    {
        return value;
    }

    public void setValue( double value )
    {
        this.value = value;
    }

    public long getInfluenceFactorId()
    {
        return influenceFactorId;
    }

    public void setInfluenceFactorId( long influenceFactorId )
    {
        this.influenceFactorId = influenceFactorId;
    }
}
