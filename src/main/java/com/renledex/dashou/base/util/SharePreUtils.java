/*
 * Reads and writes key-value settings in Android SharedPreferences. The getters and setters
 * without a file name, including the "Cache" ones, all open the same private file named by
 * SP_FILE_NAME, so a value written by one is read by the other. Overloads taking pfName work on
 * any named file. Getters catch exceptions, such as a key holding another type, and return the
 * default. Setters let exceptions through and write with commit, which saves before returning.
 */
package com.renledex.dashou.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharePreUtils {

    /**
     * This is the file used by every method that takes no file name argument.
     */
    public final static String SP_FILE_NAME = "dashou";
    public final static String SP_FILE_PUP = "pupdashou";
    /**
     * These are key names for callers; none of them is read in this class.
     */
    public static final String HOME_TOP_MSG = "HOME_TOP_MSG";
    public static final String MY_COMMENT_MSG = "MY_COMMENT_MSG";
    public static final String MALL_NOTICE_ID = "MALL_NOTICE_ID";
    public static final String NOTICE_MSG = "NOTICE_MSG";
    public static final String ADD_SHORT_CUT = "ADD_SHORT_CUT";
    public static final String CIRCLE_ID = "CIRCLE_ID";
    public static final String HUODONG_ID = "HUODONG_ID";
    public static final String AWARD_DATE = "date_award";
    public static final String AWARD_ID = "id_award";
    public static final String THEME_TYPE = "THEME_TYPE";

    public static SharedPreferences getSharePreferences(Context context) {

        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * This returns the same file as getSharePreferences, so "cache" values share storage with all
     * other settings.
     */
    public static SharedPreferences getCacheSharePreferences(Context context) {

        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String key) {
        // The initial value serves both as getString's default and as the fallback on error, so a
        // missing key, a failed read and a stored value equal to it all return the same result.
        String value = "";
        try {
            value = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getCacheStringPreference(Context context, String key) {
        String value = "";
        try {
            value = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

	public static boolean getCacheBooleanPreference(Context context, String key, boolean defValue) {
		// defValue is returned for a missing key, and also when the stored value is not a boolean,
		// because getBoolean's ClassCastException is caught.
		boolean value = defValue;
		try {
			value = context.getSharedPreferences(SP_FILE_NAME,
                    Context.MODE_PRIVATE).getBoolean(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

    public static void setCacheBooleanPreference(Context context, String key, boolean value) {
        // commit writes to disk before returning, so this blocks the calling thread.
        context.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

	public static void setStringPreference(Context context, String key,
			String value) {
		context.getSharedPreferences(SP_FILE_NAME,
				Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void setCacheStringPreference(Context context, String key,
			String value) {
		context.getSharedPreferences(SP_FILE_NAME,
				Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

    public static long getCacheLongPreference(Context context, String key) {
        // A missing key yields 0, the same result as a stored zero.
        long value = 0;
        try {
            value = context.getSharedPreferences(SP_FILE_NAME,
                    Context.MODE_PRIVATE).getLong(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void setCacheLongPreference(Context context, String key,
                                               long value) {
        context.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    /**
     * Each key that starts with the given prefix is overwritten with an empty string rather than
     * removed, so contains still reports it afterwards. For example, prefix "CIRCLE_ID" matches
     * both "CIRCLE_ID" and "CIRCLE_ID_7".
     */
    public static void deleteCacheKeyLikePreference(Context context, String key) {
        try {
            SharedPreferences SP = context.getSharedPreferences(
                    SP_FILE_NAME, Context.MODE_PRIVATE);
            Map<String, ?> map = SP.getAll();
            Set<String> keys = map.keySet();
            // All edits go into one editor and are committed once, so every match is written in a
            // single save.
            SharedPreferences.Editor editor = SP.edit();
            for (String k : keys) {
                if (k.startsWith(key)) {
                    editor.putString(k, "");
                }
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * contains and remove take the file name, so they can target SP_FILE_PUP or any other file;
     * remove deletes the key outright.
     */
    public static boolean contains(Context context, String filename, String key) {
        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).contains(key);
    }

    public static void remove(Context context, String filename, String key) {
        context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit().remove(key).commit();
    }


    public static SharedPreferences getSharePreferences(Context context, String pfName) {
        return context.getSharedPreferences(pfName, Context.MODE_PRIVATE);
    }

    /**
     * defValue is reused as the result: the stored value replaces it, and it comes back unchanged
     * if the key is missing or the read throws.
     */
    public static String getStringPreference(Context context, String pfName, String key, String defValue) {

        try {
            defValue = context.getSharedPreferences(pfName, Context.MODE_PRIVATE).getString(key, defValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defValue;
    }

    public static void setStringPreference(Context context, String pfName, String key, String value) {
        context.getSharedPreferences(pfName,
                Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static boolean getBooleanPreference(Context context, String pfName, String key, boolean defValue) {
        try {
            defValue = context.getSharedPreferences(pfName, Context.MODE_PRIVATE).getBoolean(key, defValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defValue;
    }

    public static void setBooleanPreference(Context context, String pfNmae, String key, boolean value) {
        context.getSharedPreferences(pfNmae, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * A key stored as another type, such as a long from setCacheLongPreference, makes getInt
     * throw; the exception is caught and defValue is returned.
     */
    public static int getIntPreference(Context context, String pfName, String key, int defValue) {
        try {
            defValue = context.getSharedPreferences(pfName, Context.MODE_PRIVATE).getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static void setIntPreference(Context context, String pfName, String key, int value) {
        context.getSharedPreferences(pfName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

}
