// Stand-in for MPAndroidChart 1.x com.github.mikephil.charting.data.LineDataSet: one line's entries, label and look.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

public class LineDataSet {
    private final ArrayList<Entry> yVals;
    private final String label;
    private float lineWidth = 1f, circleSize = 4f;
    private int color = Color.rgb(140, 234, 255), circleColor = color, highLightColor = Color.rgb(255, 187, 115);

    public LineDataSet(ArrayList<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
    }

    public ArrayList<Entry> getYVals() { return yVals; }
    public String getLabel() { return label; }
    public float getLineWidth() { return lineWidth; }
    public float getCircleSize() { return circleSize; }
    public int getColor() { return color; }
    public int getCircleColor() { return circleColor; }
    public int getHighLightColor() { return highLightColor; }

    public void setLineWidth(float width) { lineWidth = width; }
    public void setCircleSize(float size) { circleSize = size; }
    public void setColor(int c) { color = c; }
    public void setCircleColor(int c) { circleColor = c; }
    public void setHighLightColor(int c) { highLightColor = c; }
}
