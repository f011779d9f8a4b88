/*
 * Starts a new BackgroundTask on each call, since an AsyncTask instance can run only once.
 */
package com.gartetix.utils;

public class UiUtils {



    static public void startTask() {
        BackgroundTask task = new BackgroundTask();
        task.execute();
    }

}
