/*
 * Lazily builds one process-wide record of screen size, network operator, channel, app version and
 * normalized device identifiers. From these it derives a client id and a client name. Both
 * identifiers are forced to exactly 15 characters by padding with a fixed digit string and
 * cutting. When the subscriber id is missing, getClientId creates an id once and persists it in
 * SettingsStore under "clientId".
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.alipay.android.common.PageTimeTracker;

public final class DeviceInfo
{
  private static DeviceInfo instance = null;

  private String versionName = null;

  private String channel = "";

  private String imei = null;

  private String imsi = null;

  private String networkOperator = null;

  private int screenWidth = 0;

  private int screenHeight = 0;

  private SettingsStore store = null;

  private DeviceInfo(Context context)
  {
    int heightPixels = PageTimeTracker.getDisplayMetrics(context).heightPixels;
    int widthPixels = PageTimeTracker.getDisplayMetrics(context).widthPixels;
    this.store = new SettingsStore(context);
    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
    String operatorName = telephonyManager.getNetworkOperatorName();
    this.networkOperator = operatorName;
    this.screenWidth = widthPixels;
    this.screenHeight = heightPixels;
    try
    {
      setImei(telephonyManager.getDeviceId());
      String subscriberId = telephonyManager.getSubscriberId();
      if (subscriberId != null)
        subscriberId = (subscriberId + "123456789012345").substring(0, 15);
      this.imsi = subscriberId;
    }
    catch (Exception e)
    {
      // device identifiers are optional
    }
    this.channel = context.getString(R.string.useragent);
  }

  public static DeviceInfo getInstance(Context context)
  {
    // Only the first caller's context is used; later calls return the same object whatever context
    // they pass.
    if (instance == null)
    {
      instance = new DeviceInfo(context);
      try
      {
        String packageName = context.getPackageName();
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 1);
        instance.versionName = packageInfo.versionName;
      }
      catch (PackageManager.NameNotFoundException e)
      {
        // On failure versionName stays null.
        e.printStackTrace();
      }
    }
    return instance;
  }

  private String createClientId(String suffix)
  {
    String clientId = this.store.getSetting("clientId");
    // Once a value is stored it is returned as is, so the suffix passed on later calls is ignored.
    if ((clientId == null) || (clientId.equals("")) || (clientId.length() <= 0))
    {
      String timestamp = Long.toString(System.currentTimeMillis());
      // The millisecond clock is fitted to 15 characters, e.g. a 13-digit value gets "12"
      // appended.
      if (timestamp.length() > 15)
        timestamp = timestamp.substring(0, 15);
      else if (timestamp.length() < 15)
        timestamp = timestamp + "123456789012345".substring(0, 15 - timestamp.length());
      clientId = timestamp + "|" + suffix;
      this.store.putSetting("clientId", clientId);
    }
    return clientId;
  }

  private void setImei(String deviceId)
  {
    String value = deviceId;
    if (value != null)
    {
      byte[] bytes = deviceId.getBytes();
      // Each non-digit byte becomes '0' before padding, e.g. "A1234" ends as "012341234567890".
      for (int index = 0; index < bytes.length; index++)
        if ((bytes[index] < '0') || (bytes[index] > '9'))
          bytes[index] = 48;
      String digits = new String(bytes);
      value = (digits + "123456789012345").substring(0, 15);
    }
    this.imei = value;
  }

  public final String getClientId()
  {
    // Four cases. With neither id, a stored timestamp id is joined to fifteen zeros. With only the
    // subscriber id, it is joined to fifteen zeros and not stored. With only the device id, a
    // stored timestamp id is joined to it. With both, the result is subscriber|device.
    return this.imei == null && this.imsi == null ? createClientId("000000000000000") : this.imei == null ? this.imsi + "|000000000000000" : this.imsi == null ? createClientId(this.imei) : this.imsi + "|" + this.imei;
  }

  public final String getClientName()
  {
    // An empty channel string gives the bare name; otherwise the channel is appended after a
    // hyphen.
    return this.channel.equals("") ? "ANDROID-PAD" : "ANDROID-PAD-" + this.channel;
  }

  public final String getNetworkOperator()
  {
    return this.networkOperator;
  }

  public final int getScreenHeight()
  {
    return this.screenHeight;
  }

  public final int getScreenWidth()
  {
    return this.screenWidth;
  }

  public final String getVersionName()
  {
    return this.versionName;
  }
}
