/*
 * A Gson bean with one long field, read and written under the JSON key "ID".
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IDJson
{
    /**
     * Primitive, so an absent key leaves it at 0.
     */
    @Expose
    @SerializedName("ID")
    private long id;

    public long getId()
    {
        return id;
    }

    public void setId( long id )
    {
        this.id = id;
    }
}
