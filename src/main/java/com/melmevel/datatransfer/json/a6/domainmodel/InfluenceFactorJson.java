/*
 * Binds one influence factor's JSON object through Gson: scalar fields, a free-form environment
 * map and a nested list of InfluenceQuantityJson, with a timestudy reference that lives only in
 * memory. Identity rests on name alone, because equals, hashCode and compareTo all read just that
 * field. Two factors with different ids but the same name are therefore equal and sort together,
 * and id, text, unit and the lists play no part in sets, maps or sorting.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class InfluenceFactorJson implements Comparable<InfluenceFactorJson>
{
    @Expose
    @SerializedName("ID")
    private long                       id;

    @Expose
    @SerializedName("Name")
    private String                     name;

    @Expose
    @SerializedName("Text")
    private String                     text;

    @Expose
    @SerializedName("MeasureUnit")
    private String                     measureUnit;

    /**
     * Values are typed Object, so Gson fills them with whatever the JSON holds; with Gson's
     * default handling a JSON number arrives as a Double and a nested object as a map.
     */
    @Expose
    @SerializedName("Environment")
    private Map<String, Object>        environment;

    @Expose
    @SerializedName("InfluenceQuantities")
    private List<InfluenceQuantityJson> influenceQuantities;

    /**
     * Transient, so Gson never reads or writes it; it is null after parsing until setTimestudy
     * runs, and toString still prints it.
     */
    private transient TimestudyJson     timestudy;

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

    public String getText()
    {
        return text;
    }

    public void setText( String text )
    {
        this.text = text;
    }

    public String getMeasureUnit()
    {
        return measureUnit;
    }

    public void setMeasureUnit( String measureUnit )
    {
        this.measureUnit = measureUnit;
    }

    public Map<String, Object> getEnvironment()
    {
        return environment;
    }

    public void setEnvironment( Map<String, Object> environment )
    {
        this.environment = environment;
    }

    public TimestudyJson getTimestudy()
    {
        return timestudy;
    }

    public void setTimestudy( TimestudyJson timestudy )
    {
        this.timestudy = timestudy;
    }

    public List<InfluenceQuantityJson> getInfluenceQuantities()
    {
        return influenceQuantities;
    }

    public void setInfluenceQuantities( List<InfluenceQuantityJson> influenceQuantities )
    {
        this.influenceQuantities = influenceQuantities;
    }

    @Override
    public String toString()
    {
        return "InfluenceFactorJson{" + "id=" + id + ", name='" + name + '\'' + ", text='" + text + '\'' + ", measureUnit='" + measureUnit + '\'' + ", environment=" + environment
               + ", influenceQuantities=" + influenceQuantities + ", timestudy=" + timestudy + '}';
    }

    /**
     * Orders by name with String.compareTo; this object's name must be non-null or the call throws
     * NullPointerException, and a null name on the other object also throws inside
     * String.compareTo.
     */
    @Override
    public int compareTo( InfluenceFactorJson another )
    {
        return this.getName().compareTo( another.getName() );
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        InfluenceFactorJson that = (InfluenceFactorJson)o;

        // Two null names count as equal, which matches hashCode giving 0 for a null name.
        return name != null ? name.equals( that.name ) : that.name == null;
    }

    @Override
    public int hashCode()
    {
        return name != null ? name.hashCode() : 0;
    }
}
