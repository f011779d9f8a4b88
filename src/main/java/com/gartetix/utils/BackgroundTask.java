/*
 * Refreshes the recent-task list off the UI thread and, once that is done, posts a BusMarker event
 * from the UI thread. Each AsyncTask callback only forwards to a protected hook, so a subclass can
 * override doWork, publishProgressValues or onFinished instead of the AsyncTask methods.
 */
package com.gartetix.utils;

import android.os.AsyncTask;

import com.gartetix.tasks.RecentTaskManager;
import com.gartetix.eventbus.BusMarker;
import com.gartetix.eventbus.BusProvider;

class BackgroundTask extends AsyncTask<String, Integer, Long>  {

    @Override
    protected Long doInBackground(String... params) {
        return doWork(params);
    }

    protected Long doWork(String... params) {
        RecentTaskManager.getInstance().updateList();
        // The result is always 0; it is only passed on to onFinished.
        return 0L;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        publishProgressValues(values);
    }

    protected void publishProgressValues(Integer... values) {

    }

    @Override
    protected void onPostExecute(Long result) {
        onFinished(result);
    }

    protected void onFinished(Long result) {
        BusProvider.post(new BusMarker());
    }

}
