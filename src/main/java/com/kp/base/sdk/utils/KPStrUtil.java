/*
 * String emptiness checks; checkIsEmpty returns exactly what isEmpty returns for the same input.
 */
package com.kp.base.sdk.utils;

public class KPStrUtil {
    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean checkIsEmpty(String str) {
        return isEmpty(str);
    }
}
