package com.melmevel.datatransfer.json.a6.serializer;

import com.google.gson.JsonSerializer;

/**
 * Base class of JSON serializer
 * 
 * @param <T>
 *            The type of the JSON structure to be processed.
 */
public abstract class MelmevelJsonSerializer<T> implements JsonSerializer<T> {

	protected final static char LF = '\n';
	protected final static char CR = '\r';
	protected static final String STR_LF = String.valueOf(LF);
	protected static final String STR_CR = String.valueOf(CR);
	/**
	 * STR_CR_LF is "\r\n", the line break subclasses write into Text.
	 */
	protected static final String STR_CR_LF = STR_CR + STR_LF;

}
