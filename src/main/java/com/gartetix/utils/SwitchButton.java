/*
 * An on/off switch that starts or stops the overlay service. On construction it inflates its
 * layout, measures the track and thumb to find how far the thumb slides, wires clicks to
 * SwitchClickListener and restores the saved state. Every state change goes through animateSwitch.
 * It forces the switch off without overlay permission, slides the thumb, swaps the labels, then
 * starts or stops OverlayServiceController while saving is_on.
 */
package com.gartetix.utils;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetix.R;
import com.gartetix.application.App;
import com.gartetix.overlay.OverlayServiceController;

public class SwitchButton extends RelativeLayout {

    private Context context;

    View switchBg;
    /**
     * Static, so every SwitchButton instance shares one state.
     */
    static boolean on = false;

    private ImageView switchImage;

    private View layout;

    private int thumbWidth;
    private int trackWidth;

    TextView onText;
    private TextView offText;

    String[] labels;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initialize values
        this.context = context;
        init();
    }

    private void init() {
        // Inflate switch layout
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        layout = LayoutInflater.from(context).inflate(R.layout.layout_switch_btn, null);
        switchBg = layout.findViewById(R.id.view_switch_bg);
        switchImage = (ImageView) layout.findViewById(R.id.view_switch_image);
        onText = (TextView) layout.findViewById(R.id.on_txt);
        offText = (TextView) layout.findViewById(R.id.off_txt);

        addView(layout);

        // The views are measured before layout so the widths are known at once; the thumb travels
        // trackWidth minus thumbWidth, for example 120 − 50 = 70 px.
        ViewEffects.measureView(this);
        ViewEffects.measureView(switchBg);
        ViewEffects.measureView(switchImage);

        trackWidth = switchBg.getMeasuredWidth();
        thumbWidth = switchImage.getMeasuredWidth();

        layout.setOnClickListener(new SwitchClickListener(this));
        // Restore switch state
        restoreState();
    }

    public void restoreState() {
        // is_on defaults to true, but without overlay permission the switch comes up off and the
        // stored flag is cleared. A zero duration with no label fade places the thumb immediately.
        if (Prefs.getBoolean("is_on", true) && Permissions.canDrawOverlays()) {
            animateSwitch(true, 0, false);
        } else {
            animateSwitch(false, 0, false);
            Prefs.putBoolean("is_on", false);
        }
        updateService();
    }

    public void setSwitch(boolean on) {
        // User-triggered changes slide over 200 ms and fade the labels.
        animateSwitch(on, 200, true);
    }

    public void animateSwitch(final boolean on, long duration, boolean animated) {

        // The requested state applies only when the app may draw overlays; otherwise the switch
        // always ends off.
        if (!Permissions.canDrawOverlays()) {
            SwitchButton.on = false;
        } else {
            SwitchButton.on = on;
        }

        // Initialize animation
        Animation animation = createSlideAnimation(SwitchButton.on, duration);

        // Start animation
        switchImage.startAnimation(animation);

        updateLabels(SwitchButton.on, animated);
        updateService();
    }

    private void updateService() {
        // Both branches persist the state, so is_on always matches the last call.
        if (on) {
            App.getInstance().startService(new Intent(App.getInstance(), OverlayServiceController.class));
            Prefs.putBoolean("is_on", true);
        } else {
            App.getInstance().stopService(new Intent(App.getInstance(), OverlayServiceController.class));
            Prefs.putBoolean("is_on", false);
        }
    }

    /**
     * Turning on slides the thumb from 0 to the full travel; turning off slides it from the full
     * travel back to 0.
     */
    public Animation createSlideAnimation(final boolean on, long duration) {
        TranslateAnimation animation;
        if(on) {
            animation = new TranslateAnimation(0, trackWidth - thumbWidth, 0, 0);
        }
        else{
            animation = new TranslateAnimation(trackWidth - thumbWidth, 0, 0, 0);
        }

        animation.setDuration(duration);
        // Fill-after keeps the thumb at the animation's end position, which is how the switch
        // stays visibly on or off.
        animation.setFillAfter(true);
        animation.setAnimationListener(new SwitchAnimationListener(this));
        return animation;
    }

    private void updateLabels(boolean checked, boolean animated) {

        // The label being shown fades in over 500 ms while the one being hidden fades out in 100
        // ms; without animation only visibility changes.
        Animation inAnimation = new AlphaAnimation(0.0f, 1.0f);
        inAnimation.setDuration(500);
        Animation outAnimation = new AlphaAnimation(1.0f, 0.0f);
        outAnimation.setDuration(100);

        if(animated) {
            if (checked) {
                onText.setVisibility(VISIBLE);
                onText.startAnimation(inAnimation);
                offText.setVisibility(GONE);
                offText.startAnimation(outAnimation);
            } else {
                onText.setVisibility(GONE);
                onText.startAnimation(outAnimation);
                offText.setVisibility(VISIBLE);
                offText.startAnimation(inAnimation);
            }
        }
        else {
            if (checked) {
                onText.setVisibility(VISIBLE);
                offText.setVisibility(GONE);
            } else {
                onText.setVisibility(GONE);
                offText.setVisibility(VISIBLE);
            }
        }
    }

}
