/*
 * Inflates a countdown layout and shows the remaining time split into days, hours, minutes and
 * seconds, refreshing once per second from an Android CountDownTimer. Only one timer is held at a
 * time: each setTimer call cancels and drops the earlier one before building a new one, and
 * cancelTimer stops it. Each tick first passes the whole seconds left to the optional listener,
 * then updates the text views. The four-argument variant also shows or hides the clock image and
 * keeps the day field visible, while the two-argument variant hides the day field when no whole
 * day remains.
 */
package com.dordenor.app.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;

import java.text.DecimalFormat;

public class CountDownTimerView extends LinearLayout {
	private TextView hourTv;
	private TextView minuteTv;
	private TextView secondTv;
	private TextView tv_date;
	private CountDownTimer timer;
	private ImageView time_image;

	/**
	 * Builds the same layout as the AttributeSet constructor.
	 */
	public CountDownTimerView(Context context) {
		this(context, null);

	}

	public CountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_countdowntimer, this);

		hourTv = (TextView) findViewById(R.id.tv_hour);
		minuteTv = (TextView) findViewById(R.id.tv_minute);
		secondTv = (TextView) findViewById(R.id.tv_second);
		tv_date = (TextView) findViewById(R.id.tv_date);
		time_image = (ImageView) findViewById(R.id.time_image);

	}

	/**
	 * leftTime is in seconds; the image is shown or hidden before the countdown starts.
	 */
	public void setTimer(long leftTime, final CountDownTimerListener listener, final boolean isShowTimeImage, boolean color) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if(isShowTimeImage){
			time_image.setVisibility(View.VISIBLE);
		}else{
			time_image.setVisibility(View.GONE);
		}
		// Seconds are turned into milliseconds and the timer ticks every 1000 ms; a very large
		// leftTime would overflow the long product.
		timer = new CountDownTimer(leftTime * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				// Integer division drops partial seconds, so 3661999 ms left gives 3661.
				long left = millisUntilFinished / 1000;
				if (listener != null) {
					listener.onTick(left);
				}

				// For left = 90061: days 90061/86400 = 1, hours (90061 % 86400 = 3661)/3600 = 1,
				// minutes (90061 % 3600 = 61)/60 = 1, seconds 61 % 60 = 1.
				long date = (left / (60 * 60 * 24)); // 天
				long hour = (left % (60 * 60 * 24)) / (60 * 60);// 小时
				long minute = (left % (60 * 60)) / 60;// 分钟
				long second = (left % (60 * 60)) % 60;// 秒

				tv_date.setText(date + "天");
				hourTv.setText(toTwoNum(hour));
				minuteTv.setText(toTwoNum(minute));
				secondTv.setText(toTwoNum(second));

			}

			public void onFinish() {
				if (listener != null) {
					listener.onFinish();
				}
				this.cancel();
			}
		};
		timer.cancel();
		timer.start();
	}

	public void setTimer(long leftTime, final CountDownTimerListener listener) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// A zero duration starts nothing, so any earlier timer stays cancelled and the display
		// keeps its last values.
		if(leftTime == 0){
			return;
		}
		timer = new CountDownTimer(leftTime * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				if (listener != null) {
					listener.onTick(left);
				}

				long date = (left / (60 * 60 * 24)); // 天
				long hour = (left % (60 * 60 * 24)) / (60 * 60);// 小时
				long minute = (left % (60 * 60)) / 60;// 分钟
				long second = (left % (60 * 60)) % 60;// 秒

				// The day field is hidden while no whole day remains and shown otherwise.
				if (date == 0) {
					tv_date.setVisibility(View.GONE);
				} else {
					tv_date.setVisibility(View.VISIBLE);
				}

				tv_date.setText(date + "天");
				hourTv.setText(toTwoNum(hour));
				minuteTv.setText(toTwoNum(minute));
				secondTv.setText(toTwoNum(second));

			}

			public void onFinish() {
				if (listener != null) {
					listener.onFinish();
				}
			}
		};
		timer.cancel();
		timer.start();
	}

	/**
	 * Pads to at least two digits, so 5 becomes "05", while 123 keeps all three digits.
	 */
	public String toTwoNum(long num) {
		DecimalFormat df = new DecimalFormat("00");
		return df.format(num);
	}

	/**
	 * Setting the field to null means a second call does nothing.
	 */
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
