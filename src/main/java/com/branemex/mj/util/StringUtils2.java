/*
 * Two static string checks: the empty test is utilcode's StringUtils.isEmpty, and the mobile test
 * matches one pattern.
 */
package com.branemex.mj.util;

import com.blankj.utilcode.util.StringUtils;

/** Empty and mobile-number checks. */
public class StringUtils2 {

    /** True for null or length 0. */
    public static boolean isEmpty(CharSequence s) {
        return StringUtils.isEmpty(s);
    }

    /** Mainland mobile number: 11 digits, 1 then 3-9. */
    public static boolean isMobileNumber(String s) {
        // matches must fit the whole string, so 12345678901 fails at its second digit.
        return s != null && s.matches("1[3-9]\\d{9}");
    }
}
