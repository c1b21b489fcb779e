/*
 * Stores a fetched Config in two places: the static BaseApplication.config, and the shared
 * preference store as Gson JSON under the key "config".
 */
package com.valbenex;

import com.valbenex.common.Config;
import com.valbenex.common.prefs.SharedPreferenceStore;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.google.gson.Gson;

class ConfigSubscriber extends RetrofitUtil.CustomSubscriber {

    final MainActivity activity;

    ConfigSubscriber(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        saveConfig((Config) response);
    }

    public void saveConfig(final Config newConfig) {
        // A null response leaves both the in-memory and the stored config untouched.
        if (newConfig != null) {
            BaseApplication.config = newConfig;
            final Gson gson = new Gson();
            SharedPreferenceStore.getInstance().putString("config", gson.toJson(newConfig));
            // putString is followed by commit so the stored JSON is written.
            SharedPreferenceStore.getInstance().commit();
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {

    }
}
