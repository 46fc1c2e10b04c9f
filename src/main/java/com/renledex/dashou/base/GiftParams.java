/*
 * Maps integer gift statuses and activity is_end states to labels, colour resources and drawable
 * resources through parallel switches. These switches must stay in step, so adding a status means
 * adding a case to each. The *New methods and getGiftStatusDrawable only forward to the older
 * ones.
 */
package com.renledex.dashou.base;

import com.renledex.dashou.R;

/**
 * Label, colours and backgrounds of a gift status (0/2 结束, 1 预约, 3 领取, 4 淘号; other values
 * show as 预约) and of an activity state (is_end: -1 coming, 0 running, 1 ended, 3 winners list).
 */
public class GiftParams {

    private static final int STATUS_END = 0;
    private static final int STATUS_ORDER = 1;
    private static final int STATUS_END_2 = 2;
    private static final int STATUS_GET = 3;
    private static final int STATUS_TAO = 4;

    /**
     * Example: status 2 gives the same label as 0; an unknown status such as 7 falls to the
     * default label.
     */
    public static String getGiftStatus(int status) {
        switch (status) {
            case STATUS_END:
            case STATUS_END_2:
                return "结束";
            case STATUS_GET:
                return "领取";
            case STATUS_TAO:
                return "淘号";
            default:
                return "预约";
        }
    }

    /**
     * Only claimable gifts (领取, 淘号) can be clicked; GiftController handles just these two.
     */
    public static boolean canClick(int status) {
        // Statuses 0, 1, 2 and any unknown value return false.
        return status == STATUS_GET || status == STATUS_TAO;
    }

    public static int getGiftStatusTextColor(int status) {
        switch (status) {
            case STATUS_END:
            case STATUS_END_2:
                return R.color.gift_status_end;
            case STATUS_GET:
                return R.color.gift_status_get;
            case STATUS_TAO:
                return R.color.gift_status_tao;
            // Unlisted statuses, 1 included, use the gift_status_older colour.
            default:
                return R.color.gift_status_older;
        }
    }

    public static int getGiftStatusTextColorNew(int status) {
        return getGiftStatusTextColor(status);
    }

    public static int getEventStatusBgNew(int status) {
        switch (status) {
            case STATUS_END:
            case STATUS_END_2:
                return R.drawable.gift_end_btn_unselected;
            case STATUS_GET:
                return R.drawable.gift_get_btn;
            case STATUS_TAO:
                return R.drawable.gift_tao_btn;
            default:
                return R.drawable.gift_order_btn;
        }
    }

    public static int getGiftStatusDrawable(int status) {
        return getEventStatusBgNew(status);
    }

    /**
     * Example: is_end 1, or any value other than -1, 0 or 3, gets the ended colour.
     */
    public static int getHuodongStatusColor(int isEnd) {
        switch (isEnd) {
            case -1:
                return R.color.gift_status_older;
            case 0:
                return R.color.gift_status_get;
            case 3:
                return R.color.gift_status_tao;
            default:
                return R.color.gift_status_end;
        }
    }

    /**
     * is_end 3 has no case here, so it gets the tao colour from getHuodongStatusColor but the
     * ended background.
     */
    public static int getHuodongStatusBg(int isEnd) {
        switch (isEnd) {
            case -1:
                return R.drawable.gift_order_btn;
            case 0:
                return R.drawable.gift_get_btn;
            default:
                return R.drawable.gift_end_btn_unselected;
        }
    }
}
