/*
 * Lets the user size and place a touch-overlay strip. A seek bar sets the strip's height as a
 * percentage of the container's visible height, and dragging moves the strip up or down. Layout
 * waits for measurement: onActivityCreated posts TouchAreaLayoutRunnable, which computes the
 * geometry and calls layoutOverlay to place the strip and its arrow and attach
 * TouchAreaTouchListener. The geometry lives in static fields shared with the seek and touch
 * listeners and is saved to "overlay_top_pos" and "overlay_seek_bar" on changes and in onPause.
 * handler and hideRunnable exist only after the layout runnable has run.
 */
package com.gartetix.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.gartetix.R;
import com.gartetix.utils.DialogHelper;
import com.gartetix.utils.Prefs;

public class TouchAreaFragment extends BaseFragment{
	
	private String tag = TouchAreaFragment.class.getSimpleName();
	
	/**
	 * progress is the height percentage; topPos and bottomPos are the pixel gaps above and below
	 * the strip; overlayHeight is its current height; lastOverlayHeight is the height at the
	 * previous seek change. The layout runnable and the drag release set bottomPos so that topPos
	 * + overlayHeight + bottomPos equals the visible height.
	 */
	static int progress, topPos, bottomPos, overlayHeight, lastOverlayHeight;

    SeekBar seekBar;
    RelativeLayout touchLayout;
    ViewGroup container;

    /**
     * touchMoved stays true while a drag is in bounds. lastTouchY holds the clamped Y recorded
     * when a drag leaves bounds.
     */
    boolean touchMoved = true;
    Float lastTouchY;
    
    /**
     * Static, so FadeRunnable and the listeners can reach the arrow without the fragment instance.
     */
    static ImageView arrowImage;
    
    private static TouchAreaFragment instance;
    
    /**
     * dragging is true between press and release; dragImage is the bitmap copy shown while
     * dragging.
     */
    boolean dragging = false;
    
    ImageView dragImage;
    
    /**
     * Filled by TouchAreaLayoutRunnable with the container's visible rectangle.
     */
    Rect visibleRect;
    
    /**
     * handler and hideRunnable are created by TouchAreaLayoutRunnable; fadeView needs both.
     */
    Handler handler;
    
    Runnable hideRunnable;
    


    public static TouchAreaFragment getInstance(){
    	return instance;
    }

	public static BaseFragment create() {
    	return new TouchAreaFragment();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	
    	View view = inflater.inflate(R.layout.fragment_touch_area, container, false);

        View touchLayout = inflater.inflate(R.layout.touch_area, container, false);
        
        instance = this;

        this.touchLayout = (RelativeLayout) touchLayout.findViewById(R.id.touch_layout);

        this.container = (ViewGroup) view.findViewById(R.id.content_container);
        
        arrowImage = (ImageView)view.findViewById(R.id.updown_img);

        this.seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        seekBar.setMax(100);

        // Defaults to 80 percent when nothing is stored.
        int progress = Prefs.getInt("overlay_seek_bar", 80);
        seekBar.setProgress(progress);
        // Moves the seek bar to the top of its parent's drawing order.
        seekBar.bringToFront();
        // progress is static, so this writes the shared field; the local variable of the same name
        // shadows it.
        this.progress = progress;

        seekBar.setOnSeekBarChangeListener(new TouchAreaSeekListener(this));
        
        // On the first visit the flag is cleared before the guide is shown, and the arrow stays
        // hidden until showArrow is called.
        if(Prefs.getBoolean("first_time_touch_guide", true)){
            Prefs.putBoolean("first_time_touch_guide", false);
            arrowImage.setVisibility(View.INVISIBLE);
            DialogHelper.showGuide(R.layout.dialog_guide_touch);
        }

        return view;
    }

	@Override
	public String getScreenName() {
		return "touch_area";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// View.post runs the runnable after the view has been laid out, when the container has a
		// measurable visible rectangle.
		this.getView().post(new TouchAreaLayoutRunnable(this));
		
	}

    /**
     * The strip spans the full visible width, so its horizontal margin is 0, and its height is a
     * percentage of the visible height. Example: a 720×1000 rect at 80 percent gives a 720×800
     * strip and a 180 px arrow at topPos + (800 − 180) / 2. Every call adds touchLayout to the
     * container again, so callers after the first remove the old views first.
     */
    void layoutOverlay(){
    	// Without a measured rect, an empty Rect gives zero sizes.
    	if(visibleRect == null)
    		visibleRect = new Rect();
        int width = visibleRect.width();
        int height = (visibleRect.height() * progress)/100;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins((visibleRect.width() - width)/2, topPos, 0, 0);
        int arrowSize = (int)(visibleRect.width() * 0.25);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
        int arrowTopPos = topPos + (overlayHeight - arrowSize)/2;
        arrowParams.setMargins((visibleRect.width() - arrowSize)/2, arrowTopPos, 0, 0);
        arrowImage.setLayoutParams(arrowParams);
        touchLayout.setLayoutParams(params);
        // The drawing cache lets the touch listener copy the strip's bitmap when it is pressed.
        touchLayout.setDrawingCacheEnabled(true);

        // A new listener is attached on each layout so it captures the current size and arrow
        // parameters.
        touchLayout.setOnTouchListener(new TouchAreaTouchListener(this, width, height, arrowSize, arrowParams));

        container.addView(touchLayout);
    }



    @Override
    public void onPause() {
        super.onPause();
        Prefs.putInt("overlay_top_pos", topPos);
        Prefs.putInt("overlay_seek_bar", progress);
    }

    /**
     * Fading in sets alpha to 1, because a press sets it to 0 and the animation alone does not
     * keep it; it also cancels any pending hide. Fading out schedules hideRunnable after 1200 ms,
     * the same length as the animation.
     */
    final void fadeView(View view, boolean fadingIn){
        Animation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(1200);
        Animation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setDuration(1200);
        if(fadingIn){
            view.startAnimation(fadeInAnim);
            view.setAlpha(1.0f);
            handler.removeCallbacks(hideRunnable);
        }else{
            view.startAnimation(fadeOutAnim);
            
            handler.postDelayed(hideRunnable, 1200);
        }
    }
    
    /**
     * Shows the arrow again after the first-visit guide has hidden it.
     */
    public void showArrow(){
    	arrowImage.setVisibility(View.VISIBLE);
    }
}
