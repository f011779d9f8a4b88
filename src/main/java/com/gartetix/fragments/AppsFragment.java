package com.gartetix.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gartetix.R;
import com.gartetix.adapter.AppListAdapter;
import com.gartetix.application.App;
import com.gartetix.utils.UiUtils;

import java.util.ArrayList;

/**
 * The recent apps list. While auto refresh is on, showing it starts a refresh of the list; the
 * static methods let RecentTaskManager update it from its worker thread.
 */
public class AppsFragment extends BaseFragment {

    public static AppsFragment instance;
    /**
     * Static, so the list and the icon cache can be prepared before any screen exists.
     */
    static AppListAdapter adapter;
    private static Handler handler = new Handler(Looper.getMainLooper());
    ListView listView;
    private boolean autoRefresh = true;

    public static BaseFragment create() {
        return new AppsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        instance = this;
        listView = (ListView) view.findViewById(R.id.app_list);
        listView.setAdapter(adapter);
        if (autoRefresh) {
            UiUtils.startTask();
        }
        return view;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * Rebuilds the list from App's package list, with its icons, and shows it; nothing to show
     * before a screen or a package list exists.
     */
    public static void refreshList() {
        if (instance != null && App.getInstance().loadPackageList("AppsFragment refreshList") != null) {
            initialize(App.getInstance());
            refreshViews();
        }
    }

    /**
     * Hands the current adapter to the list view on the main thread.
     */
    public static void refreshViews() {
        if (instance != null) {
            handler.post(new ShowListRunnable(instance));
        }
    }

    /**
     * The adapter holds a copy of the package list, so a rebuild on the worker thread does not
     * change the rows on screen; the icon cache is refilled in list order.
     */
    public static void initialize(App app) {
        adapter = new AppListAdapter(app, new ArrayList(app.loadPackageList("AppsFragment initialize")));
        app.clearDrawables();
        adapter.loadIcons();
    }

    @Override
    public String getScreenName() {
        return "apps";
    }
}
