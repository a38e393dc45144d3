package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * List dialog handler that copies the chosen entry of choiceItems into the phone field, moves the
 * cursor to its end and dismisses the dialog.
 */
final class SelectItemDialogClickListener implements DialogInterface.OnClickListener
{
    private SubItemPhoneInputActivity phoneInputActivity;


    SelectItemDialogClickListener( final SubItemPhoneInputActivity activity )
    {
        this.phoneInputActivity = activity;
    }


    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        // which is used as an index into choiceItems, so the dialog's items must be in the same
        // order as that array.
        this.phoneInputActivity.phoneEditText.setText( this.phoneInputActivity.choiceItems[which] );
        this.phoneInputActivity.phoneEditText.setSelection( this.phoneInputActivity.choiceItems[which].length() );
        dialog.dismiss();
    }
}
