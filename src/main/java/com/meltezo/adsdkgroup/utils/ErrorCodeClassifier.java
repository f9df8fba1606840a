/*
 * Maps numeric error codes to category 1, 2 or 3 according to which of three fixed lists contains
 * them, and to 0 when none does. Each code is normalized first, so that a longer code is matched
 * by its leading four characters.
 */
package com.meltezo.adsdkgroup.utils;

import java.util.Arrays;

public class ErrorCodeClassifier {
    private static Integer[] group1Codes = new Integer[]{
            1067,1068
    };
    private static Integer[] group2Codes = new Integer[]{
            1002,1014,1007,1011,1021,1057,1059,1064
    };
    private static Integer[] group3Codes = new Integer[]{
            1061,1062,1069,1066,1073
    };


    /**
     * Groups are checked in order and the first match wins. For example, 1014 and 101499 both
     * normalize to 1014 and return 2.
     */
    public static int getCategory(int code){
        Integer normalizedCode = normalizeCode(code);
        if(Arrays.asList(group1Codes).contains(normalizedCode)){
            return 1;
        }else if(Arrays.asList(group2Codes).contains(normalizedCode)){
            return 2;
        }else if(Arrays.asList(group3Codes).contains(normalizedCode)){
            return 3;
        }

        return 0;
    }

    // Codes longer than four digits are reduced to their first four digits
    private static Integer normalizeCode(int code) {
        String codeStr = String.valueOf(code);
        if (codeStr.isEmpty()) {
            return 0;
        }
        if (codeStr.length() <= 4) {
            return code;
        }


        // A negative code keeps its minus sign in the prefix, so -10675 becomes -106.
        return Integer.parseInt(codeStr.substring(0, 4));
    }
}
