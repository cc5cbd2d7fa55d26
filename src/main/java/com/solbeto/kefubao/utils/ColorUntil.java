/*
 * Makes a color darker or lighter by shifting HSV saturation and value by 0.1 in opposite
 * directions.
 */
package com.solbeto.kefubao.utils;

import android.graphics.Color;

public class ColorUntil {
    //加深颜色
    public static int getDarkerColor(int color) {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = hsv[1] + 0.1f;
        hsv[2] = hsv[2] - 0.1f;
        return Color.HSVToColor(hsv);
    }

    //变浅颜色
    public int getBrighterColor(int color) {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = hsv[1] - 0.1f;
        hsv[2] = hsv[2] + 0.1f;
        return Color.HSVToColor(hsv);
    }

}
