/*
 * Shows the About screen: a title, a version line built from a label string plus the version name
 * that DeviceInfo reports, and a mail button wired to FeedbackMailListener.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class AlipayAbout
  extends Activity
{
  private TextView about;
  private TextView info;
  private Button mailButton = null;
  
  
  public void onCreate(Bundle savedInstanceState){
	  super.onCreate(savedInstanceState);
	  
	  DisplayMetrics metric = new DisplayMetrics();
	  WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	  windowManager.getDefaultDisplay().getMetrics(metric);
	  setContentView(R.layout.alipay_about_320_480);
	  
	  about = (TextView) findViewById(R.id.AlipayTitleItemName); 
	  about.setText(R.string.MenuAbout);
	  
	  info = (TextView)findViewById(R.id.AboutVersion);
	  DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
	  // The label is joined directly to the version name, so any separator has to be part of the
	  // label string itself.
	  String str = getString(R.string.AboutVersionName) + deviceInfo.getVersionName();
	  info.setText(str);
	  
	  findViewById(R.id.AboutVersionInfo);
	  
	  mailButton = (Button)findViewById(R.id.AlipayServiceMailButton);
	  mailButton.setOnClickListener(new FeedbackMailListener(this));
  }
  
}
