/*
 * Upper-cases only the first character of a string and keeps the rest unchanged.
 */
package com.belvefen.codingplatform.evaluate.util;

public class StringUtils {
    public static String firstCharToUppercase(String inputStr){
        char[] chars = inputStr.toCharArray();
        // Needs at least one character: an empty input makes chars[0] throw
        // ArrayIndexOutOfBoundsException.
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
    }
}
