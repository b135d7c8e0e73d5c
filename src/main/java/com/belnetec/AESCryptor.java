/*
 * Wraps three native methods from the library loaded in the static block with Java helpers that
 * convert between UTF-8 text, hex strings and byte arrays. encrypt and testDecrypt pass a byte
 * buffer, the current time in milliseconds and the ENCRYPT or DECRYPT mode to the native crypt
 * call. getShader turns the native decrypt result for an integer offset into a string. syncNow
 * puts a fixed "59" before the native sync result.
 */
package com.belnetec;

import android.content.Context;

import com.belnetec.application.GLApplication;

import java.io.UnsupportedEncodingException;

public class AESCryptor {
	 
	 public final static int ENCRYPT = 0;
	 public final static int DECRYPT = 1;
	 
    /**
     * Returns the lowercase hex of the native result. The result is null if UTF-8 encoding fails
     * or the native call gives null or an empty array. A null content throws NullPointerException.
     */
    public static String encrypt(String content) {
    	System.out.println("======jni-crypt-test======");
    	String enc = null;
		try {
			enc = bytes2HexStr(AESCryptor.crypt(content.getBytes("UTF-8"), System.currentTimeMillis(), ENCRYPT));
			System.out.println("encrypt:" + enc);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return enc;
    }
    public static String syncNow()
    {
    	// A null native result still yields a string, "59null", because string concatenation turns
    	// null into text.
    	return "59" + sync(GLApplication.getInstance());
    }
    public static boolean equals(String text1, String text2)
    {
    	 // Compares without regard to case. Throws NullPointerException when text1 is null, while
    	 // a null text2 gives false.
    	 return text1.equalsIgnoreCase(text2);
    }
    /**
     * Any exception, including a null native result reaching the String constructor, is printed
     * and becomes an empty string, so callers cannot tell a failed load from an empty shader.
     */
    public static String getShader(int vertShader) {
        try {
        	byte[] decrypted = AESCryptor.decrypt(vertShader, GLApplication.getInstance());
        	String fragShaderStr = new String(decrypted, "UTF-8");
            return fragShaderStr;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        } 
        return "";
    }
    public static boolean isRelease()
    {
    	return GLApplication.getInstance().isReleaseBuild();
    }
    public static String testDecrypt(String strhex) {
    	String dec = "";
		try {
			// Only UnsupportedEncodingException is caught here. A NumberFormatException from
			// non-hex input, or a NullPointerException from a null native result, reaches the
			// caller.
			byte[] decrypted = AESCryptor.crypt(hexStr2Bytes(strhex), System.currentTimeMillis(), DECRYPT);
			dec = new String(decrypted, "UTF-8");
			System.out.println("decrypt:" + dec);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return dec;
    }
    private native static byte[] crypt(byte[] data, long seed, int c);
    private native static String sync(Context context);
    private native static byte[] decrypt(int offset, Context context);
    public static String getUtfString(byte[] src)
    {
    	// Uses the platform default charset, unlike the UTF-8 used elsewhere in this class.
    	return new String(src);
    }
    
	/**
	 * Reads two hex digits per byte, so an odd trailing digit is dropped: "1a3" gives the single
	 * byte 0x1A. Non-hex characters throw NumberFormatException.
	 */
	public static byte[] hexStr2Bytes(String src) {  
	    if(src.length() < 1) return null;
	    byte[] ret = new byte[src.length()/2];  
	    for (int i = 0; i < src.length()/2; i++) {  
	      int high = Integer.parseInt(src.substring(i*2,i*2+1),16);  
	      int low = Integer.parseInt(src.substring(i*2+1,i*2+2),16);  
	      // high * 16 + low lies in 0..255, and the cast wraps values above 127 to negatives, so
	      // "ff" gives -1.
	      ret[i] = (byte) (high * 16 + low);  
	    }  
	    return ret;  
	} 
	public static String bytes2HexStr(byte[] bytes)
	{
		if(bytes != null && bytes.length != 0)
		{
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < bytes.length; i++)
			{
				// Masking undoes sign extension, so byte -1 becomes 255 and prints as "ff".
				int v = bytes[i] & 0xff;
				// Pads so every byte takes two characters (10 gives "0a"), which lets hexStr2Bytes
				// read the output back.
				if(v < 16)
					sb.append("0");
				sb.append(Long.toHexString(v));
			}
			return sb.toString();
		}
		else
		{
			return null;
		}
	}
	 static {
	    	try
	    	{
	    		// If the load fails, class initialisation still completes, but each native method
	    		// then throws UnsatisfiedLinkError when called.
	    		System.loadLibrary("ViewAnim");
	    	}
	    	catch(Throwable e)
	    	{
	    		e.printStackTrace();
	    	}
	    }
}
