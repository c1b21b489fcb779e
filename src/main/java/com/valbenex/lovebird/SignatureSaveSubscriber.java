/*
 * Handles the signature save request for HomeFragment; both outcomes hide the loading dialog
 * first.
 */
package com.valbenex.lovebird;

import com.valbenex.lovebird.data.RetrofitUtil;

/**
 * 保存个性签名
 */
class SignatureSaveSubscriber extends RetrofitUtil.CustomSubscriber<Object> {

    final HomeFragment fragment;
    final String signature;

    SignatureSaveSubscriber(HomeFragment fragment, String signature) {
        this.fragment = fragment;
        this.signature = signature;
    }

    @Override
    public void onResponse(Object response) {
        fragment.hideLoadDialog();
        fragment.showToast("保存成功");
        // Shows the saved text at once, then reloads user info so the rest of the profile matches
        // the server.
        fragment.signatureTV.setText(signature);
        fragment.loadUserInfo();
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.hideLoadDialog();
        // Shows the failure message via showMiddleToast.
        fragment.showMiddleToast(message);
    }
}
