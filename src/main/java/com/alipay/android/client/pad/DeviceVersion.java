/*
 * Decides whether the device is a 3G model by reading the framework entry of /etc/version.conf and
 * checking it for a 3G marker. The answer is kept in a static Boolean, so later calls skip the
 * file while that cache is set.
 */
package com.alipay.android.client.pad;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 设备版本相关信息。
 * 
 * 
 */
public final class DeviceVersion {
    /* 缓存计算数据 */
    public static Boolean cachedIs3G;

    static {
        Uri.parse("content://contacts/phones");
        // Null means not yet computed; is3GDevice fills it on its first call.
        cachedIs3G = null;
    }

    /**
     * 获取指定版本名的值
     *
     * @param fieldName {@link String}
     * @return {@link String}
     */
    private static String readVersionValue(String fieldName) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/etc/version.conf"), 1024);
            try {
                String lineVal;
                while ((lineVal = reader.readLine()) != null) {
                    if (lineVal.indexOf(fieldName) != -1) {
                        // Returns the text after the first comma of the first line that contains
                        // the field name anywhere. For example, "framework,A3GW" gives "A3GW". A
                        // line with no comma yields the whole line, since indexOf gives -1 and
                        // adding 1 makes 0.
                        return lineVal.substring(lineVal.indexOf(',') + 1, lineVal.length());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {

        }

        // Reached when the file is absent or unreadable, or when no line contains the field name,
        // because every exception is swallowed.
        return null;
    }

    /**
     * 3G设备判断。<br>
     * framework版本中含有以下标识即为3G设备: <br>
     * 3GC <br>
     * 3GW <br>
     * 
     * @return {@link boolean}
     */
    public static boolean is3GDevice() {
        boolean result = false;
        // A cached true or false wins. A missing file is cached as false too.
        if (cachedIs3G != null)
            return cachedIs3G;
        String frameworkVersion = readVersionValue("framework");
        if (frameworkVersion != null) {
            // Either marker anywhere in the value counts, so "X-3GC-Y" is a 3G device.
            if (frameworkVersion.indexOf("3GC") != -1 || frameworkVersion.indexOf("3GW") != -1)
                result = true;
        }
        cachedIs3G = result;
        return result;
    }
}
