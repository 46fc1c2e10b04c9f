/*
 * Static slots tracking whether a dialog is active and which one it is.
 */
package com.bramelio.plugin.config;

import com.bramelio.plugin.dialog.BaseDialog;

public final class SdkState
{
  public static boolean dialogActive = false;
  public static BaseDialog currentDialog = null;
}
