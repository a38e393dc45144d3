/*
 * Finishes the host's activity unless its class is one of a fixed set of screens. The class is
 * matched by its name relative to the application package.
 */
package com.alipay.android.client.pad;

final class ActivityFinishChecker implements Runnable {
    private ResponseChecker host;

    ActivityFinishChecker(ResponseChecker host) {
        this.host = host;
    }

    public final void run() {
        final String fullClzName = host.activity.getComponentName()
                .getClassName();
        // Drops the package name and the dot after it, so a component class <package>.AlipayMain
        // gives AlipayMain. A class in a subpackage keeps its prefix, for example apad.X, and so
        // never matches the list.
        final String activityClz = fullClzName.substring(host.activity.getComponentName()
                .getPackageName().length() + 1, fullClzName.length());

        // Listed screens are left open. Every other name, including one with a subpackage prefix,
        // reaches finish() below.
        if (!(activityClz.equals("AlipayLogin"))
                && !(activityClz.equals("AlipayGphoneLogin"))
                && !(activityClz.equals("AlipayMain"))
                && !(activityClz.equals("AlipayRegister"))
                && !(activityClz.equals("AlipayAccountManage"))
                && !(activityClz.equals("SubItemDealQueryActivity"))
                && !(activityClz.equals("SubItemGetMoney2Activity"))
                && !(activityClz.equals("SubItemGetMoney3Activity"))
                && !(activityClz.equals("AlipayAgentSomeone"))) {
            if (!activityClz.equals("SubItemPucPayActivity")
                    && !activityClz.equals("SubItemPhoneInputActivity")) {
                activityClz.equals("SubItemPayActivity");
            }

            host.activity.finish();
        }
    }
}
