/*
 * Finishes the checker's activity unless it is one of a fixed set of screens. The simple class
 * name is cut out of the full component class name and compared with the kept names.
 */
package com.alipay.android.client.pad;

/**
 * 关闭其他 Activity。
 */
final class FinishOtherActivityRunnable implements Runnable {

    private ResponseChecker host;

    FinishOtherActivityRunnable(ResponseChecker host) {
        this.host = host;
    }

    public final void run() {
        String tempComponentName = host.activity.getComponentName().getClassName();
        // The class name must begin with the package name and a dot; for example, package
        // com.alipay.android.client.pad and class com.alipay.android.client.pad.AlipayMain yield
        // AlipayMain.
        String componentName = tempComponentName.substring(
                host.activity.getComponentName().getPackageName().length() + 1, tempComponentName
                        .length());
        // These nine screens stay open; any other screen reaches finish.
        if (!componentName.equals("AlipayLogin")
         && !componentName.equals("AlipayGphoneLogin")
         && !componentName.equals("AlipayMain")
         && !componentName.equals("AlipayRegister")
         && !componentName.equals("AlipayAccountManage")
         && !componentName.equals("SubItemDealQueryActivity")
         && !componentName.equals("SubItemGetMoney2Activity")
         && !componentName.equals("SubItemGetMoney3Activity")
         && !componentName.equals("AlipayAgentSomeone")) {
            // 结果未被使用，这些页面同样会被关闭。
            if (!componentName.equals("SubItemPucPayActivity")
             && !componentName.equals("SubItemPhoneInputActivity")) {
                componentName.equals("SubItemPayActivity");
            }
            host.activity.finish();
        }
    }
}
