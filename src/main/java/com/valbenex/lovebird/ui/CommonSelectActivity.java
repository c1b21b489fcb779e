/*
 * Lets the user pick one string from a list passed in the extras intent extra, and hands the
 * current choice from extra_text to the adapter. Tapping a row returns that row's string under
 * extra_text with RESULT_OK and closes the screen.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.ui.me.adapter.CommonSelectAdapter;

import java.util.List;

public class CommonSelectActivity extends BaseActivity {

    @Bind(R.id.common_select_list)
    ListView listView;

    private List<String> strings;

    private String selectedString;

    CommonSelectAdapter commonSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_select);

        setActivityTitle("选择");
        ButterKnife.bind(this);

        // The extra is cast to a list of strings and passed to the adapter exactly as read.
        strings = (List<String>) getIntent().getSerializableExtra("extras");
        selectedString = getIntent().getStringExtra("extra_text");

        setData();
    }

    private void setData(){
        commonSelectAdapter = new CommonSelectAdapter(this);
        listView.setAdapter(commonSelectAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The result uses the same extra_text key that carried the current selection in,
                // so callers read and write one key.
                intent.putExtra("extra_text",commonSelectAdapter.getItem(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        commonSelectAdapter.setSelectedName(selectedString);
        commonSelectAdapter.setDatas(strings);
    }
}
