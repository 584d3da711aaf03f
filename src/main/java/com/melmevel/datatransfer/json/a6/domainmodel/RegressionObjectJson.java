/*
 * Binds one regression object through Gson: an id, a short number and a list of
 * InfluenceQuantityJson, plus a RegressionFeature database entity held only in memory. Equality,
 * hashing and ordering all depend solely on number. Two objects with the same number but different
 * ids are therefore equal, and a sorted list puts them in ascending number order.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmevel.database.a6.greendao.RegressionFeature;

import java.util.List;

public class RegressionObjectJson implements Comparable<RegressionObjectJson>
{
    @Expose
    @SerializedName("ID")
    private long id;

    @Expose
    @SerializedName("Number")
    private short number;

    @Expose
    @SerializedName("InfluenceQuantities")
    private List<InfluenceQuantityJson> influenceQuantities;

    /**
     * Transient, so Gson neither reads nor writes it; it is null until setRegressionFeature is
     * called.
     */
    private transient RegressionFeature regressionFeature;

    public long getId()
    {
        return id;
    }

    public void setId( long id )
    {
        this.id = id;
    }

    public short getNumber()
    {
        return number;
    }

    public void setNumber( short number )
    {
        this.number = number;
    }

    public RegressionFeature getRegressionFeature()
    {
        return regressionFeature;
    }

    public void setRegressionFeature( RegressionFeature regressionFeature )
    {
        this.regressionFeature = regressionFeature;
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
        return "RegressionObjectJson{" + "id=" + id + ", number=" + number + ", influenceQuantities=" + influenceQuantities + ", regressionFeature=" + regressionFeature + '}';
    }

    @Override
    public int compareTo( RegressionObjectJson another )
    {
        // Boxes both numbers and compares them, e.g. 3 against 7 gives a negative result, so 3
        // sorts first.
        return Short.valueOf(this.getNumber()).compareTo( Short.valueOf( another.getNumber() ) );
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

        RegressionObjectJson that = (RegressionObjectJson)o;

        return number == that.number;
    }

    @Override
    public int hashCode()
    {
        // Widens the short, e.g. number -2 hashes to -2, which stays consistent with equals
        // comparing number only.
        return (int)number;
    }
}
