/*
 * Null-safe helpers: a blank check and the text after the last slash.
 */
package com.bm.baoma.utils;

public class StringUtil {

    public static boolean isBlankEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String getLastPathSegment(String content) {
        String lastSegment = "";
        if (content == null || content.length() == 0) {
            return lastSegment;
        }
        // Trailing empty parts are dropped, so "a/b/" yields "b", and "/" yields no parts, which
        // leaves the result empty.
        String[] contents = content.split("/");
        if (contents.length > 0) {
            lastSegment = contents[contents.length - 1];
        }
        return lastSegment;
    }
}
