/*
 * Maps options-menu item ids to actions: an update check, sharing, the help and about screens, a
 * logout confirmation dialog, and exiting the app. handleMenuAction is static and keeps no state,
 * so callers supply the activity, the PadRequestManager and the Handler. Unknown ids do nothing.
 * The instance fields below are separate from this method.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;

/**
 * 菜单事件处理.
 */
public final class MenuHandler {
    public MenuHandler() {

    }

    /**
     * Only the update branch uses dialogContext and messageHandler. Only the logout branch checks
     * activity for null, so the share, help, about and exit branches throw on a null activity.
     */
    public static void handleMenuAction(final int itemId,
            final Activity activity, final PadRequestManager dialogContext,
            final Handler messageHandler) {
        switch (itemId) {
            case R.id.LoginedMenuUpdate:
                // messageHandler is passed through to checkUpdate unchanged.
                dialogContext.checkUpdate(messageHandler);
                break;
            case R.id.LoginedMenuShare:
                StreamUtil.show(activity, 1, null); // 分享.
                break;
            case R.id.LoginedMenuHelp:
                // 帮助
                activity.startActivity(new Intent(activity, AlipayHelp.class));
                break;
            case R.id.LoginedMenuAbout:
                // 关于
                activity.startActivity(new Intent(activity, AlipayAbout.class));
                break;
            case R.id.LoginedMenuLogOut:
                // 注销
                if (activity != null && !activity.isFinishing()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setIcon(R.drawable.infoicon);
                    dialog.setTitle(activity.getResources().getString(
                            R.string.WarngingString));
                    dialog.setMessage(activity.getResources()
                            .getString(R.string.WantToLogOut));
                    dialog.setPositiveButton(activity.getResources().getString(
                            R.string.Yes), new LogoutClickListener(activity));
                    dialog.setNegativeButton(activity.getResources().getString(
                            R.string.No), new NoOpClickListener());
                    dialog.show();
                }
                break;
            case R.id.LoginedMenuExitApp:
                // 退出
                StreamUtil.exitApp(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Per-instance fields. checked starts false, mode starts 0 and the strings start null.
     */
    String message;
    String title;
    String url;
    boolean checked = false;
    int mode;
}
