/*
 * Shows a strip of five app icons over other apps while the user swipes, centred on the current
 * recent-app position, and records the middle icon's index in App.defaultSize. show builds a new
 * top-anchored transparent dialog and takes icons from App's cached drawables, loading them if
 * absent. It caps the count by the maximum_number_of_apps preference and fills the five slots with
 * wrapped indices. dismiss closes the dialog and reports whether one was open. The dialog and icon
 * views are static, so show and dismiss share a single current preview.
 */
package com.gartetix.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gartetix.R;
import com.gartetix.application.App;

import java.util.ArrayList;

public class AppPreview {

    private static ImageView icon1, icon2, icon3, icon4, icon5;
    private static Dialog dialog;
    protected static App app;

    public static void show(Context context, ArrayList<Drawable> list, int pos, boolean isLeftSwipe) {
        int pos1, pos2, pos3, pos4, pos5;
        int size;
        Window window;

        Log.d("AppPreview", "show app preview");
        dialog = new Dialog(context);
        // A system-alert window type lets the dialog appear above whatever app is in front, which
        // requires the draw-over-other-apps permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setContentView(R.layout.dialog_app_preview);
        window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icon1 = (ImageView) dialog.findViewById(R.id.icon1);
        icon2 = (ImageView) dialog.findViewById(R.id.icon2);
        icon3 = (ImageView) dialog.findViewById(R.id.icon3);
        icon4 = (ImageView) dialog.findViewById(R.id.icon4);
        icon5 = (ImageView) dialog.findViewById(R.id.icon5);

        app = App.getInstance();

        ArrayList<Drawable> drawableList = app.getDrawables();

        Log.d("AppPreview", "drawableList to show: " + drawableList);

        if(drawableList == null || drawableList.isEmpty()){
            Log.d("AppPreview", "drawableList from APP: " + drawableList);
            drawableList = app.loadIcons();
            if(drawableList == null || drawableList.isEmpty()) {
                Log.d("AppPreview", "fail return!");
                return;
            }
        }
        /** The default size of the list (max size) */
        size = drawableList.size();
        // Get the user defined size.
        size = Prefs.getInt("maximum_number_of_apps", 10) > size ? size : Prefs.getInt("maximum_number_of_apps", 10);

        Log.d("AppPreview", "size of drawable list: " + size);

        // A left swipe puts the three following positions on the left: size 10 and pos 8 give
        // slots 1, 0, 9, 8, 7, and defaultSize becomes 9. A right swipe with pos 1 gives 2, 1, 0,
        // 9, 8 and defaultSize 0.
        if (isLeftSwipe) {

            pos1 = wrapForward(size, pos, 3);
            pos2 = wrapForward(size, pos, 2);
            pos3 = wrapForward(size, pos, 1);
            pos4 = pos;
            pos5 = wrapBackward(size, pos, 1);

            App.defaultSize = pos3;


        } else {

            pos1 = wrapForward(size, pos, 1);
            pos2 = pos;
            pos3 = wrapBackward(size, pos, 1);
            pos4 = wrapBackward(size, pos, 2);
            pos5 = wrapBackward(size, pos, 3);

            App.defaultSize = pos3;
        }


        setIcon(icon1, drawableList, pos1);
        setIcon(icon2, drawableList, pos2);
        setIcon(icon3, drawableList, pos3);
        setIcon(icon4, drawableList, pos4);
        setIcon(icon5, drawableList, pos5);

        Log.d("AppPreview", "pos1: " + pos1);
        Log.d("AppPreview", "pos2: " + pos2);
        Log.d("AppPreview", "pos3: " + pos3);
        Log.d("AppPreview", "pos4: " + pos);
        Log.d("AppPreview", "pos5: " + pos5);

        dialog.show();
    }

    /**
     * Any failure to fetch the drawable, such as an index still out of range after one wrap when
     * the list holds very few icons, hides that slot instead.
     */
    private static void setIcon(ImageView icon, ArrayList<Drawable> drawableList, int pos) {
        try {
            icon.setBackground(drawableList.get(pos));
        } catch (Exception e) {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether a preview had been created since the last dismiss, and clears it, so a touch
     * that showed no preview launches nothing.
     */
    public static boolean dismiss() {
        if (dialog != null) {
            Log.d("AppPreview", "close app preview");
            dialog.dismiss();
            dialog = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps only once: size 5, pos 4, plus 2 gives 1, but size 1, pos 0, plus 3 gives 2, which
     * setIcon then hides.
     */
    private static int wrapForward(int size, int position, int plus) {
        return position + plus >= size ? position + plus - size : position + plus;
    }

    private static int wrapBackward(int size, int position, int minus) {
        return position - minus < 0 ? position - minus + size : position - minus;
    }

}
