/*
 * Click listener that does nothing with any click it receives.
 */
package com.valbenex.common.permission;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // no-op
    }

}
