/*
 * Ignores both item selection and a cleared selection, for spinners or lists that need a listener
 * but no reaction.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final void onItemSelected(AdapterView parent, View view,
            int position, long id) {
    }

    public final void onNothingSelected(AdapterView parent) {
    }
}
