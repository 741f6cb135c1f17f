/*
 * Lets the user pick a start and end date-time for a live event and hands them to
 * IssueMatterActivity. Tapping a label records it in mCurrentTv and opens the date picker.
 * onDateSet checks the date against the other bound, keeps it in mPendingCalendar and opens the
 * time picker. onTimeSet adds the time, rejects past or badly ordered values, then stores and
 * shows the result. setPicker rebuilds both dialogs around a calendar, so a picker opens on the
 * value chosen before.
 */
package com.dordenor.app.activities.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.ToastUtil;

import java.util.Calendar;
import java.util.Locale;

public class LiveTimeActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @InjectView(R.id.lt_start_time)
    TextView mStartTimeTv;
    @InjectView(R.id.lt_end_time)
    TextView mEndTimeTv;

    private Calendar mStartCalendar;
    private Calendar mEndCalendar;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;
    /**
     * Tells the picker callbacks which bound is being edited; the click handlers set it before any
     * dialog shows.
     */
    private TextView mCurrentTv;
    /**
     * The date chosen in onDateSet, held until onTimeSet adds hour and minute; the time picker
     * opens only from onDateSet, so it is set by then.
     */
    private Calendar mPendingCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_time, true, true);
        if (getIntent() != null) {
            //noinspection ConstantConditions
            long startTime = getIntent().getLongExtra("PARAM_LIVE_START_TIME", 0);
            //noinspection ConstantConditions
            long endTime = getIntent().getLongExtra("PARAM_LIVE_END_TIME", 0);
            // Missing extras default to 0, so the labels are prefilled only when both times are
            // positive; a single time is ignored.
            if (startTime > 0 && endTime > 0) {
                mStartCalendar = Calendar.getInstance();
                mStartCalendar.setTimeInMillis(startTime);
                mEndCalendar = Calendar.getInstance();
                mEndCalendar.setTimeInMillis(endTime);
                // The quoted separators give year-month-day then a 24-hour hour:minute.
                mStartTimeTv.setText(DateUtil.formatDate(mStartCalendar.getTimeInMillis(), "yyyy'-'MM'-'dd HH':'mm"));
                mEndTimeTv.setText(DateUtil.formatDate(mEndCalendar.getTimeInMillis(), "yyyy'-'MM'-'dd HH':'mm"));
            }
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Builds both dialogs around now before any click, so the click handlers always find them.
        setPicker(calendar);
    }

    @OnClick(R.id.lt_start_time)
    void OnStartClick(View view) {
        mCurrentTv = (TextView) view;
        // With no start chosen yet, the picker keeps whatever setPicker built last, which may be
        // now or the end time.
        if (mStartCalendar != null) setPicker(mStartCalendar);
        mDatePickerDialog.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.lt_end_time)
    void OnEndClick(View view) {
        mCurrentTv = (TextView) view;
        if (mEndCalendar != null) setPicker(mEndCalendar);
        mDatePickerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set, so the calendar keeps the current hour, minute, second
        // and millisecond.
        calendar.set(year, month, day);
        //结束时间处理
        if (mCurrentTv == mEndTimeTv && mStartCalendar != null) {
            // The clone shares calendar's time of day, so the comparison below is by date only.
            // With start on day 10, picking day 9 is earlier and rejected, while day 10 passes to
            // the time check.
            Calendar compareCalendar = (Calendar) calendar.clone();
            compareCalendar.set(mStartCalendar.get(Calendar.YEAR), mStartCalendar.get(Calendar.MONTH), mStartCalendar.get(Calendar.DAY_OF_MONTH));
            if (calendar.getTimeInMillis() < compareCalendar.getTimeInMillis()) {
                ToastUtil.show(this, getString(R.string.issue_matter_live_time_latter_than_begin));
                // The date picker reopens on the start date so the user can pick again.
                setPicker(mStartCalendar);
                mDatePickerDialog.show(getSupportFragmentManager(), "");
                return;
            }
            //开始时间处理
        } else if (mCurrentTv == mStartTimeTv && mEndCalendar != null) {
            Calendar compareCalendar = (Calendar) calendar.clone();
            compareCalendar.set(mEndCalendar.get(Calendar.YEAR), mEndCalendar.get(Calendar.MONTH), mEndCalendar.get(Calendar.DAY_OF_MONTH));
            // A start date after the end date clears the end, and it must be picked again.
            if (calendar.getTimeInMillis() > compareCalendar.getTimeInMillis()) {
                mEndCalendar = null;
                mEndTimeTv.setText("");
            }
        }
        mPendingCalendar = calendar;
        mTimePickerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        Calendar calendar = (Calendar) mPendingCalendar.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Times before now are rejected, and the method returns before dismiss.
        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            ToastUtil.show(this, getString(R.string.ci_time_later));
            return;
        }
        //结束时间处理
        if (mCurrentTv == mEndTimeTv && mStartCalendar != null) {
            // The end must be strictly after the start: start 10:00 with end 10:00 is rejected.
            if (calendar.getTimeInMillis() <= mStartCalendar.getTimeInMillis()) {
                ToastUtil.show(this, getString(R.string.issue_matter_live_time_latter_than_begin));
                return;
            }
            //开始时间处理
        } else if (mCurrentTv == mStartTimeTv && mEndCalendar != null) {
            // A start at or after the end clears the end instead of rejecting the start.
            if (mEndCalendar.getTimeInMillis() <= calendar.getTimeInMillis()) {
                mEndCalendar = null;
                mEndTimeTv.setText("");
            }
        }
        // Any label other than the start label is treated as the end.
        if (mCurrentTv == mStartTimeTv) {
            mStartCalendar = calendar;
        } else {
            mEndCalendar = calendar;
        }
        mTimePickerDialog.dismiss();
        mCurrentTv.setText(DateUtil.formatDate(calendar.getTimeInMillis(), "yyyy'-'MM'-'dd HH':'mm"));
    }

    private void setPicker(Calendar calendar) {
        mDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), true);
        mDatePickerDialog.setCloseOnSingleTapDay(true);
        mTimePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, true);
        mTimePickerDialog.setCloseOnSingleTapMinute(false);
        // Years offered run from the calendar's year to the next one.
        mDatePickerDialog.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = false;
        if (item.getItemId() == R.id.menu_done) {
            Intent intent = new Intent(this, IssueMatterActivity.class);
            // Both bounds are required; each missing one returns false with its toast before super
            // is called.
            if (mStartCalendar == null) {
                ToastUtil.show(this, getString(R.string.issue_matter_live_time_start_time_empty));
                return handle;
            } else if (mEndCalendar == null) {
                ToastUtil.show(this, getString(R.string.issue_matter_live_time_end_time_empty));
                return handle;
            }
            intent.putExtra("PARAM_LIVE_START_TIME", mStartCalendar.getTimeInMillis());
            intent.putExtra("PARAM_LIVE_END_TIME", mEndCalendar.getTimeInMillis());
            intent.putExtra("PARAM_ISSUE_TYPE", 18);
            // A start-time extra means the caller passed existing times, so the values go back as
            // a result; otherwise a new IssueMatterActivity is started.
            if (getIntent().hasExtra("PARAM_LIVE_START_TIME")) {
                setResult(RESULT_OK, intent);
            } else {
                startActivity(intent);
            }
            finish();
        }
        // Super runs after the done item is handled too, and its result is what is returned.
        handle = super.onOptionsItemSelected(item);

        return handle;
    }

}
