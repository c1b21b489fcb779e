/*
 * Pull-to-refresh handler for HomeFragment that reads its pager, adapter, refresh layout and
 * verticalOffset directly. A pull is allowed only when verticalOffset is 0 and the current page's
 * content can be pulled down. A refresh reloads user info and asks the current page to refresh.
 */
package com.valbenex.lovebird;

import android.support.v4.app.Fragment;
import android.view.View;

import com.valbenex.common.base.BaseFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HomePtrHandler implements PtrHandler {

    final HomeFragment fragment;

    HomePtrHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // 刷新用户信息及当前页面，当前页面不支持刷新时直接结束刷新
        fragment.loadUserInfo();
        Fragment child = fragment.pagerAdapter.getItem(fragment.viewPager.getCurrentItem());
        if (child instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) child;
            baseFragment.refresh();
        } else {
            // Pages that are not a BaseFragment cannot refresh themselves, so the refresh
            // indicator is stopped at once.
            fragment.ptrFrameLayout.refreshComplete();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View view, View view1) {
        Fragment child = fragment.pagerAdapter.getItem(fragment.viewPager.getCurrentItem());
        if (child instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) child;
            return fragment.verticalOffset == 0 && baseFragment.checkContentCanBePulledDown();
        } else {
            // Falls back to the library's default pull-down check on the given views.
            return fragment.verticalOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrame, view, view1);
        }
    }
}
