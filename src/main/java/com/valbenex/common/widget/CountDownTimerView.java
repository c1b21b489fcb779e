/*
 * Shows a duration as three zero-padded number fields with three separator labels, inflated from
 * view_count_down_timer. updateTime splits seconds into hours, minutes and seconds. With flag true
 * it splits them into days, hours and minutes instead and switches the separators to day, hour and
 * minute words. setTime uses the first mode. setTexts writes raw values.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ssqp.lobby.R;

public class CountDownTimerView extends LinearLayout {
	private TextView hourView;
	private TextView minuteView;
	private TextView secondView;
	private TextView separator1View;
	private TextView separator2View;
	private TextView separator3View;
	
	public CountDownTimerView(Context context) {
		super(context);
		initViews(context, null);
	}
	
	public CountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}
	
	private void initViews(Context context, AttributeSet attrs) {
		View v = inflate(context, R.layout.view_count_down_timer, null);
		hourView = (TextView) v.findViewById(R.id.txt_hour);
		minuteView = (TextView) v.findViewById(R.id.txt_minute);
		secondView = (TextView) v.findViewById(R.id.txt_second);
		separator1View = (TextView) v.findViewById(R.id.tv_separator1);
		separator2View = (TextView) v.findViewById(R.id.tv_separator2);
		separator3View = (TextView) v.findViewById(R.id.tv_separator3);
		if (attrs != null) {
			TextView tvSeparator1 = (TextView) v.findViewById(R.id.tv_separator1);
			TextView tvSeparator2 = (TextView) v.findViewById(R.id.tv_separator2);
			// Styleable index 0 gives the separator color, defaulting to white; views built from
			// code keep the layout's colors.
			TypedArray ta = context.obtainStyledAttributes(attrs, com.valbenex.lovebird.R.styleable.CountDownTimerView);
			int color = ta.getColor(0, getResources().getColor(R.color.white));
			tvSeparator1.setTextColor(color);
			tvSeparator2.setTextColor(color);
			separator3View.setTextColor(color);
			ta.recycle();
		}
		addView(v);
	}
	
	/**
	 * Each argument must be non-null since toString is called on it; no padding is applied.
	 */
	public void setTexts(Object hour, Object minute, Object second) {
		hourView.setText(hour.toString());
		minuteView.setText(minute.toString());
		secondView.setText(second.toString());
	}
	
	public void setTime(long seconds) {
		updateTime(seconds, false);
	}
	
	public void updateTime(long time, boolean flag) {
		if (flag) {
			// Example: 90061 s gives day 1, then the remaining 3661 s give hour 1, then 61 s give
			// minute 1, shown "01", "01", "01"; leftover seconds are dropped.
			long day = time / (24 * 3600);
			long hour = (time % (24 * 3600)) / (3600);
			long minute = ((time % (24 * 3600)) % (3600)) / 60;
			hourView.setText(day < 10 ? ("0" + day) : ("" + day));
			minuteView.setText(hour < 10 ? ("0" + hour) : ("" + hour));
			secondView.setText(minute < 10 ? ("0" + minute) : ("" + minute));
			// These labels stay after a later call with flag false, which does not reset them.
			separator1View.setText("天");
			separator2View.setText("小时");
			separator3View.setText("分钟");
		} else {
			String hour;
			String minute;
			String second;
			// Hours are not capped at 24: 3725 s shows "01", "02", "05", and 360000 s shows "100"
			// hours.
			long hourTime = time / 3600;
			long minuteTime = (time - hourTime * 3600) / 60;
			long secondTime = (time - hourTime * 3600 - minuteTime * 60) / 1;
			hour = hourTime < 10 ? ("0" + hourTime) : ("" + hourTime);
			minute = minuteTime < 10 ? ("0" + minuteTime) : ("" + minuteTime);
			second = secondTime < 10 ? ("0" + secondTime) : ("" + secondTime);
			
			hourView.setText(hour);
			minuteView.setText(minute);
			secondView.setText(second);
		}
	}
}
