/*
 * Dialog button handler that logs the user out. It starts a logout task on a new thread, calls
 * LogoutHelper.logout, clears the cached account and trade data in AppConfig and switches debug
 * mode off. It then opens the login screen and finishes the current activity.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.alipay.android.net.http.LogoutHelper;

    final class LogoutClickListener implements android.content.DialogInterface.OnClickListener {
        private Activity activity;

        LogoutClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // 注销
            new Thread(new LogoutTask(activity)).start();
            LogoutHelper.logout();

            // 清理Cache缓存数据
            AppConfig.accountInfoCache = null;
            AppConfig.tradeRecordCache = null;
            AppConfig.tradeRemindCache = null;
            AppConfig.accountInfoCache2 = null;
            AppConfig.debugMode = false;// 恢复真实模式

            // 跳转到登录页面
            Intent intent = new Intent(activity, AlipayGphoneLogin.class);
            activity.startActivity(intent);
            // 关闭当前Activity
            activity.finish();
        }

    }
