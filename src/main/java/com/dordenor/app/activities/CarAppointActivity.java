/*
 * Collects a start place, a destination estate and a time, then posts a car appointment request to
 * HttpConfig.CAR_INFO_REQUEST. The start place comes from a location fix on open or from the
 * location button, or is typed; the destination comes from the launching intent or from
 * HouseSelectedActivity; the time comes from a date dialog followed by a time dialog that accepts
 * only future times between 08:00 and 20:00. submit checks each input and, with no logged-in user,
 * first runs LoginActivity and posts from onActivityResult, where several request codes tell the
 * returning screens apart.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.CarRequestInfo;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.utils.EnumUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;

import java.util.Calendar;
import java.util.Locale;

public class CarAppointActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, BDLocationListener {

    public static final int ESTATE_REQUEST_CODE = 1;
    /**
     * Also added to 98 to form request code 100, which submit uses for its login round trip.
     */
    public final static int LOGIN_REQUEST_CODE = 2;
    public static final String PARAM_ESTATE_INFO = "PARAM_ESTATE_INFO";
    /**
     * Read on a successful post; when absent or 0 the activity reports back or opens
     * CarInfoListActivity, while any other value only finishes.
     */
    public static final String FROM_KEY = "FROM_KEY";
    /**
     * Null until a location fix succeeds; post then sends no coordinates.
     */
    private LatLng mLatLng;
    private EstateModel mEstateModel;
    @InjectView(R.id.car_info_list_start_location_btn)
    TextView locationBtn;
    @InjectView(R.id.car_info_list_start_location_progressbar)
    ProgressBar progressBar;
    @InjectView(R.id.car_info_list_start_place)
    EditText startPlaceTextView;
    @InjectView(R.id.car_info_list_cell_dest)
    TextView destTextView;
    @InjectView(R.id.car_info_list_cell_when)
    TextView whenTextView;
    @InjectView(R.id.textView)
    TextView mTextView;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;
    /**
     * Confirmed appointment time, set only by onTimeSet after both of its checks pass; null means
     * no time has been chosen.
     */
    private Calendar mCalendar;
    /**
     * Working copy built by onDateSet and completed by onTimeSet, kept apart from mCalendar so a
     * rejected time leaves the last accepted one in place.
     */
    private Calendar mPendingCalendar;
    /**
     * Set when posting resumes after the login started by submit; a successful post then opens
     * CarInfoListActivity instead of returning RESULT_OK.
     */
    private boolean isResult = false;
    /**
     * Every toolbar menu item offers a phone call, and the click is consumed.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            call();
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_appoint, true, true);
        if (DataUtil.getUser() == null) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(getClickableSpan());
        }
        if (getIntent() != null && getIntent().getSerializableExtra(PARAM_ESTATE_INFO) != null) {
            mEstateModel = (EstateModel) getIntent().getSerializableExtra(PARAM_ESTATE_INFO);
            destTextView.setText(mEstateModel.getEstateName());
        }
        setPicker();
        setStart();
        whenTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the date dialog opens here; onDateSet opens the time dialog, so date and
                // time are chosen in that order.
                mDatePickerDialog.show(getSupportFragmentManager(), "");
            }
        });
        destTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarAppointActivity.this, HouseSelectedActivity.class);
                intent.putExtra("house_choose_type", EnumUtils.HouseChoose.carAppoint.getValue());
                startActivityForResult(intent, ESTATE_REQUEST_CODE);
            }
        });
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        // Starts a lookup right away so the start place can fill in without a tap; the result
        // arrives in onReceiveLocation.
        startLocate(this);
    }

    @OnClick(R.id.car_info_make_appointment_btn)
    public void submit(View v) {
        // Checks run in form order and stop at the first missing input with its own toast; login
        // is checked last, so the user is sent to log in only once the form is complete.
        if (startPlaceTextView.getText() == null || StringUtil.isEmpty(startPlaceTextView.getText().toString())) {
            ToastUtil.show(this, getString(R.string.ci_start_miss));
            return;
        }
        if (mEstateModel == null) {
            ToastUtil.show(this, getString(R.string.ci_desc_miss));
            return;
        }
        if (mCalendar == null) {
            ToastUtil.show(this, getString(R.string.ci_time_miss));
            return;
        }
        if (DataUtil.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            // Request code 2 + 98 = 100 marks this login as coming from submit, so
            // onActivityResult posts the form on return.
            startActivityForResult(intent, LOGIN_REQUEST_CODE + 98);
            return;
        }
        post(mEstateModel, mCalendar, startPlaceTextView.getText().toString(), mLatLng);
    }

    private void setStart() {
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is swapped for the progress bar until onReceiveLocation restores it.
                locationBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                startLocate(CarAppointActivity.this);
            }
        });
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        locationBtn.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // A fix without a street counts as a failure and leaves the start place and mLatLng as
        // they were.
        if (location == null || StringUtil.isEmpty(location.getStreet())) {
            ToastUtil.show(this, getString(R.string.ci_start_location_fail));
        } else {
            String address = location.getStreet();
            // The number is appended with no separator, e.g. street "X Road" and number "12" give
            // "X Road12".
            if (!StringUtil.isEmpty(location.getStreetNumber())) {
                address += location.getStreetNumber();
            }
            mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            startPlaceTextView.setText(address);
        }
        // Stopping after each callback makes every lookup one-shot; the button or a newly chosen
        // destination starts another.
        stopLocate();
    }

    private void setPicker() {
        // Only seeds the dialogs' initial values; the checks in onTimeSet use default-locale
        // Calendar instances.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        mDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        mTimePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, true);
        mDatePickerDialog.setCloseOnSingleTapDay(true);
        // Selectable years are limited to the current one and the next.
        mDatePickerDialog.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned estate replaces the destination and starts a fresh location lookup.
        if (resultCode == RESULT_OK && requestCode == ESTATE_REQUEST_CODE && data != null
                && data.getSerializableExtra("result_data") != null) {
            mEstateModel = (EstateModel) data.getSerializableExtra("result_data");
            destTextView.setText(mEstateModel.getEstateName());
            startLocate(this);
        }
        // For request code 2, a cancelled result, or an OK result with still no user, closes this
        // screen.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (DataUtil.getUser() == null) {
                    finish();
                }
            } else {
                finish();
            }
        }
        // Code 200 comes from the login link in the hint; a successful login there opens
        // CarInfoListActivity and leaves the form.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, CarInfoListActivity.class);
            startActivity(intent);
            finish();
        }
        // Code 100 comes from submit, which already validated the form, so the post goes ahead
        // directly with isResult set.
        if (requestCode == LOGIN_REQUEST_CODE + 98 && resultCode == RESULT_OK) {
            if (DataUtil.getUser() != null) {
                mTextView.setVisibility(View.GONE);
                mTextView.setText(getClickableSpan());
            }
            isResult = true;
            post(mEstateModel, mCalendar, startPlaceTextView.getText().toString(), mLatLng);
        }
    }

    private void post(EstateModel model, Calendar calendar, String startPlace, LatLng latLng) {
        // Expects model and calendar to be non-null, which submit ensures before this call or
        // before its login round trip.
        showLoadingDialog();
        CarRequestInfo info = new CarRequestInfo();
        info.setEstateID(model.getEstateID());
        // The server gets whole seconds: e.g. 1,000,000,123 ms becomes 1,000,000, dropping the
        // milliseconds.
        info.setSubscribeTime(calendar.getTimeInMillis() / 1000);
        info.setStartPlace(startPlace);
        if (latLng != null) {
            info.setStartPlaceLongitude(latLng.longitude);
            info.setStartPlaceLatitude(latLng.latitude);
        }

        new WrappedRequest.Builder<>(CarAppointActivity.this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.CAR_INFO_REQUEST)
                .setMethod(Request.Method.POST)
                .setRequestInfo(info)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // A nonzero code only closes the loading dialog and leaves the form open
                        // for another try.
                        if (response.getCode() != 0) {
                            dismissLoadingDialog();
                            return;
                        }
                        ToastUtil.show(CarAppointActivity.this, getString(R.string.ci_appointment_made));
                        dismissLoadingDialog();
                        // A FROM_KEY other than 0 skips both the result and the list screen and
                        // only finishes.
                        if (getIntent() != null && getIntent().getIntExtra(FROM_KEY, 0) == 0) {
                            if (isResult) {
                                Intent intent = new Intent(CarAppointActivity.this, CarInfoListActivity.class);
                                startActivity(intent);
                            } else {
                                setResult(RESULT_OK);
                            }
                        }
                        closeKeyWord();
                        finish();
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A message is shown only when non-empty; either way the dialog closes and the
                // form stays open.
                if (error != null && !StringUtil.isEmpty(error.getMessage())) {
                    ToastUtil.show(CarAppointActivity.this, error.getMessage());
                }
                dismissLoadingDialog();
            }
        }).execute();
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // Starts from the current time, so its seconds and milliseconds remain; the user sets only
        // date, hour and minute.
        mPendingCalendar = Calendar.getInstance();
        mPendingCalendar.set(year, month, day);
        mTimePickerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
        // Relies on onDateSet having created mPendingCalendar, which holds because only onDateSet
        // opens this dialog.
        mPendingCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mPendingCalendar.set(Calendar.MINUTE, minute);
        // A past time is refused first; then the window allows 08:00 through 19:59 plus exactly
        // 20:00, e.g. 19:45 and 20:00 pass while 20:01 and 07:59 are refused.
        if (mPendingCalendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            ToastUtil.show(this, getString(R.string.ci_time_later));
        } else if ((mPendingCalendar.get(Calendar.HOUR_OF_DAY) >= 8 && mPendingCalendar.get(Calendar.HOUR_OF_DAY) <= 19)
                || (mPendingCalendar.get(Calendar.HOUR_OF_DAY) == 20 && mPendingCalendar.get(Calendar.MINUTE) == 0)) {
            // The clone keeps mCalendar apart from mPendingCalendar, which later picks keep
            // modifying.
            mCalendar = (Calendar) mPendingCalendar.clone();
            // The time dialog is dismissed explicitly only for an accepted time.
            mTimePickerDialog.dismiss();
            whenTextView.setText(DateUtil.formatDate(mCalendar.getTimeInMillis(), "yyyy'年'MM'月'dd'日' HH'点'mm'分'"));
        } else {
            ToastUtil.show(this, getString(R.string.ci_time_work_time));
        }
    }

    private SpannableString getClickableSpan() {
        // LinkMovementMethod lets the ClickableSpan below receive taps.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        String value = getString(R.string.ci_login_explanation);
        String loginText = getString(R.string.ci_immediately_login);
        String text = value + loginText;
        SpannableString spannableInfo = new SpannableString(text);
        // The span covers only the appended login text; e.g. a 10-character explanation and a
        // 4-character link give the range 10 to 14.
        int start = value.length();
        int end = text.length();
        spannableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CarAppointActivity.this, LoginActivity.class);
                startActivityForResult(intent, 200);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link is drawn at 14sp converted to pixels, whatever the size of the surrounding
        // text.
        spannableInfo.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(14, this)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableInfo;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocate();
    }

    @Override
    public void finish() {
        // Every finish path, including those in onActivityResult and after a post, hides the
        // keyboard first.
        closeKeyWord();
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_car_appoint, menu);
        return true;
    }

    private void call() {
        // The same string, the number with ",1" appended, is shown in the confirm dialog and
        // dialed.
        final String tel = getString(R.string.setting_dordenor_number1) + ",1";
        DialogHelper.showVerifyDialog(this,
                tel, getString(R.string.dialog_cancel), getString(R.string.dialog_cell), new DialogSelectedListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        // ACTION_CALL dials directly without showing the dialer first, which needs
                        // the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
    }

}
