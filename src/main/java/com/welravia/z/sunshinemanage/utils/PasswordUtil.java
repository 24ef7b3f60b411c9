package com.welravia.z.sunshinemanage.utils;

/**
 * A strong password has 8 to 20 characters with both letters and digits.
 */
public class PasswordUtil {

    /**
     * Returns null when the password is strong enough, otherwise the message to show.
     */
    public static String checkStrongPassword(String password) {
        if (password.length() < 8 || password.length() > 20) {
            return "密码长度应为8-20位";
        }
        if (!password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*")) {
            return "密码必须同时包含字母和数字";
        }
        return null;
    }
}
