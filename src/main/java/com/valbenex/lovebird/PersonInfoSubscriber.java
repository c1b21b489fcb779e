/*
 * Stores the fetched profile on HomeFragment and displays it; a null response leaves the previous
 * profile in place.
 */
package com.valbenex.lovebird;

import android.util.Log;

import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.PersonInfo;

/**
 * 获取个人信息
 */
class PersonInfoSubscriber extends RetrofitUtil.CustomSubscriber {

    final HomeFragment fragment;

    PersonInfoSubscriber(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        updatePersonInfo((PersonInfo) response);
    }

    public void updatePersonInfo(PersonInfo personInfo) {
        if (personInfo != null) {
            fragment.personInfo = personInfo;
            fragment.showUserInfo(personInfo);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // Failures are only logged at debug level under the tag "blog".
        Log.d("blog", "fail:" + message);
    }
}
