/*
 * Hosts an ArticleListFragment under a fixed title and passes it the match id and type from the
 * launching intent as its arguments. Activity results are also forwarded to the UMShareAPI share
 * library, and that library is released when the activity is destroyed.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;

import com.valbenex.common.base.BaseFragment;
import com.umeng.socialize.UMShareAPI;

public class EquipmentActivity extends CommonFragmentActivity {
    @Override
    protected BaseFragment buildFragment() {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle data =  new Bundle();
        // A missing extra yields null, which is stored as is.
        data.putString("extra_match_id", getIntent().getStringExtra("extra_match_id"));
        data.putString("extra_type", getIntent().getStringExtra("extra_type"));
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return "资讯";
    }

    public final static String TYPE_MORE = "100";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
