/*
 * Click listener that, on any click, passes the activity given at construction to
 * StreamUtil.finishActivity.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.view.View;

final class ActivityActionListener
implements View.OnClickListener {
    private final Activity activity;

    ActivityActionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StreamUtil.finishActivity(this.activity);
    }
}
