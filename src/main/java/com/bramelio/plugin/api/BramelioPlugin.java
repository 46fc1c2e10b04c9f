/*
 * Checks a few guards, then chains two background steps through one presenter. Operation 1 runs
 * with the signed message, and a passed scan makes the presenter send a query as operation 3,
 * whose answer returns to the same presenter. RuntimeFlags.started is set before the first step
 * and cleared on any final response, so only one payment runs at a time. The application context
 * is stored in PluginConfig so that the final toast needs no activity.
 */
package com.bramelio.plugin.api;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.bramelio.plugin.Presenter.base.BasePresenter;
import com.bramelio.plugin.callback.NoDialogCallback;
import com.bramelio.plugin.config.PluginConfig;
import com.bramelio.plugin.config.RuntimeFlags;
import com.bramelio.plugin.core.PermissionChecker;
import com.bramelio.plugin.core.task.PayAsyncTask;
import com.bramelio.plugin.core.task.result.ResultFactory;
import com.bramelio.plugin.response.PayResponse;
import com.bramelio.plugin.utils.Logger;
import com.bramelio.plugin.utils.PluginTools;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Entry point of the pay plugin: order init and security scan (operation 1), then the query of
 * how the trade ended (operation 3), all against ServerConfig.serverUrl.
 */
public final class BramelioPlugin {

    /** Asks the pay server for the trade's transStatus. */
    static final String FUNCODE_QUERY = "B003";

    /**
     * Starts a payment of the signed order message on the UI thread. The caller finishes soon
     * after, so the steps show no dialog and hold only the application context; the outcome is
     * shown as a toast.
     */
    public static void pay(Activity activity, String message) {
        // A second call made while started is still true returns here, until onResponse clears the
        // flag.
        if (!RuntimeFlags.enabled || RuntimeFlags.started) {
            Logger.error("插件不可用或正在支付");
            return;
        }
        if (!PermissionChecker.isMainThread()) {
            Logger.error("请在主线程调用支付");
            return;
        }
        if (!PermissionChecker.hasRequiredPermissions(activity)) {
            Logger.error("缺少插件所需的权限");
            return;
        }
        // Values stay undecoded, as the merchant signed them; the String cast below holds because
        // parseMap stores only Strings.
        HashMap order = PluginTools.parseMap(message, false);
        Iterator keys = order.keySet().iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            // Every key not in optionalOrderKeys needs a non-empty value: "mhtOrderNo=" parses to
            // an empty value and stops the payment here, before any flag changes.
            if (!PluginConfig.optionalOrderKeys.contains(key) && TextUtils.isEmpty((String) order.get(key))) {
                Logger.error("订单字段" + key + "为空");
                return;
            }
        }
        // Stored before the task starts because the toast in onResponse reads it after the caller
        // has finished.
        PluginConfig.setContext(activity.getApplicationContext());
        RuntimeFlags.started = true;
        new PayAsyncTask(new NoDialogCallback(new PayPresenter(order)), 1, null)
                .execute(new String[]{message});
    }

    private static final class PayPresenter extends BasePresenter {

        private final HashMap order;

        PayPresenter(HashMap order) {
            this.order = order;
        }

        @Override
        public void onResponse(PayResponse response) {
            Logger.info(response.toString());
            // Init and scan passed (the scan marks its result with funCode 2): the server tells
            // whether the trade was paid.
            if (response.funCode == 2 && ResultFactory.STATUS_SUCCESS.equals(response.status)) {
                HashMap query = new HashMap();
                query.put("funcode", FUNCODE_QUERY);
                query.put("appId", order.get("appId"));
                query.put("mhtOrderNo", order.get("mhtOrderNo"));
                query.put("mhtCharset", order.get("mhtCharset"));
                // Passing this presenter again routes the query's response back into this method,
                // where it falls through to the final branch.
                new PayAsyncTask(new NoDialogCallback(this), 3, null)
                        .execute(new String[]{PluginTools.formatMap(query, false, false)});
                return;
            }
            // Any other response ends the payment, so the flag is cleared first and pay can be
            // called again.
            RuntimeFlags.started = false;
            // Paid only when the query's transStatus is A001.
            boolean paid = response.funCode == 3 && ResultFactory.STATUS_SUCCESS.equals(response.status);
            Toast.makeText(PluginConfig.getContext(), paid ? "支付成功" : "支付未完成(" + response.respCode + ")",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
