/*
 * Shows a bottom popup with a day wheel plus hour and minute wheels, inflated from the time_picker
 * layout. Pressing complete passes WheelMain's formatted selection to the listener and then
 * dismisses. Pressing cancel, or releasing a touch above pop_layout, only dismisses. initView
 * creates wheelMain, so it must run before getWheelTime.
 */
package com.dordenor.app.view.time;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dordenor.app.R;
import com.dordenor.lib.util.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint({ "SimpleDateFormat", "ShowToast" })
public class DateTimePopUpWindow extends PopupWindow {
	private Activity activity1;
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private View timePicker, parentView;
	private Button cancel, complete;
	private WheelMain wheelMain;


	public DateTimePopUpWindow(final Activity activity, final OnTimeListener timeListener) {
		this.activity1 = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parentView = inflater.inflate(R.layout.time_picker, null);

		timePicker = parentView.findViewById(R.id.timePicker1);
		cancel = (Button) parentView.findViewById(R.id.cancel);
		complete = (Button) parentView.findViewById(R.id.complete);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		complete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (timeListener != null) {
					timeListener.getTime(getWheelTime());
				}
				dismiss();
			}
		});
		setContentView(parentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.PopupAnimation);
		// Half-transparent black (alpha 0xb0) dims whatever lies behind the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		// Touches are compared in parentView coordinates, and every touch is consumed by returning
		// true.
		parentView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = parentView.findViewById(R.id.pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		// Runs last, after the content view is set.
		initView();

	}

	public void initView() {
		ScreenInfo screenInfo = new ScreenInfo(activity1);
		wheelMain = new WheelMain(timePicker);
		wheelMain.screenheight = screenInfo.getHeight();
		wheelMain.screenwidth = screenInfo.getWidth();
		// Formats the current time and parses it back, which drops milliseconds but leaves the
		// year, hour and minute fields unchanged.
		String time = DateUtil.getCurDateStr("yyyy-MM-dd-HH-mm-ss");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtil.str2Date(time, "yyyy-MM-dd-HH-mm-ss"));
		int year = calendar.get(Calendar.YEAR);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// The wheels open at the current hour and minute. The day wheel opens on its first entry,
		// today.
		wheelMain.initDateTimePicker(year, hour, minute);

	}

	// With time wheels shown, the result follows the pattern yyyy-MM-dd HH:mm.
	public String getWheelTime() {
		return wheelMain.getTime();
	}

	public interface OnTimeListener {
		void getTime(String time);
	}

}
