/*
 * Shows package names as rows of app label and icon, looking both up in PackageManager each time a
 * row is drawn. loadIcons walks App's stored package list separately. It hands App one icon per
 * package, in list order, then asks it to save them.
 */
package com.gartetix.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetix.R;
import com.gartetix.application.App;

import java.util.ArrayList;

public class AppListAdapter extends ArrayAdapter {
    private Context context;
    private App app;

    public AppListAdapter(Context context, ArrayList list) {
        super(context, 0, list);
        this.context = context;
        if (app == null) {
            app = App.getInstance();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item is a package name; label and icon are resolved from it on every bind, not
        // cached.
        String item = (String) getItem(position);
        String label = getAppLabel(item);
        if (convertView == null) {
            // A recycled convertView is only refilled; a new row is inflated only when none is
            // offered.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.app_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.app_name)).setText(label);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setBackground(getAppIcon(item));
        return convertView;
    }

    public void loadIcons() {
        ArrayList arrayList = App.getInstance().loadPackageList("CustomArrayAdapter 63");
        int count = arrayList.size();
        for (int i = 0; i < count; i++) {
            Drawable icon = getAppIcon((String) arrayList.get(i));
            // A package that is gone gets the default icon, so icons stay in list order.
            app.addDrawable(icon != null ? icon : context.getPackageManager().getDefaultActivityIcon());
            // saveIcons runs once, after the last icon has been added, so App saves the full list;
            // an empty list adds nothing and never saves.
            if (i == count - 1) {
                app.saveIcons();
            }
        }
    }

    /**
     * A package that is not installed gets the label "(unknown)" instead of an exception.
     */
    private String getAppLabel(String packageName) {
        String label = null;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (ai != null) {
            label = pm.getApplicationLabel(ai).toString();
        } else {
            label = "(unknown)";
        }
        return label;
    }

    /**
     * Returns null when the package is not installed; loadIcons substitutes the default activity
     * icon.
     */
    private Drawable getAppIcon(String packageName) {
        Drawable icon = null;
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }
}
