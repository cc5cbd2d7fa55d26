/*
 * Rounds and formats money-like double values.
 */
package com.solbeto.kefubao.utils;

import java.math.BigDecimal;

public class MathUtil {

    public static double getDoubleFormat(double d){
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored as slightly less
        // than that, rounds to 2.67.
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public static double getDouble(int i){
        return getDoubleFormat(((double)i)/100);
    }

    public static String getStringFormDouble(double i){
        // 3.0 becomes "3" and 2.5 becomes "2.5".
        return i % 1 == 0 ? String.valueOf((int) i) : String.valueOf(i);
    }

}
