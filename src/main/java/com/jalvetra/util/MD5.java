/*
 * Computes the MD5 digest of a string's bytes in the platform default charset. The result comes
 * either as 16 raw bytes or, through ByteUtil.byteArrayToHexString, as 32 lowercase hex
 * characters.
 */
package com.jalvetra.util;

import com.jalvetra.log.ILogger;
import com.jalvetra.log.UnsLoggerHelper;

import java.security.MessageDigest;

public class MD5 {
    private static ILogger logger = UnsLoggerHelper.getDefaultLogger();

    public static byte[] MD5Encode(String origin) {
        String resultString = null;
        byte[] result = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            result = md.digest(resultString.getBytes());
        } catch (Exception ex) {
            // Any failure is logged and null is returned.
            logger.e(ex);
        }
        return result;
    }

    public static String MD52String(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = ByteUtil.byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            logger.e(ex);
        }
        return resultString;
    }
}
