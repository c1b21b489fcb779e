/*
 * Builds a dialog showing one user's profile: head image, name, level, sign, location, WeChat and
 * Weibo fields, plus a close icon. create inflates dialog_user_info and keeps a reference to each
 * field view. It also sizes the content to 80% of the display width and wires the close icon to
 * UserInfoDismissListener. bind fills the views from a PersonInfo, and show displays the dialog.
 * Both use views made in create, so create must be called first.
 */
package com.valbenex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.lovebird.data.model.PersonInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ssqp.lobby.R;

public class UserInfoDialog {

    public static class UserInfoDialogBuilder {

        /**
         * Package-private so UserInfoDismissListener can dismiss it.
         */
        Dialog dialog;
        private Display display;

        private LinearLayout contentLayout;
        private ImageView headView;
        private TextView nameView;
        private TextView levelView;
        private ImageView labelView;
        private ImageView closeView;
        private TextView signView;
        private TextView locationView;
        private TextView wechatView;
        private TextView weiboView;

        public UserInfoDialogBuilder create(Context context) {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_user_info, null);

            contentLayout = (LinearLayout) view.findViewById(R.id.llayout);
            headView = (ImageView) view
                    .findViewById(R.id.dialog_user_info_head);
            nameView = (TextView) view
                    .findViewById(R.id.dialog_user_info_name);
            levelView = (TextView) view
                    .findViewById(R.id.dialog_user_info_level);
            labelView = (ImageView) view
                    .findViewById(R.id.dialog_user_info_label);
            closeView = (ImageView) view
                    .findViewById(R.id.dialog_user_info_close);
            signView = (TextView) view
                    .findViewById(R.id.dialog_user_info_sign);
            locationView = (TextView) view
                    .findViewById(R.id.dialog_user_info_location);
            wechatView = (TextView) view
                    .findViewById(R.id.dialog_user_info_wx);
            weiboView = (TextView) view
                    .findViewById(R.id.dialog_user_info_weibo);

            dialog = new Dialog(context, R.style.CustomDialogStyle);
            dialog.setContentView(view);

            // 80% of the display width, truncated: a 1080 px wide display gives 864 px.
            int width = (int) (display.getWidth() * 0.8);
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            closeView.setOnClickListener(new UserInfoDismissListener(this));
            return this;
        }

        /**
         * d must be non-null; each call overwrites every text field, so the builder can be bound
         * to another user before showing.
         */
        public UserInfoDialogBuilder bind(PersonInfo d) {

            // The head image is loaded through the shared Universal Image Loader instance, which
            // fills headView asynchronously.
            ImageLoader.getInstance().displayImage(d.head, headView);
            nameView.setText(d.username);
            // The level is appended after "Lv.", so a level of 5 shows "Lv.5".
            levelView.setText("Lv." + d.level);
            signView.setText(d.sign);
            locationView.setText(d.location);
            wechatView.setText(d.wechat);
            weiboView.setText(d.weibo);

            return this;
        }

        public void show() {
            dialog.show();
        }

    }
}
