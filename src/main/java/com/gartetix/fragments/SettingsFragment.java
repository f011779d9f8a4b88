/*
 * Builds the settings screen from its layout and gives each switch or row its own click listener.
 * The listeners are handed this fragment, and the two PointsDrawable switches and the label are
 * fields, so reload and those listeners can reach the same objects. Filling the widgets from
 * stored preferences is posted to run later, not done inline. Only the max apps row uses the
 * fragment itself as listener.
 */
package com.gartetix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetix.R;
import com.gartetix.utils.Helpers;
import com.gartetix.utils.PointsDrawable;
import com.gartetix.utils.Prefs;

/**
 * Settings screen: the toast and notification icon switches and the maximum number of apps, whose
 * row opens the number picker.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    PointsDrawable toastSwitch, notiSwitch;
    private TextView maxAppsNumber;

    public static BaseFragment create() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        toastSwitch = new PointsDrawable(getResources());
        ImageView toastImage = (ImageView) view.findViewById(R.id.toast_switch);
        toastImage.setImageDrawable(toastSwitch);
        // The switch image and the row around it get separate listeners, so a tap on the image is
        // handled apart from a tap elsewhere on the row.
        toastImage.setOnClickListener(new ShowToastSwipeListener(this));
        view.findViewById(R.id.toast_row).setOnClickListener(new EnableToastSwipeListener(this));

        notiSwitch = new PointsDrawable(getResources());
        ((ImageView) view.findViewById(R.id.noti_switch)).setImageDrawable(notiSwitch);
        view.findViewById(R.id.noti_row).setOnClickListener(new ShowNotiIconListener(this));

        maxAppsNumber = (TextView) view.findViewById(R.id.max_apps_number);
        view.findViewById(R.id.max_apps_row).setOnClickListener(this);

        // Queued on the view, so reload runs after onCreateView returns, once every field it reads
        // has been set above.
        view.post(new ReloadRunnable(this));
        return view;
    }

    /**
     * Shows the stored flags on the switches and the stored maximum in its label.
     */
    void reload() {
        Helpers.applyFlag(toastSwitch, "show_toast_after_swipe");
        Helpers.applyFlag(notiSwitch, "show_noti_icon");
        // Falls back to 10 when no maximum is stored.
        maxAppsNumber.setText(String.valueOf(Prefs.getInt("maximum_number_of_apps", 10)));
    }

    @Override
    public void onClick(View view) {
        // Only the max apps row registers this fragment as its listener, so every click that
        // reaches here comes from that row.
        Helpers.showMaxAppsDialog(getActivity(), maxAppsNumber);
    }

    @Override
    public String getScreenName() {
        return "settings";
    }
}
