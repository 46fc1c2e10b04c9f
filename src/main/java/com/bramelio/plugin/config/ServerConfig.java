/*
 * Holds the one server URL every payment request is posted to.
 */
package com.bramelio.plugin.config;

import com.renledex.dashou.base.AppConf;

/**
 * The plugin's pay server: order init, security scan and transaction query all go to this URL.
 */
public final class ServerConfig {
    public static String serverUrl = AppConf.server("https://pay.example/plugin/trade");
}
