/*
 * Process-wide flags: started begins false and is reset by setContext, while enabled starts true.
 */
package com.bramelio.plugin.config;

public final class  RuntimeFlags
{
  public static boolean started;
  public static boolean enabled = true;
}
