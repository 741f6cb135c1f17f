// Stand-in for MPAndroidChart 1.x com.github.mikephil.charting.utils.YLabels: y-axis label settings.
package com.github.mikephil.charting.utils;

public class YLabels {
    /**
     * Only RIGHT is defined here, while the library also offers LEFT.
     */
    public enum YLabelPosition { RIGHT }

    private YLabelPosition position = YLabelPosition.RIGHT;

    public YLabelPosition getPosition() { return position; }
    public void setPosition(YLabelPosition pos) { position = pos; }
}
