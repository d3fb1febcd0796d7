/*
 * Holds the string keys that the preferences helpers read and write, plus three mutable static
 * fields that act as process-wide state. SHARED_PREFS names the private file that most helpers
 * open. PREF_PATHS, ALL_VIDEO, ALL_ALBUM, PREF_EXTENTION and BITMAP are the keys the default-store
 * helpers use internally. The remaining keys are passed in by callers.
 */
package com.zallevik.videoplayer.Utils;

import com.zallevik.videoplayer.objects.AlbumDetailObject;

import java.util.ArrayList;

public class Constant {

    /**
     * File name that preferences opens with MODE_PRIVATE for every helper that takes a
     * caller-supplied key.
     */
    public final static String SHARED_PREFS = "ConnectPreferences";
    public final static String MULTISELECTED_INDEX = "multiselected_index";
    public final static String SELECTED_INDEX = "selected_index";
    public final static String VIEW = "view";
    public final static String LENGTH = "length";
    public final static String EXTENTION = "extention";
    public final static String REMOVEADDATE = "REMOVEADDATE";
    public final static String RESOLUTION = "resolution";
    public final static String LOCATION = "location";
    public final static String SIZE = "size";
    public final static String DURATION = "duration";
    public final static String isRatingGeven = "isRatingGeven";
    public final static String IS_RATE = "IS_RATE";
    public final static String LAST_PLAYED = "last_played";
    public final static String HOUR = "hour";
    public final static String MINUTE = "minute";
    public final static String SECOND = "second";
    public final static String TOTAL_HOUR = "total_hour";
    public final static String TOTAL_MINUTE = "total_minute";
    public final static String TOTAL_SECOND = "total_second";
    /**
     * Not final and starts empty, so any code can reassign it; what it holds depends on which code
     * ran last.
     */
    public static String name = "";
    public final static String THUNBNAIL = "thumbnail";
    public final static String FILE_EXTENTION = "file_extention";
    public final static String LAST_BUCKET = "last_bucket";
    public final static String SHOW_RESUME = "SHOW_RESUME";
    public final static String LAST_PLYED_VIDEO = "last_played_video";
    public final static String LAST_VIDEO_PATH = "LAST_VIDEO_PATH";
    public final static String LAST_POSITON = "LAST_POSITON";
    public final static String LAST_GROUP_POSITON = "LAST_GROUP_POSITON";
    public final static String SHOW_HIDDEN_FOLDER = "SHOW_HIDDEN_FOLDER";
    public final static String AUTO_ROTATED = "AUTO_ROTATED";

    /**
     * A single list shared by the whole process. Code that fills it without clearing it first
     * keeps earlier entries. ArrayList is not synchronized, so use from more than one thread needs
     * outside locking.
     */
    public static ArrayList<AlbumDetailObject> groups = new ArrayList<AlbumDetailObject>();
    /**
     * Global flag that starts false and stays so until some code sets it.
     */
    public static boolean searchable = false;
    /**
     * Unlike the keys above, these are fixed inside the default-store helpers in preferences, so
     * callers never pass them.
     */
    public static final String PREF_PATHS = "PREF_PATHS";
    public static final String ALL_VIDEO = "ALL_VIDEO";
    public static final String ALL_ALBUM = "ALL_ALBUM";
    public static final String PREF_EXTENTION = "PREF_EXTENTION";
    public static final String BITMAP = "BITMAP";
}
