/*
 * Sets process-wide state once at application start. It resets the cached account and trade data
 * in AppConfig, selects the production servers and starts each process with no cookies. It then
 * makes the device-brand flags persist across launches and builds AppConfig.appName from the
 * manufacturer, model and channel string.
 */
package com.alipay.android.client.pad;

import android.app.Application;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.lang.reflect.Field;

public class AlipayApplication extends Application{
    public static AlipayApplication instance;
    public void onCreate()
    {
        // Set before anything else, so code run during the rest of startup can already reach the
        // application through the static field.
        instance = this;
        super.onCreate();
        
        AppConfig.debugMode = false;
        AppConfig.deviceId = "";
        AppConfig.accountInfoCache = null;
        AppConfig.tradeRecordCache = null;
        AppConfig.tradeRemindCache = null;
        AppConfig.accountInfoCache2 = null;
  
        AppConfig.useProductionServers();
        
        // CookieSyncManager is created before CookieManager is used, as older Android versions
        // require; both removal calls then drop persistent and session cookies.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().removeSessionCookie();
        
        new StartupTask();    
        
        new PadConstants();
        
        final SettingsStore store = new SettingsStore(this);

        
        // Enable for Motorola devices
        if (store.getSetting("motoInternal").equals("moto")) {
            BuildConfig.motoDevice = true;
        }

        // Enable for Samsung devices
        if (store.getSetting("samsungInternal").equals("samsung")) {
            BuildConfig.samsungDevice = true;
        }
        
        // Together with the reads above, this makes each flag sticky: a stored value turns the
        // flag on, and a flag already true is written back, so later launches keep it.
        if (BuildConfig.motoDevice) {
            store.putSetting("motoInternal", "moto");
        }
        
        if (BuildConfig.samsungDevice) {            
            store.putSetting("samsungInternal", "samsung");
        }

        try
        {
            // MANUFACTURER is read through reflection. If the lookup fails, the exception is only
            // printed and appName keeps its previous value. There is no separator between brand
            // and model: brand "X" with model "Y" gives "XY," followed by the channel string.
            Field fieldBrand = Build.class
                                     .getDeclaredField( "MANUFACTURER" );
           
            fieldBrand.setAccessible(true);
           
            AppConfig.appName = fieldBrand.get( Build.class ).toString() + 
            							Build.MODEL + "," + getString(R.string.alipay_android_channel);
        }
        catch(IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch(SecurityException e)
        {
            e.printStackTrace();
        }
        catch(NoSuchFieldException e )
        {
            e.printStackTrace();
        }            
       
    }
    
    
}
