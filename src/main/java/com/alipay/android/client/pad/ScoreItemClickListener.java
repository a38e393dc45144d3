/*
 * List item handler that loads the next page of scores when the clicked row is the one just past
 * the loaded entries and more entries remain.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class ScoreItemClickListener implements AdapterView.OnItemClickListener
{
    private SubItemScoreListActivity scoreListActivity;


    ScoreItemClickListener( final SubItemScoreListActivity activity )
    {
        this.scoreListActivity = activity;
    }


    @Override
    public final void onItemClick( final AdapterView< ? > parent, final View title, final int position, final long id )
    {
        // Example: with 20 of 45 loaded, a click at position 20 loads more. A click at position 5,
        // or any click once all 45 are loaded, does nothing.
        if ( ( this.scoreListActivity.loadedCount < this.scoreListActivity.totalCount ) && ( position == this.scoreListActivity.loadedCount ) )
            SubItemScoreListActivity.loadNextPage( this.scoreListActivity );
    }
}
