/*
 * Shows the alipay_message layout with its text set to the fixed "resource not found" message.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

public class AlipayMessage extends Activity {
    private TextView messageText = null;

    public AlipayMessage() {
        new ArrayList<Object>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        
        int maxWidth = 360;
        if(dm.widthPixels <= maxWidth) {
        	int screenHeight = dm.heightPixels;
        }
        
        setContentView(R.layout.alipay_message);
        // In this layout the loginText view holds the not-found message, not a login title.
        messageText = (TextView) findViewById(R.id.loginText);
        messageText.setText(R.string.res_not_found_message);
        findViewById(R.id.layoutReg);
    }  
}
