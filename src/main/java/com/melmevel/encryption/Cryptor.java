/*
 * Static helpers turn a string into Base64 bytes and turn a Base64 file or stream back into UTF-8
 * text.
 */
package com.melmevel.encryption;

import com.melmevel.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Den Cryptor kann man beides machen (nicht nur Encrypt).
 * Er kann auch nicht verschlüsselte Sachen dekodieren.
 */
public class Cryptor {

	/**
	 * The private constructor blocks instances, since every method is static.
	 */
	private Cryptor() {}
	
	public static byte[] encodeBase64(String json) throws IOException {
		// The final getBytes() uses the platform default charset.
		return Base64.encodeBytes(json.getBytes("UTF-8"), 0).getBytes();
	}

	public static String decodeBase64(String fileName) throws IOException
	{
		FileInputStream in = new FileInputStream(new File(fileName));
		try {
			return decodeBase64(in);
		} finally {
			// Closing in finally releases the file handle even when decoding throws.
			in.close();
		}
	}
	
	public static String decodeBase64(InputStream json) throws IOException 
	{
		byte[] bytes = Base64Util.getByteArrayFromInputStream(json);
		bytes = Base64.decode(FileUtil.readFile(new ByteArrayInputStream(bytes)));
		return new String(bytes,"UTF-8");
	}
    
        
}
