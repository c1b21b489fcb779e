/*
 * Hashes the password's UTF-8 bytes with MD5 and hex-encodes the 16-byte digest into 32
 * characters, two per byte with the high nibble first.
 */
package com.valbenex.common.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：登录、注册、修改和找回密码都用同一个变换，服务端才能比对。
 * The transform is the lower-case hex MD5 of the UTF-8 bytes; null stays null.
 */
public class PasswordHasher {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String hashPassword(String password) {
        if (password == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(password.getBytes("UTF-8"));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The mask after the shift drops sign-extended bits, e.g. byte 0xA7 is -89, and
                // -89 >> 4 & 0x0f is 10, giving 'a'; its low nibble 7 gives '7'.
                out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are both required on every Java platform, so these exceptions are not
            // expected; they are rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
