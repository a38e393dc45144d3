/*
 * Splash screen that shows the welcome layout and starts ChannelInitTask with a new
 * HandlerInitializer on a background thread. After 2000 ms it runs WelcomeLaunchTask on a Timer
 * thread. The launch task is scheduled independently and does not wait for the channel thread to
 * finish.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.android.client.pad.apad.HandlerInitializer;

import java.util.Timer;

public class WelcomeUse extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.welcome_use);   
        
        HandlerInitializer handler = new HandlerInitializer();
        Runnable networkRunnable = new ChannelInitTask(this, handler);
        Thread networkThread = new Thread(networkRunnable);
        networkThread.start();    	
        
		Timer   timer   =   new   Timer();   
		timer.schedule(new WelcomeLaunchTask(this), 2000);	
	}
	
	@Override   
	protected   void   onDestroy()   {   
		super.onDestroy();   
	}			
}
