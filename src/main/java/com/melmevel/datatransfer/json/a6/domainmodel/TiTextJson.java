/*
 * Adds no members, so it is ObjectJson under its own type name.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

public class TiTextJson extends ObjectJson
{
}
