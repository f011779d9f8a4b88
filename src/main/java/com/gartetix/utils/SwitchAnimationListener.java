/*
 * Keeps a SwitchButton's label in step with its toggle animation. The label is hidden while the
 * animation runs and shown again when it ends. At the end the background is also reset and the
 * text set to labels[1] when the static on flag is true, otherwise labels[0].
 */
package com.gartetix.utils;

import android.view.View;
import android.view.animation.Animation;

import com.gartetix.R;

class SwitchAnimationListener implements Animation.AnimationListener {
    final SwitchButton switchButton;

    SwitchAnimationListener(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (switchButton.labels != null && switchButton.labels.length > 0)
            switchButton.onText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (switchButton.labels != null && switchButton.labels.length > 0)
            switchButton.onText.setVisibility(View.VISIBLE);

        switchButton.switchBg.setBackgroundResource(R.drawable.switch_bg);
        // The text changes only when there are at least two labels, since both indices may be
        // read.
        if (switchButton.labels != null && switchButton.labels.length > 1)
            switchButton.onText.setText(switchButton.labels[(SwitchButton.on ? 1 : 0)]);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
