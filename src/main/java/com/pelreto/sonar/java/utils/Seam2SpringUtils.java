/*
 * Recognises the simple names of the boxed primitive types and String. The lookup is
 * case-sensitive, so "Long" gives true, while "long" or "java.lang.Long" gives false.
 */
package com.pelreto.sonar.java.utils;

import java.util.HashSet;
import java.util.Set;

public class Seam2SpringUtils {
    private static final Set<String> baseTypes = new HashSet<String>();
    
    static {
        baseTypes.add("Boolean");
        baseTypes.add("String");
        baseTypes.add("Long");
        baseTypes.add("Integer");
        baseTypes.add("Double");
        baseTypes.add("Float");
        baseTypes.add("Short");
        baseTypes.add("Character");
    }
    
    public static boolean checkIsBaseType(String typeName) {        
        // Null and the empty string return false before the set lookup.
        if (typeName == null || "".equals(typeName)) {
            return false;
        }
        
        if (baseTypes.contains(typeName)) {
            return true;
        }
        
        return false;
    }
}
