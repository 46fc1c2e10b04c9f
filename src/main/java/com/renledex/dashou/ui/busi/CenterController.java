/*
 * Builds a comma-separated list of launcher app names that pass two CommonUtils text checks. The
 * list is cached in shared preferences under "APPS", with a timestamp under "APPS_PERIOD". A
 * caller gets either the cached string or a freshly scanned one, through the same callback when
 * one is given.
 */
package com.renledex.dashou.ui.busi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DateUtil;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.ui.entity.AppInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CenterController {

    private static String TAG = CenterController.class.getSimpleName();

    /**
     * The callback runs before return on the cache path, but only after the AsyncTask finishes on
     * the scan path.
     */
    public static void collectApplications(boolean refresh, final Context mContext, final IController callback) {
        final String applications = SharePreUtils.getStringPreference(mContext, "APPS");
        final String periodDate = SharePreUtils.getStringPreference(mContext, "APPS_PERIOD");
        // Stays 0 when no timestamp is stored, which forces a rescan below.
        int compSeconds = 0;

        if (!TextUtils.isEmpty(periodDate)) {
            compSeconds = DateUtil.getDiffSencondsBetweenDates(new Date(), DateUtil.getDateFromString(null, periodDate));
        }

        // The cache is reused only when refresh is false and the difference is nonzero and at most
        // 3600; 0 or anything above 3600 rescans.
        if (!refresh && (compSeconds <= 3600 && compSeconds != 0)) {
            if (callback != null) {
                callback.onControllerCallback(applications);
            }
        } else {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);

                    List<ResolveInfo> raws = mContext.getPackageManager().queryIntentActivities(intent, 0);

                    List<AppInfo> data = new ArrayList<AppInfo>();
                    for (ResolveInfo ri : raws) {
                        data.add(new AppInfo(mContext, ri));
                    }

                    String str = "";
                    for (int i = 0; i < data.size(); i++) {
                        // Only names passing both checks are kept; the comma test uses the index
                        // in the full list.
                        if (CommonUtils.isChinese(data.get(i).getName()) && CommonUtils.isGame(data.get(i).getName())) {
                            str += data.get(i).getName();
                            if (i != data.size() - 1) {
                                str += ",";
                            }
                        }
                    }

                    // A 300-character result keeps its first 255 characters, which may cut the
                    // last name short.
                    if (str.length() > 255) {
                        str = str.substring(0, 255);
                    }

                    return str;
                }

                @Override
                protected void onPostExecute(String result) {
                    // The timestamp written here is what the next call compares against.
                    SharePreUtils.setStringPreference(mContext, "APPS", result);
                    SharePreUtils.setStringPreference(mContext, "APPS_PERIOD", DateUtil.getFormatDateWithCurrent(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                    if (callback != null) {
                        callback.onControllerCallback(result);
                    }
                }
            }.execute();
        }
    }
}
