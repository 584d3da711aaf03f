/*
 * Extends ObjectJson with one list of RegressionObjectJson entries bound to the JSON key
 * "RegressionObjectList"; the list is null when that key is absent.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegressionFeatureJson extends ObjectJson
{
    @Expose
    @SerializedName("RegressionObjectList")
    private List<RegressionObjectJson> regressionObjects;

    public List<RegressionObjectJson> getRegressionObjects()
    {
        return regressionObjects;
    }

    public void setRegressionObjects( List<RegressionObjectJson> regressionObjects )
    {
        this.regressionObjects = regressionObjects;
    }
}
