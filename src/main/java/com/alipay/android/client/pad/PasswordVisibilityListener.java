/*
 * Switches newPasswordEdit between plain and masked text as the box is checked or unchecked,
 * through StreamUtil.setTransformationMethod.
 */
package com.alipay.android.client.pad;

import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CompoundButton;

// 顯示密碼明文
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private AlipayGetPasswordActivity activity = null;

    PasswordVisibilityListener(AlipayGetPasswordActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (isChecked) {
            // A null transformation method shows the typed characters as they are.
            StreamUtil.setTransformationMethod(activity.newPasswordEdit,
                    (TransformationMethod) null);
        } else {
            // Unchecking installs a fresh PasswordTransformationMethod, which masks each character
            // again.
            StreamUtil.setTransformationMethod(activity.newPasswordEdit,
                    (TransformationMethod) new PasswordTransformationMethod());
        }

    }
}
