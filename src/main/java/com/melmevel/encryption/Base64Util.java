/*
 * Reads an input stream to its end into memory and returns the bytes, either as the filled
 * ByteArrayOutputStream or as a byte array copied from it.
 */
package com.melmevel.encryption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Util {

	private Base64Util() {}
	
	public static byte[] getByteArrayFromInputStream(InputStream json) throws IOException
	{
		ByteArrayOutputStream bo = getByteArrayOutputStreamFromInputStream(json);
		bo.flush();
		byte[] data = bo.toByteArray();
		return data;
	}
	
	public static ByteArrayOutputStream getByteArrayOutputStreamFromInputStream(InputStream json) throws IOException 
	{
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int n;
		// Copies in chunks of up to 1024 bytes until read returns -1; the stream is left open, so
		// closing it is up to the caller.
		while ((n = json.read(b)) != -1)
		{
			bo.write(b, 0, n);
		}
		bo.flush();
		return bo;
	}
    
}
