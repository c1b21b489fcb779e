/*
 * Rotates through a list of notices one title at a time, sliding each new item in from below while
 * the old one leaves at the top. setNotices cancels any pending step, clears the children,
 * installs a factory for item views and binds the list, which shows the first notice at once. A
 * handler message then fires every delayMillis, and each one calls advance and scheduleNext so the
 * cycle keeps going. The two child views take turns: advance fills the hidden one and then
 * switches to it. Rotation stops when the view is detached, and it never starts for a list with
 * fewer than two entries.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbenex.lovebird.data.model.common.NoticeInfo;
import com.ssqp.lobby.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class NoticeView extends ViewSwitcher {

	/**
	 * Delay between rotations in milliseconds; each setNotices call replaces it.
	 */
	private int delayMillis = 3000;
	private NoticeHandler handler;
	private List<NoticeInfo> notices;
	/**
	 * Index into notices of the item on screen; bindNotices sets it to -1 so the first advance
	 * lands on 0.
	 */
	private int currentIndex;

	public NoticeView(Context context) {
		this(context, null);
	}

	public NoticeView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initHandler();
		initAnimations();
	}

	private void initHandler() {
		// Starts hidden, so show() sees GONE on first binding and rewinds the switcher before
		// revealing it.
		setVisibility(View.GONE);
		handler = new NoticeHandler(this);
	}

	private void initAnimations() {
		setInAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.yellowstrip_in_from_bottom));
		setOutAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.yellowstrip_out_to_top));
	}

	public void setNotices(List<NoticeInfo> notices, int delayMillis) {
		cancelScheduled();
		this.delayMillis = delayMillis;
		removeAllViews();
		setItemLayout(R.layout.item_yellowstrip);
		bindNotices(notices);
	}

	private void setItemLayout(int id) {
		setFactory(new NoticeViewFactory(this, id));
	}

	private void bindNotices(List<NoticeInfo> notices) {
		if (notices == null || notices.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		this.notices = notices;
		// advance adds one before binding, so -1 makes the first notice shown index 0.
		currentIndex = -1;
		show();
		advance();
		scheduleNext();
	}
	
	/**
	 * advance runs after this assignment, so the item shown is the one after position, wrapping:
	 * with 4 notices, position 1 shows index 2 and position 3 shows index 0.
	 */
	private void showNoticeAt(int position){
		if (notices == null || notices.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		currentIndex = position;
		show();
		advance();
		scheduleNext();
	}

	public void show() {
		// reset runs only on the hidden-to-visible transition, so rebinding while already visible
		// keeps the current child.
		if (getVisibility() == GONE) {
			reset();
			setVisibility(VISIBLE);
		}
	}

	public void advance() {
		if (notices == null || notices.isEmpty())
			return;

		// Wraps at the end: with 3 notices the sequence is 0, 1, 2, 0.
		currentIndex = currentIndex == notices.size() - 1 ? 0 : currentIndex + 1;
		// getNextView is the off-screen child, so it is filled before showNext animates it in.
		bindItem(notices.get(currentIndex), getNextView());
		showNext();
	}

	public void scheduleNext() {
		// A single notice is shown but never rescheduled, so it stays put.
		if (notices != null && !notices.isEmpty() && notices.size() >= 2) {
			// Clearing first keeps at most one pending step, even when scheduleNext is called
			// again before the last message fires.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, delayMillis);
		}
	}

	public void cancelScheduled() {
		if (handler != null)
			handler.removeMessages(0);
	}

	private void bindItem(NoticeInfo notice, View itemView) {
		TextView txtMsg = (TextView) itemView.findViewById(R.id.iy_tv_text);
		txtMsg.setText(notice.title);
		txtMsg.setOnClickListener(new NoticeClickListener(this, notice));
	}

	private static class NoticeHandler extends Handler {

		/**
		 * Weak so a queued delayed message does not keep the view alive after it is gone.
		 */
		private WeakReference viewRef;

		public NoticeHandler(NoticeView view) {
			viewRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (viewRef != null) {
				NoticeView view = (NoticeView) viewRef.get();
				if (view != null) {
					view.advance();
					view.scheduleNext();
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the pending step so rotation does not continue while the view is off the window.
		cancelScheduled();
	}
}
