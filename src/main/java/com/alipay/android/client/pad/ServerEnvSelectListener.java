package com.alipay.android.client.pad;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ServerEnvSelectListener
implements AdapterView.OnItemSelectedListener {
    private AlipayGphoneLogin login;

    ServerEnvSelectListener(AlipayGphoneLogin alipayGphoneLogin) {
        this.login = alipayGphoneLogin;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        String url = null;
        Log.w("AlipayGphoneLogin", "onClick current position:" + position);
        // Positions 0 to 4 map to the addresses in order; any other position leaves url null.
        switch (position) {
            case 0: {
                url = "http://203.0.113.87/home/mobile.htm";
                break;
            }
            case 1: {
                url = "http://203.0.113.79/home/mobile.htm";
                break;
            }
            case 2: {
                url = "http://203.0.113.72/home/mobile.htm";
                break;
            }
            case 3: {
                url = "https://gateway-pre.example/mobile.htm";
                break;
            }
            case 4: {
                url = "https://gateway.example/mobile.htm";
            }
        }
        // String.equals(null) is false, so a null url also counts as a change and its index is
        // saved.
        if (!AppConfig.getCurrentUrl().equals(url)) {
            new SettingsStore(AlipayGphoneLogin.activeInstance).putSetting("barcode_server_env", String.valueOf(AlipayGphoneLogin.indexOfServerEnv(url)));
            // The dialog's confirming button runs RetryLoginListener.
            PadRequestManager.showAlertDialog(AlipayGphoneLogin.activeInstance, R.drawable.infoicon, this.login.getResources().getString(R.string.barcode_pay_info_prompt), "环境已经更换。生效需要重启客户端程序", this.login.getResources().getString(R.string.barcode_pay_info_confirm), new RetryLoginListener(), null, null);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
