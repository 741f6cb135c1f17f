// Stand-in for MPAndroidChart 1.x com.github.mikephil.charting.utils.XLabels: x-axis label settings.
package com.github.mikephil.charting.utils;

public class XLabels {
    /**
     * Only BOTTOM is defined here, while the library's enum also has TOP and BOTH_SIDED.
     */
    public enum XLabelPosition { BOTTOM }

    private boolean centerXLabelText;
    private XLabelPosition position = XLabelPosition.BOTTOM;

    public boolean isCenterXLabelText() { return centerXLabelText; }
    public void setCenterXLabelText(boolean center) { centerXLabelText = center; }
    public XLabelPosition getPosition() { return position; }
    public void setPosition(XLabelPosition pos) { position = pos; }
}
