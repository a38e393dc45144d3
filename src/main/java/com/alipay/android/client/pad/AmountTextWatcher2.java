/*
 * Limits the amount field to at most two digits after the decimal point and adds a leading zero
 * when the text starts with a point. It rewrites the field in place and moves the cursor to the
 * end.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountTextWatcher2 implements TextWatcher
{
    private SubItemPayActivity payActivity;


    AmountTextWatcher2( final SubItemPayActivity activity )
    {
        this.payActivity = activity;
    }


    @Override
    public final void afterTextChanged( final Editable s )
    {
        String val;
        if ( s != null )
        {
            val = s.toString().trim();

            if ( val.length() > 0 )
            {
                final int position = val.indexOf( '.' );
                if ( position != -1 )
                {
                    // Example: "12.345" has its point at index 2 and a length of 6, which is
                    // greater than 5, so it is cut to "12.34".
                    if ( val.length() > position + 3 )
                    {
                        val = val.substring( 0, position + 3 );
                        // Setting the text fires this watcher again. That second pass finds no
                        // more than two decimals and makes no change, which ends the re-entry.
                        this.payActivity.amountInput.setText( val );
                        this.payActivity.amountInput.setSelection( val.length() );
                    }

                    if ( position == 0 )
                    {
                        // Example: ".5" becomes "0.5". On the re-entered call the point is at
                        // index 1, so no further zero is added.
                        val = "0" + val;
                        this.payActivity.amountInput.setText( val );
                        this.payActivity.amountInput.setSelection( val.length() );
                    }
                }
            }
        }
    }


    @Override
    public final void beforeTextChanged( final CharSequence s, final int start, final int count, final int after )
    {
    }


    @Override
    public final void onTextChanged( final CharSequence s, final int start, final int before, final int count )
    {
    }
}
