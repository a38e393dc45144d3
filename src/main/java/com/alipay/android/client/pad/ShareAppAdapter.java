/*
 * Fills a share dialog's list from HashMap rows and handles taps on them. Each row gives an icon
 * under "icons" and a label under "label", and the last row also shows a "copytoqq" note. Tapping
 * the last row copies "sendcontent" to the clipboard. Any other row launches the activity named by
 * its "app" package and "name" class, with the content as EXTRA_TEXT. The dialog is dismissed
 * after each tap.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShareAppAdapter extends SimpleAdapter implements AdapterView.OnItemClickListener {
	
    private Activity activity;
    private ArrayList items;
    private int count = 0;
    private Intent intent;
    private AlertDialog dialog;

    public ShareAppAdapter(Activity activity, ArrayList list, Intent intent, AlertDialog dialog) {
        // A -1 layout and null mappings work here because getView is overridden and never uses
        // SimpleAdapter's own binding.
        super(activity, list, -1, null, null);
        this.activity = activity;
        items = list;
        // The size is captured once, so with 4 rows index 3 is the copy row even if the list
        // changes later.
        count = items.size();
        this.intent = intent;
        this.dialog = dialog;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled when a convertView is given, which is why the note visibility below is
        // set on every call and not only for the last row.
        View v = (convertView != null) ? convertView : activity.getLayoutInflater().inflate(R.layout.share_item, null);
        ImageView icon = ((ImageView) v.findViewById(R.id.appicon));
        icon.setImageDrawable(((Drawable) ((HashMap) items.get(position)).get("icons")));
        TextView appname = ((TextView) v.findViewById(R.id.appname));
        appname.setText((CharSequence)((HashMap) items.get(position)).get("label"));
        TextView copyInfo = (TextView) v.findViewById(R.id.copyinfo);
        // 最后一项为复制到剪贴板
        if (position == count - 1) {
            copyInfo.setVisibility(View.VISIBLE);
            copyInfo.setText((CharSequence)((HashMap) items.get(position)).get("copytoqq"));
        } else {
            copyInfo.setVisibility(View.GONE);
        }
        String osVer = String.valueOf(Build.VERSION.RELEASE);
        return v;
    }

    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        if (position == count - 1) {
            ClipboardManager cmb = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText((String)((HashMap) items.get(position)).get("sendcontent"));
            Toast.makeText(activity, activity.getString(R.string.copytoclip), 5000).show();
        } else {
            // The same intent object is changed in place on each tap; its class name and
            // EXTRA_TEXT replace the values from earlier taps.
            intent.setClassName((String)((HashMap) items.get(position)).get("app"), (String)((HashMap) items.get(position)).get("name"));
            intent.putExtra(Intent.EXTRA_TEXT, (String)((HashMap) items.get(position)).get("sendcontent"));
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
