// Stand-in for MPAndroidChart 1.x com.github.mikephil.charting.charts.LineChart: a View that holds its
// LineData and draws it (grid, lines between the entries scaled to the view, circles, axis labels, legend).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

public class LineChart extends View {
    private LineData data;
    private String description = "Description", noDataTextDescription;
    private boolean drawYValues = true, drawHorizontalGrid = true, drawVerticalGrid = true, drawGridBackground = true,
            touchEnabled = true;
    private final Legend legend = new Legend();
    private final XLabels xLabels = new XLabels();
    private final YLabels yLabels = new YLabels();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private float phaseX = 1f;
    private int highlightIndex = -1;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) { this.data = data; highlightIndex = -1; invalidate(); }
    public LineData getData() { return data; }
    public void setDescription(String desc) { description = desc; invalidate(); }
    public void setNoDataTextDescription(String text) { noDataTextDescription = text; invalidate(); }
    public void setDrawYValues(boolean b) { drawYValues = b; invalidate(); }
    public void setDrawHorizontalGrid(boolean b) { drawHorizontalGrid = b; invalidate(); }
    public void setDrawVerticalGrid(boolean b) { drawVerticalGrid = b; invalidate(); }
    public void setDrawGridBackground(boolean b) { drawGridBackground = b; invalidate(); }
    public void setTouchEnabled(boolean b) { touchEnabled = b; if (!b) highlightIndex = -1; }
    public Legend getLegend() { return legend; }
    public XLabels getXLabels() { return xLabels; }
    public YLabels getYLabels() { return yLabels; }

    /** Reveals the lines from left to right over the given milliseconds. */
    public void animateX(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        a.start();
    }

    private int xCount() {
        int n = data.getXVals().size();
        for (LineDataSet set : data.getDataSets())
            for (Entry e : set.getYVals()) n = Math.max(n, e.getXIndex() + 1);
        return n;
    }

    private boolean hasEntries() {
        if (data != null) for (LineDataSet set : data.getDataSets()) if (!set.getYVals().isEmpty()) return true;
        return false;
    }

    // Plot area: left, top, right, bottom; the y labels sit right of it, the x labels and legend below it.
    private float[] area() {
        return new float[]{getPaddingLeft() + 10 * dp, getPaddingTop() + 10 * dp, getWidth() - getPaddingRight() - 50 * dp,
                getHeight() - getPaddingBottom() - (30 + legend.getTextSize()) * dp};
    }

    private float xPos(float[] a, int index, int count) {
        return count <= 1 ? (a[0] + a[2]) / 2 : a[0] + (a[2] - a[0]) * index / (count - 1);
    }

    /**
     * A touch only moves the highlight to the x index nearest the finger and redraws, where
     * MPAndroidChart would also drag and pinch-zoom the chart. The index is the finger's offset
     * from the plot's left edge divided by the gap between indexes, rounded and clamped to
     * 0..count-1. For example, a 300-pixel plot with 4 indexes has a 100-pixel gap, so a touch 160
     * pixels in rounds 1.6 to index 2.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) return super.onTouchEvent(event);
        float[] a = area();
        int count = xCount();
        float step = count <= 1 ? 1 : (a[2] - a[0]) / (count - 1);
        highlightIndex = Math.max(0, Math.min(count - 1, Math.round((event.getX() - a[0]) / step)));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(10 * dp);
        paint.setStyle(Paint.Style.FILL);
        if (!hasEntries()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            if (noDataTextDescription != null)
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + 14 * dp, paint);
            return;
        }
        float[] a = area();
        int count = xCount();
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets())
            for (Entry e : set.getYVals()) { min = Math.min(min, e.getVal()); max = Math.max(max, e.getVal()); }
        if (max - min < 1e-6f) { min -= 1; max += 1; }
        float range = max - min;
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(a[0], a[1], a[2], a[3], paint);
        }
        paint.setStrokeWidth(1);
        paint.setColor(Color.LTGRAY);
        if (drawVerticalGrid) for (int i = 0; i < count; i++) canvas.drawLine(xPos(a, i, count), a[1], xPos(a, i, count), a[3], paint);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i <= 4; i++) { // y labels on the right, horizontal grid at the same steps
            float y = a[3] - (a[3] - a[1]) * i / 4;
            paint.setColor(Color.LTGRAY);
            if (drawHorizontalGrid) canvas.drawLine(a[0], y, a[2], y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(Math.round(min + range * i / 4)), a[2] + 4 * dp, y + 4 * dp, paint);
        }
        paint.setTextAlign(xLabels.isCenterXLabelText() ? Paint.Align.CENTER : Paint.Align.LEFT);
        for (int i = 0; i < data.getXVals().size(); i++)
            canvas.drawText(String.valueOf(data.getXVals().get(i)), xPos(a, i, count), a[3] + 14 * dp, paint);
        float clip = a[0] + (a[2] - a[0]) * phaseX;
        paint.setTextAlign(Paint.Align.CENTER);
        for (LineDataSet set : data.getDataSets()) {
            float px = 0, py = 0;
            for (int k = 0; k < set.getYVals().size(); k++) {
                Entry e = set.getYVals().get(k);
                float x = xPos(a, e.getXIndex(), count), y = a[3] - (a[3] - a[1]) * (e.getVal() - min) / range;
                if (x > clip + 0.5f) break;
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth() * dp);
                if (k > 0) canvas.drawLine(px, py, x, y, paint);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleSize() * dp, paint);
                if (drawYValues) canvas.drawText(String.valueOf(e.getVal()), x, y - 6 * dp, paint);
                if (e.getXIndex() == highlightIndex) {
                    paint.setColor(set.getHighLightColor());
                    paint.setStrokeWidth(dp);
                    canvas.drawLine(x, a[1], x, a[3], paint);
                }
                px = x;
                py = y;
            }
        }
        paint.setTextSize(legend.getTextSize() * dp);
        paint.setTextAlign(Paint.Align.LEFT);
        float lx = a[0], ly = getHeight() - getPaddingBottom() - 6 * dp, box = legend.getTextSize() * dp * 0.8f;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().length() == 0) continue;
            paint.setColor(set.getColor());
            canvas.drawRect(lx, ly - box, lx + box, ly, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), lx + box + 4 * dp, ly, paint);
            lx += box + 16 * dp + paint.measureText(set.getLabel());
        }
        if (description != null && description.length() > 0) {
            paint.setTextSize(10 * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - 4 * dp, ly, paint);
        }
    }
}
