/*
 * Hosts one fragment, supplied by a subclass, in the container, and closes itself when none is
 * supplied. Subclasses override buildFragment, and optionally showTitle and getTitleString, to
 * choose the fragment and the title bar. Activity results are passed on to that fragment.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.lovebird.R;

public class CommonFragmentActivity extends BaseActivity {

    @Bind(R.id.container)
    FrameLayout container;

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_fragment);
        ButterKnife.bind(this);

        fragment = buildFragment();
        if(fragment == null){
            finish();
        }else {
            // The title is configured only after the fragment has been placed. With the base
            // getTitleString, the title set is null.
            getSupportFragmentManager().beginTransaction().replace(R.id.container,fragment,"").commit();
            if(showTitle()){
                setActivityTitle(getTitleString());
            }else {
                hideTitleBar();
            }
        }
    }

    protected boolean showTitle(){
        return true;
    }

    protected String getTitleString(){
        return null;
    }

    /**
     * The base returns null, so an activity that does not override this finishes as soon as it is
     * created.
     */
    protected BaseFragment buildFragment() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(fragment != null){
            // The result is forwarded unchanged, with its original request code, after the base
            // class has handled it.
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(fragment != null){
            fragment = null;
        }
    }
}
