/*
 * Binds one protocol entry through Gson: a one-character type, text, a timestamp kept as a string,
 * a measure number, a work cycle element id, flags and an old and a new long value. Sorting and
 * equality use different fields. compareTo reads only the timestamp, while equals and hashCode
 * read every field, so entries with equal timestamps compare as 0 yet can be unequal.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProtocolEntryJson implements Comparable<ProtocolEntryJson>
{
    /**
     * A char, which Gson binds from a one-character JSON string.
     */
    @Expose
    @SerializedName("Type")
    private char type;

    @Expose
    @SerializedName("Text")
    private String text;

    /**
     * Kept as the raw string from JSON; compareTo orders these strings character by character, not
     * as parsed times.
     */
    @Expose
    @SerializedName("Timestamp")
    private String timestamp;

    @Expose
    @SerializedName("MeasureNo")
    private int measureNumber;

    @Expose
    @SerializedName("WCEID")
    private long workCycleElementId;

    @Expose
    @SerializedName("FTime")
    private boolean fTime;

    @Expose
    @SerializedName("PrEntry")
    private byte prEntry;

    @Expose
    @SerializedName("OldValue")
    private long oldValue;

    @Expose
    @SerializedName("NewValue")
    private long newValue;


    public char getType()
    {
        return type;
    }

    public void setType( char type )
    {
        this.type = type;
    }

    public String getText()
    {
        return text;
    }

    public void setText( String text )
    {
        this.text = text;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp( String timestamp )
    {
        this.timestamp = timestamp;
    }

    public int getMeasureNumber()
    {
        return measureNumber;
    }

    public void setMeasureNumber( int measureNumber )
    {
        this.measureNumber = measureNumber;
    }

    public long getWorkCycleElementId()
    {
        return workCycleElementId;
    }

    public void setWorkCycleElementId( long workCycleElementId )
    {
        this.workCycleElementId = workCycleElementId;
    }

    public byte getPrEntry()
    {
        return prEntry;
    }

    public void setPrEntry( byte prEntry )
    {
        this.prEntry = prEntry;
    }

    public boolean isFTime()
    {
        return fTime;
    }

    public void setFTime( boolean fTime )
    {
        this.fTime = fTime;
    }

    public long getOldValue()
    {
        return oldValue;
    }

    public void setOldValue( long oldValue )
    {
        this.oldValue = oldValue;
    }

    public long getNewValue()
    {
        return newValue;
    }

    public void setNewValue( long newValue )
    {
        this.newValue = newValue;
    }

    @Override
    public String toString()
    {
        return "ProtocolEntryJson{" + "type=" + type + ", text='" + text + '\'' + ", timestamp='" + timestamp + '\'' + ", measureNumber=" + measureNumber + ", workCycleElementId="
               + workCycleElementId + ", fTime=" + fTime + ", prEntry=" + prEntry + ", oldValue=" + oldValue + ", newValue=" + newValue + '}';
    }

    /**
     * Orders by timestamp; entries without a timestamp sort last.
     */
    @Override
    public int compareTo( ProtocolEntryJson protocolEntry )
    {
        // Both null gives 0, and with one null the null side is greater: a.compareTo(b) is -1 when
        // only b lacks a timestamp, so b sorts after a.
        if ( protocolEntry.getTimestamp() == null && this.getTimestamp() == null )
        {
            return 0;
        }

        if ( this.getTimestamp() == null )
        {
            return 1;
        }

        if ( protocolEntry.getTimestamp() == null )
        {
            return -1;
        }

        // Reached only when both timestamps are non-null, so String.compareTo never sees a null
        // argument.
        return this.getTimestamp().compareTo( protocolEntry.getTimestamp() );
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

        ProtocolEntryJson that = (ProtocolEntryJson)o;

        // Primitive fields are compared first with !=, then the two strings with a null-safe
        // equals, so two null texts or two null timestamps count as equal.
        if ( type != that.type )
        {
            return false;
        }
        if ( measureNumber != that.measureNumber )
        {
            return false;
        }
        if ( workCycleElementId != that.workCycleElementId )
        {
            return false;
        }
        if ( fTime != that.fTime )
        {
            return false;
        }
        if ( prEntry != that.prEntry )
        {
            return false;
        }
        if ( oldValue != that.oldValue )
        {
            return false;
        }
        if ( newValue != that.newValue )
        {
            return false;
        }
        if ( text != null ? !text.equals( that.text ) : that.text != null )
        {
            return false;
        }
        return timestamp != null ? timestamp.equals( that.timestamp ) : that.timestamp == null;
    }

    @Override
    public int hashCode()
    {
        // A 31-multiplier hash over the same fields equals uses, so equal objects get equal
        // hashes; it starts from the char code, e.g. type 'A' gives 65, and a null text then gives
        // 31 * 65 + 0 = 2015.
        int result = type;
        result = 31 * result + ( text != null ? text.hashCode() : 0 );
        result = 31 * result + ( timestamp != null ? timestamp.hashCode() : 0 );
        result = 31 * result + measureNumber;
        // Folds the long's upper 32 bits onto the lower ones before casting to int, e.g. 5 gives 5
        // and 1L << 32 gives 1; oldValue and newValue use the same fold.
        result = 31 * result + (int)( workCycleElementId ^ ( workCycleElementId >>> 32 ) );
        result = 31 * result + ( fTime ? 1 : 0 );
        result = 31 * result + (int)prEntry;
        result = 31 * result + (int)( oldValue ^ ( oldValue >>> 32 ) );
        result = 31 * result + (int)( newValue ^ ( newValue >>> 32 ) );
        return result;
    }
}
