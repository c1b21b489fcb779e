/*
 * Forwards to PasswordHasher.hashPassword unchanged, so null input returns null.
 */
package com.valbenex.common.util;

/**
 * 找回密码时的密码加密，与 PasswordHasher 相同。
 */
public class EncodeUtils {

    public static String encode(String password) {
        return PasswordHasher.hashPassword(password);
    }
}
