/*
 * A Gson base bean for named study objects; TimerJson extends it, so each subclass's JSON carries
 * these five keys beside its own, all as plain fields with no checks.
 */
package com.melmevel.datatransfer.json.a6.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The fields common to the named study objects: ID, name, text, alpha code and environment.
 */
public class ObjectJson
{
    /**
     * Primitive, so an absent ID reads as 0.
     */
    @Expose
    @SerializedName("ID")
    private long                id;

    @Expose
    @SerializedName("Name")
    private String              name;

    @Expose
    @SerializedName("Text")
    private String              text;

    @Expose
    @SerializedName("Alphacode")
    private String              alphaCode;

    /**
     * Typed as a free-form map, so Gson fills it with whatever the Environment object holds,
     * nested objects as maps and numbers as Double by default; it stays null when the key is
     * absent.
     */
    @Expose
    @SerializedName("Environment")
    private Map<String, Object> environment;

    public long getId()
    {
        return id;
    }

    public void setId( long id )
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getText()
    {
        return text;
    }

    public void setText( String text )
    {
        this.text = text;
    }

    public String getAlphaCode()
    {
        return alphaCode;
    }

    public void setAlphaCode( String alphaCode )
    {
        this.alphaCode = alphaCode;
    }

    /**
     * Returns the stored map itself, so changes the caller makes to it change this object.
     */
    public Map<String, Object> getEnvironment()
    {
        return environment;
    }

    public void setEnvironment( Map<String, Object> environment )
    {
        this.environment = environment;
    }
}
