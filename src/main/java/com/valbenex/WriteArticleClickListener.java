/*
 * Opens the article editor only for a logged-in user; anyone else is sent to LoginActivity
 * instead. Both cases use MainActivity's startActivity overload that takes a Class.
 */
package com.valbenex;

import android.view.View;

import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.ui.ArticleEditActivity;
import com.valbenex.lovebird.ui.me.LoginActivity;

class WriteArticleClickListener implements View.OnClickListener {

    final MainActivity activity;

    WriteArticleClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UserInfo.isLogin()) {
            activity.startActivity(ArticleEditActivity.class);
        } else {
            activity.startActivity(LoginActivity.class);
        }
    }
}
