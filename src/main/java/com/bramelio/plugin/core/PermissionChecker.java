/*
 * Static checks made before a payment: whether the calling thread is named main, whether the app
 * declares every permission in a fixed list, and whether an order's channel type is one the plugin
 * accepts. Both lists are filled once when the class loads.
 */
package com.bramelio.plugin.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PermissionChecker
{
    private static ArrayList requiredPermissions = new ArrayList();
    private static ArrayList supportedChannels = new ArrayList();

  
    public static boolean isMainThread()
    {
      // Compares the thread name without regard to case.
      return Thread.currentThread().getName().equalsIgnoreCase("main");
    }
    public static boolean hasRequiredPermissions(Activity paramActivity)
    {
      try
      {
        String[] arrayOfString1 = paramActivity.getPackageManager().getPackageInfo(paramActivity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        Iterator localIterator = requiredPermissions.iterator();
        // Counts the required permissions found among those the app requests, ignoring case. The
        // inner break counts each one at most once, so the result is true only when all six match.
        int i = 0;
        while (true)
        {
          if (!localIterator.hasNext())
            return i == requiredPermissions.size();
          String str = (String)localIterator.next();
          for (String str1 : arrayOfString1)
          {
            if (str1.equalsIgnoreCase(str))
            {
              i++;
              break;
            }
          }
        }
      }
      catch (Exception localException) {
        // Any failure, such as a package lookup error, reports the permissions as missing.
        return false;
      }
    }

    public static boolean isChannelSupported(HashMap paramHashMap)
    {
      // Orders with no channel key pass, and otherwise only listed values such as 13 pass.
      if (paramHashMap.containsKey("payChannelType"))
      {
        String str = (String)paramHashMap.get("payChannelType");
        return supportedChannels.contains(str);
      }
      return true;
    }
    static
    {
        requiredPermissions.add("android.permission.INTERNET");
        requiredPermissions.add("android.permission.ACCESS_NETWORK_STATE");
        requiredPermissions.add("android.permission.CHANGE_NETWORK_STATE");
        requiredPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        requiredPermissions.add("android.permission.READ_PHONE_STATE");
        requiredPermissions.add("android.permission.ACCESS_WIFI_STATE");

        supportedChannels.add("13");

    }
}
