/*
 * Extends ObjectJson with a list of InfluenceQuantityJson bound to the key "InfluenceQuantities",
 * which is null when that key is absent.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StandardTimeCodeJson extends ObjectJson
{
    @Expose
    @SerializedName("InfluenceQuantities")
    private List<InfluenceQuantityJson> influenceQuantities;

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
        // Reads the inherited values through ObjectJson's getters and then appends this class's
        // own list.
        return "StandardTimeCodeJson{" + "id=" + getId() +
               ", name='" + getName() + '\'' +
               ", text='" + getText() + '\'' +
               ", alphaCode='" + getAlphaCode() + '\'' +
               ", environment=" + getEnvironment() +
               ", influenceQuantities=" + influenceQuantities + '}';
    }
}
