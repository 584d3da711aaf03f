/*
 * Holds one device code string that Gson maps to and from the JSON key "DeviceCode", plus a
 * timestudy link kept only in memory.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceCodeJson
{
    @Expose
    @SerializedName("DeviceCode")
    private String deviceCode;

    /**
     * Transient, so Gson leaves it out in both directions; it stays null after parsing until
     * setTimestudy is called.
     */
    private transient TimestudyJson timestudyJson;

    public String getDeviceCode()
    {
        return deviceCode;
    }

    public void setDeviceCode( String deviceCode )
    {
        this.deviceCode = deviceCode;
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
        return "DeviceCodeJson [deviceCode=" + deviceCode + "]";
    }
}
