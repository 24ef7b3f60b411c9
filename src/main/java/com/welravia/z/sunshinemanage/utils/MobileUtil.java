package com.welravia.z.sunshinemanage.utils;

import java.util.regex.Pattern;

/**
 * Formats of a mobile number, a fixed telephone (area code 0xx or 0xxx) and an email address.
 */
public class MobileUtil {

    public static boolean checkPhone(String phone) {
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    public static boolean isTelephone(String tel) {
        return tel != null && Pattern.matches("^0\\d{2,3}-?\\d{7,8}$", tel);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }
}
