/*
 * Binds one measured value inside a measure through Gson. It holds work cycle element and timer
 * references, each given as a short number plus a long id, along with text and object references,
 * a rate, a double quantity, interruption and bracket flags, a previous measure index and a list
 * of IDJson entries. Every exposed field except the list is a primitive, so absent keys arrive as
 * 0 or false. The owning MeasureJson is held in a transient field that Gson ignores and is reached
 * through getMeasure.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeasuredValueJson
{
    @Expose
    @SerializedName("PerformanceRateAssigned")
    private boolean       performanceRateAssigned;

    /**
     * Each reference comes as a pair, a short number and a long id, under "WCENumber"/"WCEID" and
     * "TimerNumber"/"TimerID"; the two halves are separate fields and nothing here keeps them
     * consistent.
     */
    @Expose
    @SerializedName("WCENumber")
    private short         workCycleElementNumber;

    @Expose
    @SerializedName("WCEID")
    private long          workCycleElementId;

    @Expose
    @SerializedName("TimerNumber")
    private short         timerNumber;

    @Expose
    @SerializedName("TimerID")
    private long          timerId;

    /**
     * tiTextId, objectId and objectNr are plain copies of "TiTextID", "ObjectID" and "ObjectNr";
     * nothing here resolves them to other objects.
     */
    @Expose
    @SerializedName("TiTextID")
    private long          tiTextId;

    @Expose
    @SerializedName("ObjectID")
    private long          objectId;

    @Expose
    @SerializedName("ObjectNr")
    private int           objectNr;

    /**
     * Bound to the short key "Pr", while the getter and setter use the longer name
     * performanceRate.
     */
    @Expose
    @SerializedName("Pr")
    private int           performanceRate;

    /**
     * A double read from the key "RQ", so it can hold fractional values, unlike the integer fields
     * around it.
     */
    @Expose
    @SerializedName("RQ")
    private double        referenceQuantity;

    /**
     * Three independent flags: the class sets no rule tying interruptionStart or interruptionEnd
     * to interruption, so any combination can be read from JSON.
     */
    @Expose
    @SerializedName("Interruption")
    private boolean       interruption;

    @Expose
    @SerializedName("InterruptionStart")
    private boolean       interruptionStart;

    @Expose
    @SerializedName("InterruptionEnd")
    private boolean       interruptionEnd;

    /**
     * A byte, so it holds -128 to 127.
     */
    @Expose
    @SerializedName("InterruptionNumber")
    private byte          interruptionNumber;

    @Expose
    @SerializedName("Bracket")
    private boolean       bracket;

    @Expose
    @SerializedName("PrevMeasureIndex")
    private int           prevMeasureIndex;

    /**
     * Null when the "SelectionFeatureIDs" key is absent and empty when it is an empty JSON array;
     * getSelectionFeatureIds returns this list itself, not a copy.
     */
    @Expose
    @SerializedName("SelectionFeatureIDs")
    private List<IDJson>  selectionFeatureIds;

    /**
     * Transient back reference to the owning measure; it is set through setMeasure after parsing
     * and printed by toString.
     */
    private transient MeasureJson measureJson;

    public int getPerformanceRate()
    {
        return performanceRate;
    }

    public void setPerformanceRate( int performanceRate )
    {
        this.performanceRate = performanceRate;
    }

    public double getReferenceQuantity()
    {
        return referenceQuantity;
    }

    public void setReferenceQuantity( double referenceQuantity )
    {
        this.referenceQuantity = referenceQuantity;
    }

    public boolean isInterruption()
    {
        return interruption;
    }

    public void setInterruption( boolean interruption )
    {
        this.interruption = interruption;
    }

    public boolean isBracket()
    {
        return bracket;
    }

    public void setBracket( boolean bracket )
    {
        this.bracket = bracket;
    }

    public boolean isInterruptionStart()
    {
        return interruptionStart;
    }

    public void setInterruptionStart( boolean interruptionStart )
    {
        this.interruptionStart = interruptionStart;
    }

    public boolean isInterruptionEnd()
    {
        return interruptionEnd;
    }

    public void setInterruptionEnd( boolean interruptionEnd )
    {
        this.interruptionEnd = interruptionEnd;
    }

    public byte getInterruptionNumber()
    {
        return interruptionNumber;
    }

    public void setInterruptionNumber( byte interruptionNumber )
    {
        this.interruptionNumber = interruptionNumber;
    }

    public boolean isPerformanceRateAssigned()
    {
        return performanceRateAssigned;
    }

    public void setPerformanceRateAssigned( boolean performanceRateAssigned )
    {
        this.performanceRateAssigned = performanceRateAssigned;
    }

    public short getWorkCycleElementNumber()
    {
        return workCycleElementNumber;
    }

    public void setWorkCycleElementNumber( short workCycleElementNumber )
    {
        this.workCycleElementNumber = workCycleElementNumber;
    }

    public long getWorkCycleElementId()
    {
        return workCycleElementId;
    }

    public void setWorkCycleElementId( long workCycleElementId )
    {
        this.workCycleElementId = workCycleElementId;
    }

    public short getTimerNumber()
    {
        return timerNumber;
    }

    public void setTimerNumber( short timerNumber )
    {
        this.timerNumber = timerNumber;
    }

    public long getTimerId()
    {
        return timerId;
    }

    public void setTimerId( long timerId )
    {
        this.timerId = timerId;
    }

    public long getTiTextId()
    {
        return tiTextId;
    }

    public void setTiTextId( long tiTextId )
    {
        this.tiTextId = tiTextId;
    }

    public long getObjectId()
    {
        return objectId;
    }

    public void setObjectId( long objectId )
    {
        this.objectId = objectId;
    }

    public int getObjectNr()
    {
        return objectNr;
    }

    public void setObjectNr( int objectNr )
    {
        this.objectNr = objectNr;
    }

    public int getPrevMeasureIndex()
    {
        return prevMeasureIndex;
    }

    public void setPrevMeasureIndex( int prevMeasureIndex )
    {
        this.prevMeasureIndex = prevMeasureIndex;
    }

    public List<IDJson> getSelectionFeatureIds()
    {
        return selectionFeatureIds;
    }

    public void setSelectionFeatureIds( List<IDJson> selectionFeatureIds )
    {
        this.selectionFeatureIds = selectionFeatureIds;
    }

    public MeasureJson getMeasure()
    {
        return measureJson;
    }

    public void setMeasure( MeasureJson measureJson )
    {
        this.measureJson = measureJson;
    }

    /**
     * Appends every field, including the owning measure's own toString output.
     */
    @Override
    public String toString()
    {
        return "MeasuredValueJson{" + "performanceRate=" + performanceRate + ", referenceQuantity=" + referenceQuantity + ", interruption=" + interruption + ", interruptionStart="
               + interruptionStart + ", interruptionEnd=" + interruptionEnd + ", interruptionNumber=" + interruptionNumber + ", bracket=" + bracket + ", workCycleElementNumber="
               + workCycleElementNumber + ", workCycleElementId=" + workCycleElementId + ", timerId=" + timerId + ", timerNumber=" + timerNumber + ", tiTextId=" + tiTextId + ", objectId="
               + objectId + ", objectNr=" + objectNr + ", prevMeasureIndex=" + prevMeasureIndex + ", selectionFeatureIds=" + selectionFeatureIds + ", measureJson=" + measureJson + '}';
    }
}
