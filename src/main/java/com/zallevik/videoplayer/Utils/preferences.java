/*
 * Wraps SharedPreferences reads and writes in typed static helpers that keep no state of their own
 * and reopen their store on every call. Savers write through an Editor and call commit, which
 * writes synchronously before returning, so a later getter on the same store sees the value. When
 * a key is absent, each getter returns its own default: 1, 0, 30, 40, 50, 5, "0:1:5", "0" or "".
 * Pairing a saver with a different getter for the same key can therefore change what a missing
 * value looks like. Reading a key with a getter of the wrong type, such as getInt on a key stored
 * by putString, throws ClassCastException.
 */
package com.zallevik.videoplayer.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Static helpers over two separate stores. Most use the named file Constant.SHARED_PREFS, opened
 * with MODE_PRIVATE. The path, video, album, extension and bitmap helpers use the default
 * preferences file. A key written to one store is never seen through the other.
 */
public class preferences {


    /**
     * Writes an int under the caller's key in the private named file. The key and value are logged
     * at error level under tag Utils before the write.
     */
    public static void saveView(Context con, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        // commit blocks the calling thread until the write finishes, so a getView called right
        // after returns the new value.
        edit.commit();
    }

    /**
     * Returns 1 when the key was never saved, so a fresh install reads 1 here but 0 through
     * getSelectedIndex for the same missing key.
     */
    public static int getView(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        int key_Id = pref.getInt(key, 1);
        return key_Id;
    }

    /**
     * Returns "" for a missing key. It reads the same file as getSettings, get_dialog_path and
     * get_extention, which return "0" instead.
     */
    public static String getFromUserDefaults(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        String key_Id = pref.getString(key, "");
        return key_Id;
    }

    /**
     * String counterpart of getFromUserDefaults. It skips the logging that most other savers do.
     */
    public static void saveToUserDefaults(Context con, String key, String value) {

        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Same body as saveView and saveInt. Only the paired getters differ, by their defaults.
     */
    public static void saveSelectedIndex(Context con, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Defaults to 0 when the key is absent.
     */
    public static int getSelectedIndex(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        int key_Id = pref.getInt(key, 0);
        return key_Id;
    }

    /**
     * Stores the value as a string, so it must be read back with a string getter such as
     * getMultiSelectedIndex.
     */
    public static void saveMultiSelectedIndex(Context con, String key, String value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Returns the literal "0:1:5" when nothing was saved. No parsing happens here; the caller
     * receives the raw string.
     */
    public static String getMultiSelectedIndex(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        String key_Id = pref.getString(key, "0:1:5");
        return key_Id;
    }

    /**
     * Int saver for the same named file. Any int getter in this class can read the key back.
     */
    public static void saveThumbnail(Context con, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Missing key yields 0.
     */
    public static int getThumbnail(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        int key_Id = pref.getInt(key, 0);
        return key_Id;
    }

    /**
     * Same write path as saveView. The key is chosen by the caller.
     */
    public static void saveLength(Context con, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Missing key yields 1, matching getView.
     */
    public static int getLength(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        int key_Id = pref.getInt(key, 1);
        return key_Id;
    }

    /**
     * Stores an int. Not to be confused with save_extention, which stores a string.
     */
    public static void saveFileExtention(Context con, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Missing key yields 30. Example: getFileExtention(con, Constant.FILE_EXTENTION) on an empty
     * file returns 30.
     */
    public static int getFileExtention(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        int key_Id = pref.getInt(key, 30);
        return key_Id;
    }

    /**
     * Int saver into the named file.
     */
    public static void saveResolution(Context con, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Missing key yields 40.
     */
    public static int getResolution(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        int key_Id = pref.getInt(key, 40);
        return key_Id;
    }

    /**
     * Int saver into the named file.
     */
    public static void saveLocation(Context con, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Missing key yields 50.
     */
    public static int getLocation(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        int key_Id = pref.getInt(key, 50);
        return key_Id;
    }

    /**
     * Int saver into the named file.
     */
    public static void saveSize(Context con, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Missing key yields 5.
     */
    public static int getSize(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        int key_Id = pref.getInt(key, 5);
        return key_Id;
    }

    /**
     * Int saver into the named file.
     */
    public static void saveDuration(Context con, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Missing key yields 0.
     */
    public static int getDuration(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        int key_Id = pref.getInt(key, 0);
        return key_Id;
    }

    /**
     * Unlogged string saver into the named file.
     */
    public static void saveSettings(Context con, String key, String value) {

        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Missing key yields "0", whereas getFromUserDefaults on the same missing key yields "".
     */
    public static String getSettings(Context con, String key) {

        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        String key_Id = pref.getString(key, "0");
        return key_Id;
    }

    /**
     * Generic unlogged int saver into the named file.
     */
    public static void saveInt(Context con, String key, int value) {

        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Missing key yields 0 and nothing is logged.
     */
    public static int getInt(Context con, String key) {

        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        int key_Id = pref.getInt(key, 0);
        return key_Id;
    }


    /**
     * Writes to the default preferences file under the fixed key PREF_PATHS, replacing the whole
     * stored string on each call.
     */
    public static void setPaths(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(Constant.PREF_PATHS, paths).commit();
    }

    /**
     * Missing key yields "". A value written with saveToUserDefaults under the same key name is
     * not visible here, because that helper writes to the named file.
     */
    public static String getPaths(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(Constant.PREF_PATHS, "");
    }

    /**
     * Replaces the single string stored under ALL_VIDEO in the default file.
     */
    public static void setVideoData(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(Constant.ALL_VIDEO, paths).commit();
    }

    /**
     * Missing key yields "".
     */
    public static String getVideoData(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(Constant.ALL_VIDEO, "");
    }

    /**
     * Replaces the single string stored under ALL_ALBUM in the default file.
     */
    public static void setAlbumData(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(Constant.ALL_ALBUM, paths).commit();
    }

    /**
     * Missing key yields "".
     */
    public static String getAlbumData(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(Constant.ALL_ALBUM, "");
    }

    /**
     * Uses the default file and the fixed key PREF_EXTENTION. It is separate from save_extention,
     * which writes a caller key into the named file.
     */
    public static void setExtention(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(Constant.PREF_EXTENTION, paths).commit();
    }

    /**
     * Missing key yields "".
     */
    public static String getExtention(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(Constant.PREF_EXTENTION, "");
    }

    /**
     * String saver into the named file. Both key and value are logged.
     */
    public static void save_dialog_path(Context con, String key, String value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Missing key yields "0".
     */
    public static String get_dialog_path(Context con, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        String key_Id = pref.getString(key, "0");
        return key_Id;
    }

    /**
     * Unlogged string saver into the named file.
     */
    public static void save_extention(Context con, String key, String value) {
        SharedPreferences prefs = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Missing key yields "0".
     */
    public static String get_extention(Context con, String key) {
        SharedPreferences pref = con.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        String key_Id = pref.getString(key, "0");
        return key_Id;
    }

    /**
     * Stores a string under the fixed BITMAP key in the default file. Any conversion to or from
     * image data happens in the caller.
     */
    public static void setBitmap(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(Constant.BITMAP, paths).commit();
    }

    /**
     * Missing key yields "", so callers get an empty string rather than null when nothing was
     * saved.
     */
    public static String getBitmap(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(Constant.BITMAP, "");
    }


}
