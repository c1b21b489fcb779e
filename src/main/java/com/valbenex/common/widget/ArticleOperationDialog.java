/*
 * Builds a dialog that offers edit, delete, submit and share actions on an article, plus a cancel
 * button. create inflates the layout, sizes its content and attaches one click listener per
 * button. Each listener gets the builder and reads its package-private dialog and listener fields
 * only when tapped, so setListener may be called before or after create. create must come before
 * show, because show uses the dialog that create builds. Action taps pass one ACTION_ constant to
 * the listener and then dismiss the dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;
import com.ssqp.lobby.R;

public class ArticleOperationDialog {

    /**
     * Codes passed to OnArticleOperationListener: each action button's listener sends one fixed
     * code, and cancel sends none.
     */
    public static final int ACTION_EDIT = 1;
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_SUBMIT = 3;
    public static final int ACTION_SHARE = 4;

    public interface OnArticleOperationListener {
        void onArticleOperationClick(int action);
    }

    public static class ArticleOperationDialogBuilder {

        /**
         * Package-private so the separate click listener classes can dismiss it.
         */
        Dialog dialog;
        private Display display;

        private LinearLayout contentLayout;
        private TextView cancelView;
        private TextView editView;
        private TextView deleteView;
        private TextView submitView;
        private TextView shareView;
        /**
         * Read by the click listeners at tap time, so it may still be null then; a null listener
         * means taps only dismiss.
         */
        OnArticleOperationListener listener;

        public ArticleOperationDialogBuilder create(Context context) {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_article_operation, null);

            contentLayout = (LinearLayout) view.findViewById(R.id.llayout);
            cancelView = (TextView) view.findViewById(R.id.dialog_btn_cancel);
            editView = (TextView) view.findViewById(R.id.article_edit);
            deleteView = (TextView) view.findViewById(R.id.article_delete);
            submitView = (TextView) view.findViewById(R.id.article_submit);
            shareView = (TextView) view.findViewById(R.id.article_share);

            dialog = new Dialog(context, R.style.CustomDialogStyle);
            dialog.setContentView(view);
            // The content is 30dp narrower than the display width, with 30dp converted by
            // CommonUtils.dp2px; the width is computed once, inside create.
            int width = display.getWidth() - CommonUtils.dp2px(context, 30.0F);

            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            cancelView.setOnClickListener(new ArticleOperationCancelListener(this));
            editView.setOnClickListener(new ArticleEditClickListener(this));
            deleteView.setOnClickListener(new ArticleDeleteClickListener(this));
            submitView.setOnClickListener(new ArticleSubmitClickListener(this));
            shareView.setOnClickListener(new ArticleShareClickListener(this));
            return this;
        }

        public ArticleOperationDialogBuilder setListener(OnArticleOperationListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            dialog.show();
        }

    }
}
