package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
import com.dordenor.app.adapters.CarInfoAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.CarInfoItem;
import com.dordenor.app.model.CarModel;
import com.dordenor.app.model.CarRequestInfo;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.utils.EnumUtils;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The user's car appointments, newest first, with their progress. With none, the adapter shows
 * a form row that books one the same way as CarAppointActivity.
 */
public class CarInfoListActivity extends BaseActivity implements CarInfoAdapter.MakeAppointListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, BDLocationListener {
    private static final int PAGE_SIZE = 10;
    private static final int ESTATE_REQUEST_CODE = 1;
    private static final String CACHE_KEY = "CACHE_KEY_CAR_INF0_LIST";

    private PagingListView mListView;
    private CarInfoAdapter mAdapter;
    private EstateModel mEstateModel;
    private Calendar mCalendar;
    private Calendar mPickedCalendar;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_list, true, true);
        setTitle(R.string.title_car_info_list);
        mListView = (PagingListView) findViewById(R.id.lv_car_info);
        mAdapter = new CarInfoAdapter(this, new ArrayList<CarInfoItem>(), this);
        mListView.setAdapter(mAdapter);
        mListView.onFinishLoading(false, null);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        mDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        mTimePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, true);
        mDatePickerDialog.setCloseOnSingleTapDay(true);
        mDatePickerDialog.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
        // A cached first page shows at once; page 1 is still fetched over it.
        CarModel cached = (CarModel) FileCache.getsInstance().get(CACHE_KEY);
        if (cached != null) {
            bindData(cached, 1);
        }
        requestData(1);
    }

    private void requestData(final int pageNum) {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<CarModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.CAR_INFO_LIST, "" + pageNum, "" + PAGE_SIZE))
                .setListener(new WrappedRequest.Listener<CarModel>() {
                    @Override
                    public void onResponse(BaseModel<CarModel> response) {
                        if (response.getCode() == 0 && response.getData() != null) {
                            if (pageNum == 1) {
                                FileCache.getsInstance().put(CACHE_KEY, response.getData());
                            }
                            bindData(response.getData(), pageNum);
                        } else {
                            getLoadingView().setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            mListView.onFinishLoading(false, null);
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getLoadingView().setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mListView.onFinishLoading(false, null);
            }
        }).execute(getClass().getSimpleName() + "_requestData");
    }

    private void bindData(CarModel data, int pageNum) {
        getLoadingView().setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        if (pageNum == 1) {
            mAdapter.removeAllItems();
        }
        final int newPageNum = data.getListInfo() == null ? pageNum + 1 : data.getListInfo().getPageNumber() + 1;
        mListView.onFinishLoading(data.getListInfo() != null && !data.getListInfo().isEnd(), data.getItemList());
        mListView.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                requestData(newPageNum);
            }
        });
    }

    @Override
    public void onLocationClick() {
        startLocate(this);
    }

    @Override
    public void onDestClick() {
        Intent intent = new Intent(this, HouseSelectedActivity.class);
        intent.putExtra("house_choose_type", EnumUtils.HouseChoose.carAppoint.getValue());
        startActivityForResult(intent, ESTATE_REQUEST_CODE);
    }

    @Override
    public void onWhenClick() {
        mDatePickerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onMakeClick(EditText address, LatLng point) {
        if (address.getText() == null || StringUtil.isEmpty(address.getText().toString())) {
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
        showLoadingDialog();
        CarRequestInfo info = new CarRequestInfo();
        info.setEstateID(mEstateModel.getEstateID());
        info.setSubscribeTime(mCalendar.getTimeInMillis() / 1000);
        info.setStartPlace(address.getText().toString());
        if (point != null) {
            info.setStartPlaceLongitude(point.longitude);
            info.setStartPlaceLatitude(point.latitude);
        }
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.CAR_INFO_REQUEST)
                .setMethod(Request.Method.POST)
                .setRequestInfo(info)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        dismissLoadingDialog();
                        if (response.getCode() == 0) {
                            ToastUtil.show(CarInfoListActivity.this, getString(R.string.ci_appointment_made));
                            closeKeyWord();
                            requestData(1);
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
            }
        }).execute(getClass().getSimpleName() + "_post");
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        mAdapter.hideProgress();
        if (location == null || StringUtil.isEmpty(location.getStreet())) {
            ToastUtil.show(this, getString(R.string.ci_start_location_fail));
        } else {
            String address = location.getStreet();
            if (!StringUtil.isEmpty(location.getStreetNumber())) {
                address += location.getStreetNumber();
            }
            mAdapter.setAddress(address, new LatLng(location.getLatitude(), location.getLongitude()));
        }
        stopLocate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ESTATE_REQUEST_CODE && data != null
                && data.getSerializableExtra("result_data") != null) {
            mEstateModel = (EstateModel) data.getSerializableExtra("result_data");
            mAdapter.setAppointEstate(mEstateModel.getEstateName());
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        mPickedCalendar = Calendar.getInstance();
        mPickedCalendar.set(year, month, day);
        mTimePickerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
        mPickedCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mPickedCalendar.set(Calendar.MINUTE, minute);
        // Same rule as CarAppointActivity: not in the past, between 8:00 and 20:00.
        if (mPickedCalendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            ToastUtil.show(this, getString(R.string.ci_time_later));
        } else if ((mPickedCalendar.get(Calendar.HOUR_OF_DAY) >= 8 && mPickedCalendar.get(Calendar.HOUR_OF_DAY) <= 19)
                || (mPickedCalendar.get(Calendar.HOUR_OF_DAY) == 20 && mPickedCalendar.get(Calendar.MINUTE) == 0)) {
            mCalendar = (Calendar) mPickedCalendar.clone();
            mTimePickerDialog.dismiss();
            mAdapter.setAppointTime(DateUtil.formatDate(mCalendar.getTimeInMillis(), "yyyy'年'MM'月'dd'日' HH'点'mm'分'"));
        } else {
            ToastUtil.show(this, getString(R.string.ci_time_work_time));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocate();
    }
}
