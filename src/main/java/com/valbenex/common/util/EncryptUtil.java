/*
 * Forwards to PasswordHasher.hashPassword unchanged, so null input returns null.
 */
package com.valbenex.common.util;

/**
 * 注册密码加密，与 PasswordHasher 相同。
 */
public class EncryptUtil {

    public static String encrypt(String password) {
        return PasswordHasher.hashPassword(password);
    }
}
