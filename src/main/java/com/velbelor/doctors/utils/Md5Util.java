/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the lowercase hex digest.
 */
package com.velbelor.doctors.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * desc   : MD5（32 位小写十六进制）
 */
public final class Md5Util {

    private Md5Util() {}

    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255 and %02x pads to two digits, e.g. 10 becomes "0a", so the
                // result is always 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
