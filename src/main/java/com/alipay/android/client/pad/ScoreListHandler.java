/*
 * Handler for score list responses. It always dismisses the progress dialog first, and then takes
 * the JSON from the response only when resultChecker accepts the message.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class ScoreListHandler extends Handler
{
    private SubItemScoreListActivity scoreListActivity;


    ScoreListHandler( final SubItemScoreListActivity activity )
    {
        this.scoreListActivity = activity;
    }


    @Override
    public final void handleMessage( final Message message )
    {
        // message.obj is cast to ResponseData before anything else, so the cast runs even for
        // messages the checker later rejects.
        final ResponseData responseData = (ResponseData)message.obj;
        SubItemScoreListActivity.dismissProgress( this.scoreListActivity );

        JSONObject jsonObject = null;

        if ( this.scoreListActivity.resultChecker.checkResponse( message ) )
        {
            this.scoreListActivity.payService.isReady();
            jsonObject = responseData.json;
        }

        switch ( message.what )
        {
            // Only code 500 with an accepted response fills the list. A rejected response or any
            // other code leaves only the dismissed dialog.
            case 500:
                if ( jsonObject != null )
                    this.scoreListActivity.populateList( jsonObject );
                break;
        }
        super.handleMessage( message );
    }
}
