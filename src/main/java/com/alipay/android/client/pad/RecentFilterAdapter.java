/*
 * Drop-down adapter for recent login accounts: filtering asks accountDatabase for at most five
 * recent accounts of the current type, and each row shows the account from column 1 with a delete
 * icon tagged with that same account.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

/**
 * login recent dropbox adapter
 *
 */
public final class RecentFilterAdapter extends ResourceCursorAdapter{
    /**
     * The context.
     */
    private final Context context;
    AlipayGphoneLogin login;
    View currentView;

    /**
     * login recent dropbox adapter
     * @param loginUpper
     */
    public RecentFilterAdapter(AlipayGphoneLogin loginUpper) {
        // No cursor at construction; filtering supplies one through runQueryOnBackgroundThread,
        // and true turns on auto-requery.
        super(loginUpper, R.layout.recent_filter_item, null, true);
        context = loginUpper;
        this.login = loginUpper;
    }
    
    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Column 1 holds the account text that is put into the input when a row is picked.
        return cursor.getString(1);
    }
    /**
     * runQueryOnBackgroundThread
     * @return Cursor
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        String query = null;
        if (constraint != null)
            query = constraint.toString();
        // The database is opened on every query, on the filter's background thread.
        login.accountDatabase.open(context);
        String acounttype;
        // Taobao and Alipay accounts are looked up separately, chosen by the login's current mode.
        if(login.isTaobaoLogin){
        	acounttype="taobao";
        }else{
        	acounttype="alipay";
        }
        Cursor cursor = null;
        try {
            if (constraint == null) {
                cursor = login.accountDatabase.queryRecent(null, acounttype,
                	String.valueOf(5).toString());
            } else {
                // The typed text gets "%" appended, e.g. "ab" is passed as "ab%".
                cursor = login.accountDatabase.queryRecent(new StringBuilder(query).append(
                        "%").toString(), acounttype
                        , String.valueOf(5).toString());
            }
    
        } catch (Exception e1) {
            // On failure the error is printed and null is returned, which the adapter shows as no
            // rows.
            e1.printStackTrace();
        }
        return cursor;
    }
    
    /**
     * bind
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // contentView ends up holding the row bound last.
        login.contentView = view;
        TextView tv = (TextView) view.findViewById(R.id.name);
        tv.setText(cursor.getString(1));
        ImageView deleteImage = (ImageView) view.findViewById(R.id.DeleteImage);
        deleteImage.setTag(cursor.getString(1));
        deleteImage.setOnClickListener(new DeleteAccountClickListener(RecentFilterAdapter.this));
    }
}
