package com.branemex.mj.util;

/** Empty and mobile-number checks. */
public class StringUtils2 {

    /** True for null or length 0. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Mainland mobile number: 11 digits, 1 then 3-9. */
    public static boolean isMobileNumber(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }
}
