package com.bm.baoma.utils;

public class StringUtil {

    public static boolean isBlankEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
