/*
 * Binds one time category block through Gson. It holds an id, name, file name, an int category, a
 * long read from "Signature", a short read from "Pr" and a list of AllowanceValueJson, plus a
 * timestudy reference kept only in memory. It defines no equals or hashCode, so instances compare
 * by identity.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeCategoryBlockJson
{
    @Expose
    @SerializedName("ID")
    private long id;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Filename")
    private String fileName;

    @Expose
    @SerializedName("TimeCategory")
    private int timeCategory;

    /**
     * The JSON key is "Signature" but the field and its accessors use checkSum; the value is only
     * stored here, never computed or checked.
     */
    @Expose
    @SerializedName("Signature")
    private long checkSum;

    @Expose
    @SerializedName("Allowances")
    private List<AllowanceValueJson> allowanceValues;

    /**
     * A short, unlike the int "Pr" field in MeasuredValueJson.
     */
    @Expose
    @SerializedName("Pr")
    private short pr;

    /**
     * Transient, so Gson skips it; its accessors are getTimestudyJson and setTimestudyJson, not
     * getTimestudy as in the other classes, and toString does print it.
     */
    private transient TimestudyJson timestudyJson;


    public long getId()
    {
        return id;
    }

    public void setId( long id )
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName( String fileName )
    {
        this.fileName = fileName;
    }

    public int getTimeCategory()
    {
        return timeCategory;
    }

    public void setTimeCategory( int timeCategory )
    {
        this.timeCategory = timeCategory;
    }

    public long getCheckSum()
    {
        return checkSum;
    }

    public void setCheckSum( long checkSum )
    {
        this.checkSum = checkSum;
    }

    public short getPr()
    {
        return pr;
    }

    public void setPr( short pr )
    {
        this.pr = pr;
    }

    public List<AllowanceValueJson> getAllowanceValues()
    {
        return allowanceValues;
    }

    public void setAllowanceValues( List<AllowanceValueJson> allowanceValues )
    {
        this.allowanceValues = allowanceValues;
    }

    public TimestudyJson getTimestudyJson()
    {
        return timestudyJson;
    }

    public void setTimestudyJson( TimestudyJson timestudyJson )
    {
        this.timestudyJson = timestudyJson;
    }

    @Override
    public String toString()
    {
        return "TimeCategoryBlockJson{" + "id=" + id + ", name='" + name + '\'' + ", fileName='" + fileName + '\'' + ", timeCategory=" + timeCategory + ", checkSum=" + checkSum
               + ", allowanceValues=" + allowanceValues + ", pr=" + pr + ", timestudyJson=" + timestudyJson + '}';
    }
}
