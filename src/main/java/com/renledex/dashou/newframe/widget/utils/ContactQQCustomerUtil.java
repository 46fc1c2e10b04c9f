/*
 * Both methods start QQ through a custom URI with ACTION_VIEW. The chat checks that the QQ package
 * is installed before starting, while the group join starts right away and turns
 * ActivityNotFoundException into the same toast.
 */
package com.renledex.dashou.newframe.widget.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.IntentUtils;

/**
 * Opens QQ: a chat with customer service, or a game's QQ group by its key. Without QQ only a
 * toast is shown.
 */
public class ContactQQCustomerUtil {

    /** Same customer-service QQ number as the user screen (XUserActivity). */
    private static final String CUSTOMER_QQ = "123456789";

    public static void contactQQCustomer(Context context) {
        if (IntentUtils.isGameInstall(context, "com.tencent.mobileqq")) {
            // CUSTOMER_QQ is appended as the uin query value.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + CUSTOMER_QQ));
            context.startActivity(intent);
        } else {
            CommonUtils.showToast(context, "您还未安装QQ!");
        }
    }

    /** Opens QQ's join page for the group with key qqKey. */
    public static void joinQQGroup(Activity activity, String qqKey) {
        // qqKey is appended as it is, after the already percent-encoded prefix, so the key itself
        // is not encoded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqKey));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonUtils.showToast(activity, "您还未安装QQ!");
        }
    }
}
