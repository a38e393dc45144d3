/*
 * Click handler that clears focus from the activity's main scroll view, whichever view was
 * clicked.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class ClearFocusClickListener implements View.OnClickListener
{
    private SubItemPhoneInputActivity phoneInputActivity;


    ClearFocusClickListener( final SubItemPhoneInputActivity activity )
    {
        this.phoneInputActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        this.phoneInputActivity.mainScrollView.clearFocus();
    }
}
