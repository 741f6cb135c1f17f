/*
 * Draws a bitmap turning about the view centre, with the angle worked out from elapsed uptime so
 * that one full turn takes mDuration ms. mRunner invalidates and reposts itself while
 * mIsProcessing is set, so onDraw runs every frame and computes the angle afresh. In repeat mode
 * it spins without end; in count mode it stops after the configured number of turns, reports the
 * fraction done and then calls onEnded. start, pause and reset share mStartTime, mPauseTime and
 * mTmpDegree so that a resumed spin picks up at the angle it had reached.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.dordenor.lib.R;

public class IndeterminateProgressBar extends View {

    public static final int PROGRESS_DEFAULT_DURATION = 3000;

    public static final int PROGRESS_MODE_REPEAT = 0x10;
    public static final int PROGRESS_MODE_COUNT = 0x11;

    private int mMode = PROGRESS_MODE_REPEAT;
    /**
     * Milliseconds per full turn, read from the duration attribute and defaulting to 3000.
     */
    private long mDuration = PROGRESS_DEFAULT_DURATION;
    private float mProcess;
    private Bitmap mProgressBitmap = null;
    private Matrix mRotateMatrix = null;
    private Paint mRotatePaint = null;

    private Listener mListener = null;

    /**
     * The total angle for count mode, 360 times progressCount; it is 0 when the attribute is
     * absent.
     */
    private int mGlobalDegree = 0;
    private long mStartTime = 0;
    /**
     * onDraw sets this to the time of every drawn frame, so once paused it holds the time of the
     * last frame shown.
     */
    private long mPauseTime = 0;
    /**
     * The angle to subtract for time spent paused, built up over each resume.
     */
    private float mTmpDegree = 0;
    private boolean mIsProcessing = false;

    /**
     * Each run asks for one redraw and, while processing, posts itself again to keep frames
     * coming.
     */
    private Runnable mRunner = new Runnable() {

        @Override
        public void run() {
            invalidate();
            if (mIsProcessing) {
                post(this);
            }
        }
    };

    public IndeterminateProgressBar(final Context context) {
        this(context, null);
    }

    public IndeterminateProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndeterminateProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IndeterminateProgressBar,
                defStyle, 0);
        mDuration = array.getInteger(R.styleable.IndeterminateProgressBar_duration,
                PROGRESS_DEFAULT_DURATION);
        final Drawable progressDrawable = array.getDrawable(R.styleable.IndeterminateProgressBar_progressDawable);
        mMode = array.getInt(R.styleable.IndeterminateProgressBar_progressMode,
                PROGRESS_MODE_REPEAT);

        final int maxCount = array.getInt(R.styleable.IndeterminateProgressBar_progressCount, 0);
        mGlobalDegree = maxCount * 360;

        // Only a BitmapDrawable gets drawn; any other drawable leaves the bitmap null and the view
        // blank.
        if (progressDrawable != null && progressDrawable instanceof BitmapDrawable) {
            mProgressBitmap = ((BitmapDrawable) progressDrawable).getBitmap();
        }
        array.recycle();
        mRotateMatrix = new Matrix();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void start() {
        // The first start fixes the time origin, and later starts keep it.
        if (mStartTime == 0) {
            mStartTime = SystemClock.uptimeMillis();
        }
        // The pause gap is turned into degrees to subtract. With a 3000 ms duration, a last frame
        // at 10000 and a resume at 11500, the gap adds 1500 × 360 / 3000 = 180°.
        if (mPauseTime > 0) {
            final long tmpTime = SystemClock.uptimeMillis() - mPauseTime;
            mTmpDegree += tmpTime * 360f / mDuration;
        }
        mIsProcessing = true;
        mRunner.run();
    }

    /**
     * Once the origin is cleared, onDraw takes its idle branch and draws the bitmap centred with
     * no turn. The single mRunner.run triggers that one redraw and does not repost.
     */
    public void reset() {
        removeCallbacks(mRunner);
        mStartTime = 0;
        mPauseTime = 0;
        mTmpDegree = 0;
        mRotateMatrix = new Matrix();
        mIsProcessing = false;
        mRunner.run();
    }

    /**
     * No time is recorded here because mPauseTime already holds the last frame's time.
     */
    public void pause() {
        mIsProcessing = false;
        removeCallbacks(mRunner);
    }

    /**
     * While spinning this resets to the idle state; otherwise it starts or resumes.
     */
    public void restart() {
        if (mIsProcessing) {
            reset();
        } else {
            start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float degree = 0;
        boolean pause = false;

        final long baseTime = mStartTime;
        final Matrix matrix = mRotateMatrix;

        if (mStartTime > 0) {
            final float px = (getRight() - getLeft()) / 2f;
            final float py = (getBottom() - getTop()) / 2f;
            final long mduration = mDuration;

            final long currentTime = SystemClock.uptimeMillis();

            // 4500 ms elapsed with a 3000 ms duration gives 540°.
            degree = (currentTime - baseTime) * 360f / mduration;

            final float tmpcount = mTmpDegree;

            if (tmpcount > 0) {
                degree -= tmpcount;
            }

            // With progressCount 2 the limit is 720°, so at 540° the fraction is 0.75. Past 720°
            // the angle is clamped and the view stops after this frame.
            if (mMode == PROGRESS_MODE_COUNT) {
                final int globalDegree = mGlobalDegree;
                if (degree > globalDegree) {
                    degree = globalDegree;
                    pause = true;
                }
                mProcess = degree / mGlobalDegree;
                if (mListener != null) {
                    mListener.onPrecess(mProcess);
                }
            }
            // Each frame rebuilds the matrix from the centring translation and the current
            // angle about the view centre.
            degree = degree % 360;
            if (mProgressBitmap != null) {
                matrix.setTranslate(px - mProgressBitmap.getWidth() / 2f, py - mProgressBitmap.getHeight() / 2f);
            }
            // postRotate applies after the centring translation, so the bitmap turns about the
            // view centre.
            matrix.postRotate(degree, px, py);
            // Stores this frame's time for start to measure the pause gap from.
            mPauseTime = currentTime;
        } else {

            // Before the first start, or after a reset, the bitmap is drawn centred with no
            // rotation.
            if (mProgressBitmap != null) {
                final float translateX = (getRight() - getLeft()) / 2f - mProgressBitmap.getWidth() / 2f;
                final float translateY = (getBottom() - getTop()) / 2f - mProgressBitmap.getHeight() / 2f;
                matrix.setTranslate(translateX, translateY);
            }
        }

        final Paint paint = mRotatePaint;
        if (mProgressBitmap != null) {
            canvas.drawBitmap(mProgressBitmap, matrix, paint);
        }
        super.onDraw(canvas);

        // The view stops only after the clamped final frame has been drawn, and onEnded follows
        // the pause.
        if (pause) {
            pause();
            if (mListener != null) {
                mListener.onEnded();
            }
        }
    }

    /**
     * Both callbacks come from onDraw. onPrecess fires only in count mode, once per frame, and
     * onEnded fires once when the count is reached.
     */
    public interface Listener {
        public void onEnded();

        public void onPrecess(final float process);
    }
}
