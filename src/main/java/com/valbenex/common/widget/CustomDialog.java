/*
 * Builds and shows a styled dialog with an optional title, an optional message and one or two
 * buttons. create(context) inflates the layout, hides every part and makes the Dialog, so it must
 * be called before any other builder method or the views will be null. The setters fill the views
 * and set the has* flags. show() then runs setupViews, which decides from those flags which parts
 * are visible, and shows the dialog. Button clicks go through separate listener classes that
 * dismiss the dialog through the builder.
 */
package com.valbenex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ssqp.lobby.R;

/**
 * 定制dialog
 * 
 */
public class CustomDialog {

	public static class Builder {

		private Display display;

		private LinearLayout contentLayout;
		private TextView titleTV;
		private TextView messageTV;
		private TextView cancelBtn;
		private TextView okBtn;
		private TextView lineView;

		/**
		 * Package-visible so the click listener classes can dismiss it; null until create() runs.
		 */
		Dialog dialog;

		/**
		 * Read only by setupViews, so visibility is decided once, at show time, from what the
		 * setters recorded.
		 */
		private boolean hasTitle = false;
		private boolean hasMessage = false;
		private boolean hasCancel = false;
		private boolean hasOk = false;

		/**
		 * 创建
		 */
		public Builder create(Context context) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			display = wm.getDefaultDisplay();
			View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
			// 获取自定义Dialog布局中的控件
			contentLayout = (LinearLayout) view.findViewById(R.id.llayout);
			titleTV = (TextView) view.findViewById(R.id.txt_title);
			titleTV.setVisibility(View.GONE);
			messageTV = (TextView) view.findViewById(R.id.txt_msg);
			messageTV.setVisibility(View.GONE);
			cancelBtn = (TextView) view.findViewById(R.id.btn_cancel);
			cancelBtn.setVisibility(View.GONE);
			okBtn = (TextView) view.findViewById(R.id.btn_ok);
			okBtn.setVisibility(View.GONE);
			lineView = (TextView)view.findViewById(R.id.line);
			lineView.setVisibility(View.GONE);
			// 定义Dialog布局和参数
			dialog = new Dialog(context, R.style.CustomDialogStyle);
			dialog.setContentView(view);

			// 调整dialog背景大小
			contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), LayoutParams.WRAP_CONTENT));
			return this;
		}

		/**
		 * 设置标题
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			hasTitle = true;
			// Null or empty text clears the flag and leaves the view's text untouched; setupViews
			// then shows a default title only if no message was set either.
			if (TextUtils.isEmpty(title)) {
				hasTitle = false;
			} else {
				titleTV.setText(title);
			}
			return this;
		}

		/**
		 * 设置message(默认居中)
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			return setMessage(message, Gravity.CENTER);
		}

		/**
		 * 设置message
		 * 
		 * @param message
		 * @param gravity
		 * @return
		 */
		public Builder setMessage(String message, int gravity) {
			hasMessage = true;
			// Even an empty message sets hasMessage, so the message area is shown but blank;
			// gravity is applied only to non-empty text.
			if (TextUtils.isEmpty(message)) {
				messageTV.setText("");
			} else {
				messageTV.setText(message);
				messageTV.setGravity(gravity);
			}

			return this;
		}

		/**
		 * 设置message
		 * 
		 * @param message
		 *            可带有html样式
		 * @param gravity
		 * @return
		 */
		public Builder setMessage(Spanned message, int gravity) {
			hasMessage = true;
			// LinkMovementMethod makes link spans in the styled message clickable.
			messageTV.setMovementMethod(LinkMovementMethod.getInstance());
			if (TextUtils.isEmpty(message)) {
				messageTV.setText("");
			} else {
				messageTV.setText(message);
				messageTV.setGravity(gravity);
			}
			return this;
		}

		/**
		 * 设置Dialog
		 * 
		 * @param cancelable
		 *            true表示可以取消，false表示不可以取消
		 */
		public Builder setCancelable(boolean cancelable) {
			if (cancelable) {
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
			} else {
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
			}
			return this;
		}

		/**
		 * 设置取消按钮
		 * 
		 * @param text
		 * @param clickListener
		 */
		public Builder setNegativeButton(String text, final View.OnClickListener clickListener) {
			hasCancel = true;
			// Null or empty text falls back to a default label.
			if (TextUtils.isEmpty(text)) {
				cancelBtn.setText("取消");
			} else {
				cancelBtn.setText(text);
			}
			// Wrapped so the caller's listener, which may be null, runs before the dialog is
			// dismissed.
			cancelBtn.setOnClickListener(new NegativeClickListener(this,clickListener));
			return this;
		}

		/**
		 * 设置确定按钮
		 * @param text
		 * @param clickListener
		 */
		public Builder setPositiveButton(String text, final View.OnClickListener clickListener){
			hasOk = true;
			if(TextUtils.isEmpty(text))
				okBtn.setText("确定");
			else
				okBtn.setText(text);
			okBtn.setOnClickListener(new PositiveClickListener(this,clickListener));
			return this;
		}

		private void setupViews() {
			// With neither title nor message set, a default title is shown so the dialog is not
			// empty.
			if (!hasTitle && !hasMessage) {
				titleTV.setText("提示");
				titleTV.setVisibility(View.VISIBLE);
			}
			if (hasTitle) {
				titleTV.setVisibility(View.VISIBLE);
			}
			// INVISIBLE rather than GONE keeps the message's space in the layout when no message
			// was set.
			messageTV.setVisibility(hasMessage ? View.VISIBLE : View.INVISIBLE);
			// No button was set: the cancel view is reused as a single button labelled like the
			// default positive button, and it only dismisses.
			if (!hasCancel && !hasOk) {
				cancelBtn.setText("确定");
				cancelBtn.setVisibility(View.VISIBLE);
				cancelBtn.setBackgroundResource(R.drawable.dialog_single_btn_bg);
				cancelBtn.setOnClickListener(new DismissClickListener(this));
			}
			if (hasCancel && !hasOk) {
				cancelBtn.setVisibility(View.VISIBLE);
				cancelBtn.setBackgroundResource(R.drawable.dialog_single_btn_bg);
			}
			if (hasOk && !hasCancel) {
				okBtn.setVisibility(View.VISIBLE);
				okBtn.setBackgroundResource(R.drawable.dialog_single_btn_bg);
			}
			// With two buttons the divider is shown and the single-button background is not
			// applied.
			if (hasCancel && hasOk) {
				cancelBtn.setVisibility(View.VISIBLE);
				okBtn.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
			}

		}

		/**
		 * Call after create() and the setters; visibility is computed here, so setters called
		 * after show() take effect on visibility only when show() runs again.
		 */
		public void show() {
			setupViews();
			dialog.show();
		}
	}
}
