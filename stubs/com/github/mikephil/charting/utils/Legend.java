// Stand-in for MPAndroidChart 1.x com.github.mikephil.charting.utils.Legend: the legend's text size (in dp).
package com.github.mikephil.charting.utils;

public class Legend {
    private float textSize = 9f;

    public float getTextSize() { return textSize; }
    public void setTextSize(float size) { textSize = size; }
}
