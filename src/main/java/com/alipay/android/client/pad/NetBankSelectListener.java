package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class NetBankSelectListener implements
        android.widget.AdapterView.OnItemSelectedListener {
    private SubItemAccountInputActivity activity = null;

    NetBankSelectListener(SubItemAccountInputActivity activity) {
        this.activity = activity;
    }

    public final void onItemSelected(AdapterView parent, View view, int position,
            long id) {
        // Only the entry whose text equals the NetBankGuangDa string counts as checked. The
        // adapter and bankInfos must share positions.
        boolean checked = activity.bankAdapter.getItem(position)
                .equals(activity.getString(R.string.NetBankGuangDa));
        SubItemAccountInputActivity.updateBankTip(
                activity,
                checked,
                position,
                activity.bankInfos.get(position).value);
    }

    public final void onNothingSelected(AdapterView parent) {
    }
}
