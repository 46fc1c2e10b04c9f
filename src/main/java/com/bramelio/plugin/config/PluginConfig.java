/*
 * Keeps the plugin's Android Context in a static field, next to two lookup tables that are filled
 * once when the class loads. Setting the context also resets the started flag in RuntimeFlags.
 */
package com.bramelio.plugin.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public final class  PluginConfig
{
  static Context context = null;

  public static ArrayList optionalOrderKeys;
  public static HashMap resourceIds;

  public static Context getContext()
  {
    return context;
  }
  public static void setContext(Context paramContext)
  {
    context = paramContext;
    // Each context change puts the started flag back to false.
    RuntimeFlags.started = false;
  }

  static
  {
    ArrayList localArrayList = new ArrayList();
    optionalOrderKeys = localArrayList;
    localArrayList.add("mhtOrderTimeOut");
    optionalOrderKeys.add("payChannelType");
    optionalOrderKeys.add("mhtReserved");
    optionalOrderKeys.add("consumerId");
    optionalOrderKeys.add("consumerName");

    HashMap localHashMap = new HashMap();
    resourceIds = localHashMap;
    // This is the only entry, and its id is 0.
    localHashMap.put("tips_bg.9.png", Integer.valueOf(0));

  }
}
