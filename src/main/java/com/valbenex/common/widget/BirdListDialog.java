/*
 * Builds a dialog that lists birds, with a count line and a close icon. create inflates the
 * layout, attaches a BirdListDialogAdapter to the list, makes the content 30dp narrower than the
 * display and wires the close icon. setData then hands the list to the adapter and formats the
 * count from the list's size. setData and show both use the views and dialog made in create, so
 * create must be called first.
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
import android.widget.ListView;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.ui.me.adapter.BirdListDialogAdapter;
import com.ssqp.lobby.R;

import java.util.List;

public class BirdListDialog {

    public static class BirdListDialogBuilder {

        /**
         * Package-private so BirdListCloseListener can dismiss it.
         */
        Dialog dialog;
        private Display display;

        private LinearLayout contentLayout;
        private ImageView closeView;
        private TextView countView;
        private ListView listView;
        private BirdListDialogAdapter adapter;

        public BirdListDialogBuilder create(Context context) {

            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_bird_list, null);

            contentLayout = (LinearLayout) view.findViewById(R.id.llayout);
            closeView = (ImageView) view
                    .findViewById(R.id.dialog_bird_list_close);
            countView = (TextView) view
                    .findViewById(R.id.dialog_bird_list_count);
            listView = (ListView) view
                    .findViewById(R.id.dialog_bird_list_listview);
            // The adapter is attached before any data arrives; setData fills it later through
            // setDatas.
            adapter = new BirdListDialogAdapter(context);
            listView.setAdapter(adapter);

            dialog = new Dialog(context, R.style.CustomDialogStyle);
            dialog.setContentView(view);
            int width = display.getWidth() - CommonUtils.dp2px(context, 30.0F);

            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            closeView.setOnClickListener(new BirdListCloseListener(this));

            return this;
        }

        public BirdListDialogBuilder setData(List<BirdInfo> list) {
            adapter.setDatas(list);
            // The list must be non-null because its size is read; for 5 birds the bird_list_count
            // string is formatted with 5.
            countView.setText(dialog.getContext().getString(R.string.bird_list_count, list.size()));
            return this;
        }

        public void show() {
            dialog.show();
        }

    }
}
