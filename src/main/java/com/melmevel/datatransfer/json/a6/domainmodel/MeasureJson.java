/*
 * Binds one measure from JSON through Gson: a number, an index, an "FZeit" value kept as a long,
 * three flags and the list of MeasuredValueJson read from the "MeasuredValues" key. An in-memory
 * timestudy link sits alongside and Gson skips it. The class defines no equals or hashCode, so
 * instances compare by identity.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeasureJson
{
    @Expose
    @SerializedName("Number")
    private int                     number;

    @Expose
    @SerializedName("FZeit")
    private long                    fZeit;

    @Expose
    @SerializedName("MeasureIndex")
    private int                     measureIndex;

    /**
     * Missing keys leave these flags false and the numbers above 0, because Gson writes only
     * fields present in the JSON, so absence cannot be told apart from an explicit false or 0.
     */
    @Expose
    @SerializedName("Manual")
    private boolean                 manual;

    @Expose
    @SerializedName("Video")
    private boolean                 video;

    @Expose
    @SerializedName("Wildcard")
    private boolean                 wildcard;

    /**
     * The field and its accessors (getMeasuredValues) use different names; only the serialized key
     * "MeasuredValues" matters for JSON.
     */
    @Expose
    @SerializedName("MeasuredValues")
    private List<MeasuredValueJson> measuredValueJsons;

    /**
     * Transient: it is not parsed, not written and not included in toString.
     */
    private transient TimestudyJson timestudyJson;

    public int getNumber()
    {
        return number;
    }

    public void setNumber( int number )
    {
        this.number = number;
    }

    public long getFZeit()
    {
        return fZeit;
    }

    public void setFZeit( long fZeit )
    {
        this.fZeit = fZeit;
    }

    public int getMeasureIndex()
    {
        return measureIndex;
    }

    public void setMeasureIndex( int measureIndex )
    {
        this.measureIndex = measureIndex;
    }

    public boolean isManual()
    {
        return manual;
    }

    public void setManual( boolean manual )
    {
        this.manual = manual;
    }

    public boolean isVideo()
    {
        return video;
    }

    public void setVideo( boolean video )
    {
        this.video = video;
    }

    public boolean isWildcard()
    {
        return wildcard;
    }

    public void setWildcard( boolean wildcard )
    {
        this.wildcard = wildcard;
    }

    public List<MeasuredValueJson> getMeasuredValues()
    {
        return measuredValueJsons;
    }

    public void setMeasuredValues( List<MeasuredValueJson> measuredValueJsons )
    {
        this.measuredValueJsons = measuredValueJsons;
    }

    public TimestudyJson getTimestudy()
    {
        return timestudyJson;
    }

    public void setTimestudy( TimestudyJson timestudyJson )
    {
        this.timestudyJson = timestudyJson;
    }

    @Override
    public String toString()
    {
        return "MeasureJson{" + "number=" + number + ", fZeit=" + fZeit + ", measureIndex=" + measureIndex + ", manual=" + manual + ", video=" + video + ", wildcard=" + wildcard
               + ", measuredValueJsons=" + measuredValueJsons + '}';
    }
}
