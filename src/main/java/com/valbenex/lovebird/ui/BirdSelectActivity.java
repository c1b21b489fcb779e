/*
 * Lets the user pick one bird and return it to the caller. The list first shows the caller's birds
 * through one adapter, and searchBird swaps in a second adapter holding the server's matches. A
 * single item click listener serves both adapters because it reads the item from whichever adapter
 * is attached at the time.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.ui.me.adapter.BirdListDialogAdapter;
import com.valbenex.lovebird.ui.me.adapter.BirdResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择鸟种. Lists the birds already chosen ("extra_birds") until a name is searched; tapping a row
 * returns that bird as "result_bird". The adapters set no row listener inside this screen, so the
 * list's item click does the picking.
 */
public class BirdSelectActivity extends BaseActivity {

    @Bind(R.id.bird_select_et)
    EditText searchET;
    @Bind(R.id.bird_select_btn)
    TextView searchBtn;
    @Bind(R.id.bird_select_label)
    TextView labelTV;
    @Bind(R.id.bird_select_list)
    ListView listView;

    /**
     * The two adapters share one ListView, and the label text shows which one is attached.
     */
    BirdListDialogAdapter selectedAdapter;
    BirdResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_select);
        setActivityTitle("选择鸟种");
        ButterKnife.bind(this);

        selectedAdapter = new BirdListDialogAdapter(this);
        resultAdapter = new BirdResultAdapter(this);
        // The cast expects the caller to pass an ArrayList of BirdInfo. A missing extra yields
        // null and shows the search prompt label.
        ArrayList<BirdInfo> selected = (ArrayList<BirdInfo>) getIntent().getSerializableExtra("extra_birds");
        if (selected != null && !selected.isEmpty()) {
            selectedAdapter.setDatas(selected);
            labelTV.setText("已选鸟种");
        } else {
            labelTV.setText("输入鸟名搜索");
        }
        // The selected-birds adapter is attached even when it has no data, so the list starts
        // blank under the prompt.
        listView.setAdapter(selectedAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // getItem is cast to BirdInfo, so both adapters must hold BirdInfo items. The
                // chosen bird goes back through setResult and the screen closes.
                intent.putExtra("result_bird", (BirdInfo) parent.getAdapter().getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBird();
            }
        });
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. Returning true consumes it,
                // and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBird();
                    return true;
                }
                return false;
            }
        });
    }

    final void searchBird() {
        // The input is trimmed first, so text of only spaces counts as empty and no request is
        // sent.
        String name = searchET.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入鸟名");
            return;
        }
        showLoadDialog();
        // The name is given and the genus is null, the reverse of the genus-only call in
        // BirdSearchByClassActivity.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().searchBirds(null, name), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<BirdInfo>>() {
                    @Override
                    public void onResponse(List<BirdInfo> response) {
                        hideLoadDialog();
                        // The result adapter replaces the selected-birds list even for an empty
                        // answer, so the old list disappears and the toast below explains the
                        // blank list. Later searches reuse this adapter.
                        resultAdapter.setDatas(response);
                        listView.setAdapter(resultAdapter);
                        labelTV.setText("搜索结果");
                        if (response == null || response.isEmpty()) {
                            showMiddleToast("没有查询到您搜索的鸟类～");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // On failure the attached adapter and the label stay as they were.
                        hideLoadDialog();
                        showMiddleToast(message);
                    }
                });
    }
}
