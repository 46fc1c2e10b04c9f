/*
 * Static helpers with no state beyond the Toast field that showToast and cancelToastAnim share,
 * plus a fixed word list for isGame.
 */
package com.renledex.dashou.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small UI helpers: toasts, clipboard, text.
 */
public class CommonUtils {

    /**
     * The toast on screen; a new one replaces it.
     */
    private static Toast toast;

    /**
     * Words of installed apps that are not games (CenterController reports only games).
     */
    private static final String[] NOT_GAME_WORDS = {"设置", "系统", "浏览器", "输入法", "相机", "相册", "电话",
            "短信", "联系人", "日历", "时钟", "计算器", "文件", "安全", "管家", "助手", "商店", "市场", "录音", "天气", "音乐", "视频"};

    public static void showToast(Context context, String msg) {
        cancelToastAnim();
        // The application context keeps the static toast from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        // Resolves the string resource, then goes through the text overload.
        showToast(context, context.getString(resId));
    }

    /**
     * Takes the current toast off the screen, if any.
     */
    public static void cancelToastAnim() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the plain text is set.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * The first maxLength characters followed by "..." when text is longer.
     */
    public static String subStringOfTextView(String text, int maxLength) {
        // Example: "abcdef" with maxLength 4 gives "abcd..."; "abcd" comes back unchanged, and
        // null stays null.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Whether text contains a Chinese character.
     */
    public static boolean isChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Only the basic CJK Unified Ideographs block counts, so text with only Chinese
            // punctuation or extension-block characters returns false.
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether an app name may be a game: it contains none of the words of tool and system apps.
     */
    public static boolean isGame(String name) {
        for (String word : NOT_GAME_WORDS) {
            // Substring match: "系统更新" contains 系统, so it is not a game; name must not be null.
            if (name.contains(word)) {
                return false;
            }
        }
        return true;
    }

    public static String throwable2String(Throwable throwable) {
        // Captures the full printed trace, causes included, as one string.
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
