/*
 * Declares nothing of its own; all fields and behaviour come from ObjectJson.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

public class SelectionFeatureJson extends ObjectJson
{
}
