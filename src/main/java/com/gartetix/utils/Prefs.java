/*
 * Static wrapper around the "settings" SharedPreferences file, plus a pair of methods that keep
 * string arrays in a separate "preferencename" file. The preferences and editor are created by
 * init or, if init was never called, lazily from the App instance on first use. One editor is
 * shared by all writes to "settings".
 */
package com.gartetix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartetix.application.App;

public class Prefs {
    public static SharedPreferences preferences = null;
    public static SharedPreferences.Editor editor = null;

    /**
     * Optional early setup; a later call replaces both the preferences and the shared editor.
     */
    public static void init(Context context){
        preferences = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    private static SharedPreferences getPreferences(){
        if (preferences == null){
            preferences = App.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private static SharedPreferences.Editor getEditor(){
        if (editor == null){
            editor = getPreferences().edit();
        }
        return editor;
    }

    /**
     * defaultValue is returned when name is absent.
     */
    public static boolean getBoolean(String name, boolean defaultValue) {
        return getPreferences().getBoolean(name, defaultValue);
    }

    /**
     * Each put here is followed at once by commit, which writes synchronously on the calling
     * thread.
     */
    public static void putBoolean(String name, boolean value) {
        getEditor().putBoolean(name, value);
        getEditor().commit();
    }

    public static int getInt(String name, int defaultValue) {
        return getPreferences().getInt(name, defaultValue);
    }

    public static void putInt(String name, int value) {
        getEditor().putInt(name, value);
        getEditor().commit();
    }

    /**
     * Stores an arrayName_size key and one arrayName_i key per element. For example, the name
     * "apps" with two items writes apps_size = 2, apps_0 and apps_1. Returns commit's success
     * flag. Keys past a shorter new size stay in the file but are not read, because the size key
     * limits reading.
     */
    public static boolean putStringArray(String[] stringArray, String arrayName, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(arrayName + "_size", stringArray.length);
        for (int i = 0; i < stringArray.length; i++)
            editor.putString(arrayName + "_" + i, stringArray[i]);
        return editor.commit();
    }

    /**
     * A missing size gives an empty array, and a missing element comes back as null.
     */
    public static String[] getStringArray(String arrayName, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
        int size = prefs.getInt(arrayName + "_size", 0);
        String array[] = new String[size];
        for (int i = 0; i < size; i++)
            array[i] = prefs.getString(arrayName + "_" + i, null);
        return array;
    }

    /**
     * Looks only in the "settings" file, not in the string-array file.
     */
    public static boolean contains(String name) {
        return getPreferences().contains(name);
    }
}
