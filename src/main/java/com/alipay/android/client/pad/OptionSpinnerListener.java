/*
 * Spinner listener that makes the chosen position the selected group and resets selectedType to 0
 * before updateOptions runs.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class OptionSpinnerListener implements AdapterView.OnItemSelectedListener
{
    private SubItemPucPayActivity pucPayActivity;


    OptionSpinnerListener( final SubItemPucPayActivity activity )
    {
        this.pucPayActivity = activity;
    }


    @Override
    public final void onItemSelected( final AdapterView< ? > parent, final View view, final int position, final long id )
    {
        this.pucPayActivity.selectedGroup = position;
        // Because of this reset, a newly chosen group always starts on type 0, so
        // SubmitClickListener4 picks primaryItems until the type is changed to 1.
        this.pucPayActivity.selectedType = 0;
        this.pucPayActivity.updateOptions();
    }


    @Override
    public final void onNothingSelected( final AdapterView< ? > parent )
    {
    }
}
