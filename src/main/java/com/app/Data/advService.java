/*
 * Keeps the counters that decide when an interstitial ad is due, stored in the appInfo.prefName
 * shared preferences. saveAdvAction increments the stored "advAction" count, and reset sets it
 * back to zero. showInterstitial returns true once that count reaches action, or while the
 * "AdvFirst" flag is still 0, which saveAdvFirst sets to 1. action_current mirrors the last count
 * read or written.
 */
package com.app.Data;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.englishidioms.appInfo;

public class advService {

    /**
     * Threshold for the stored count: with 12, the twelfth saved action makes showInterstitial
     * return true.
     */
    public static int action = 12;
    public static int action_current = 0;

    public static boolean AdTest = false;
    public static String AdUnitId_Test_Banner = "ca-app-pub-3940256099942544/6300978111";
    public static String AdUnitId_Test_Interstitial = "ca-app-pub-3940256099942544/1033173712";

    public static int getAdvFirst(Context context) {
        int iAdv = 0;
        try {
            SharedPreferences prefs = context.getSharedPreferences(
                    appInfo.prefName, Context.MODE_PRIVATE);

            iAdv = prefs.getInt("AdvFirst", 0);
        } catch (Exception ex) {
            // Any failure while reading yields 0, which makes showInterstitial return true.
            return 0;
        }
        return iAdv;
    }

    public static void saveAdvFirst(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                appInfo.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("AdvFirst", 1);
        // commit writes synchronously, so a read right after sees the flag.
        editor.commit();
    }


    public static int getAdvAction_Current(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                appInfo.prefName, Context.MODE_PRIVATE);

        action_current = prefs.getInt("advAction", 0);
        return action_current;
    }

    public static void saveAdvAction(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                appInfo.prefName, Context.MODE_PRIVATE);

        // The count is re-read from preferences before incrementing, so it continues across
        // restarts instead of starting from the static field.
        action_current = prefs.getInt("advAction", 0);

        action_current += 1;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("advAction", action_current);
        editor.commit();
    }

    public static void reset(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                appInfo.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        action_current = 0;
        editor.putInt("advAction", 0);
        editor.commit();
    }


    public static boolean showInterstitial(Context context) {
        getAdvAction_Current(context);

        // Example: count 11 with the flag at 1 gives false, and count 12 gives true; with the flag
        // at 0, the result is true whatever the count.
        if (action_current >= action || getAdvFirst(context) == 0)
            return true;
        else
            return false;

    }
}
