/*
 * Submit handler for the payment form. It hides the keyboard for both inputs, then either submits
 * the products of the selected group or, when the agreement box is unchecked, shows an alert. The
 * group comes from selectedGroup and the list from selectedType: 1 picks secondaryItems and any
 * other value picks primaryItems.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class SubmitClickListener4 implements View.OnClickListener
{
    private SubItemPucPayActivity pucPayActivity;


    SubmitClickListener4( final SubItemPucPayActivity activity )
    {
        this.pucPayActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        // Both keyboards are hidden first, whether or not the submit goes ahead.
        StreamUtil.hideKeyboard( this.pucPayActivity, this.pucPayActivity.firstInput );
        StreamUtil.hideKeyboard( this.pucPayActivity, this.pucPayActivity.secondInput );

        if ( this.pucPayActivity.agreeCheck.isChecked() )
        {
            // Without a section or its groups, the click does nothing more once the keyboards are
            // closed.
            if ( ( this.pucPayActivity.section != null ) && ( this.pucPayActivity.section.groups != null ) )
            {
                // Example: selectedGroup 2 with selectedType 1 submits
                // section.groups[2].secondaryItems, while selectedType 0 submits
                // groups[2].primaryItems.
                if ( this.pucPayActivity.selectedType == 1 )
                    SubItemPucPayActivity.submitOrder( this.pucPayActivity, this.pucPayActivity.section.groups[this.pucPayActivity.selectedGroup].secondaryItems );
                else
                    SubItemPucPayActivity.submitOrder( this.pucPayActivity, this.pucPayActivity.section.groups[this.pucPayActivity.selectedGroup].primaryItems );
            }
        }
        else
        {
            final PadRequestManager padRequestManager = this.pucPayActivity.requestManager;
            // Only the first button label is given; the three arguments after it are null.
            padRequestManager.showAlertDialog(
                                               this.pucPayActivity,
                                               R.drawable.icon_alert,
                                               this.pucPayActivity.getResources().getString( R.string.title_alert ),
                                               this.pucPayActivity.getResources().getString( R.string.t_pucpay_agreenote ),
                                               this.pucPayActivity.getResources().getString( R.string.btn_got_it ),
                                               null,
                                               null,
                                               null );
        }
    }
}
