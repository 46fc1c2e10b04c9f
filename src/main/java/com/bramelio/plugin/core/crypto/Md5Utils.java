/*
 * Returns the MD5 digest of a string's UTF-8 bytes as lowercase hex, or null for null input.
 */
package com.bramelio.plugin.core.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils
{
    public static String getMd5(String paramString)
    {
        if (paramString == null)
            return null;
        try
        {
            MessageDigest messageDigest1 = MessageDigest.getInstance("MD5");
            messageDigest1.reset();
            messageDigest1.update(paramString.getBytes("UTF-8"));
            byte[] arrayOfByte = messageDigest1.digest();
            StringBuffer localStringBuffer = new StringBuffer();
            for (int i = 0; i < arrayOfByte.length; i++)
            {

                // Masking with 0xFF makes each byte unsigned, and single digits get a leading zero
                // so every byte gives two chars. For example, -1 becomes ff and 10 becomes 0a,
                // giving 32 chars in all.
                if (Integer.toHexString(0xFF & arrayOfByte[i]).length() == 1)
                    localStringBuffer.append("0").append(Integer.toHexString(0xFF & arrayOfByte[i]));
                else
                    localStringBuffer.append(Integer.toHexString(0xFF & arrayOfByte[i]));
            }
            return localStringBuffer.toString();
        }
        catch (UnsupportedEncodingException ex)
        {
            // On either exception the input comes back unhashed.
            return paramString;
        }
        catch (NoSuchAlgorithmException ex)
        {
            return paramString;
        }

    }
}
