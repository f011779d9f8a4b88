/*
 * Runs the About screen. onCreateView wires the email and store buttons to listener objects, fills
 * a ViewPager of guide pages, and lets left and right arrow areas move the pager one page at a
 * time. Two TextSwitchers show a title and a page label with fade animations, and this fragment
 * builds their child views through makeView. setTitle, setPageText and setArrowVisible are public
 * and reachable through the static getInstance, so other code can update the header; they need
 * onCreateView to have run first.
 */
package com.gartetix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.gartetix.R;
import com.gartetix.adapter.GuidePagerAdapter;

public class AboutFragment extends BaseFragment implements ViewSwitcher.ViewFactory {

    private Button emailButton, googlePlayButton;
	/**
	 * Set in onCreateView, so it refers to the most recently created view of this fragment, or is
	 * null before that.
	 */
	private static AboutFragment instance;
    private TextSwitcher titleSwitcher, pageNumbers;
	private RelativeLayout leftLayout, rightLayout;

    public static BaseFragment create(){
    	return new AboutFragment();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	
        View root = inflater.inflate(R.layout.fragment_about, container, false);
        
        instance = this;
        
        emailButton = (Button)root.findViewById(R.id.email_btn);
        // The listener keeps this fragment and calls sendFeedbackEmail on click.
        emailButton.setOnClickListener(new EmailClickListener(this));
        
        googlePlayButton = (Button)root.findViewById(R.id.google_play_btn);
        googlePlayButton.setOnClickListener(new GooglePlayClickListener(this));
        
        final ViewPager pager = (ViewPager)root.findViewById(R.id.view_pager);
        // The adapter receives the host activity as its context.
        pager.setAdapter(new GuidePagerAdapter(getActivity()));
        
        titleSwitcher = (TextSwitcher) root.findViewById(R.id.switcher);
        // TextSwitcher calls makeView to create each of its two child TextViews.
        titleSwitcher.setFactory(this);
        
        pageNumbers = (TextSwitcher) root.findViewById(R.id.page);
        pageNumbers.setFactory(this);

        // Both switchers share these two Animation objects.
        Animation in = AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_out);

        titleSwitcher.setInAnimation(in);
        titleSwitcher.setOutAnimation(out);
        
        pageNumbers.setInAnimation(in);
        pageNumbers.setOutAnimation(out);
        
        leftLayout = (RelativeLayout)root.findViewById(R.id.left_arrow_layout);
        // Each arrow listener gets the pager and moves it by one page.
        leftLayout.setOnClickListener(new LeftArrowListener(this, pager));
        
        rightLayout = (RelativeLayout)root.findViewById(R.id.right_arrow_layout);
        rightLayout.setOnClickListener(new RightArrowListener(this, pager));
        
        return root;
    }
    
    public static AboutFragment getInstance(){
    	return instance;
    }

    /**
     * Package-private so EmailClickListener can call it. The intent is wrapped in a chooser with a
     * localised title.
     */
    final void sendFeedbackEmail(){
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "[User feedback]");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,	"Please write your complain or suggestion.");
        try {
            startActivity(Intent.createChooser(emailIntent, getActivity().getResources().getString(R.string.send_email)));
        } catch (android.content.ActivityNotFoundException ex) {
            // Reached when no activity can take the intent; a short toast is shown instead of a
            // crash.
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
    
    public void setTitle(String title){
    	
    	// String.valueOf turns a null title into the text "null".
    	titleSwitcher.setText(String.valueOf(title));
    	
    	
    }
    
    public void setPageText(String page){
    	
    	pageNumbers.setText(String.valueOf(page));
    	
    	
    }
    
    /**
     * Each switcher child is an 18-unit TextView aligned to the top and centred horizontally.
     */
    public View makeView() {
        TextView t = new TextView(getActivity());
        t.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        t.setTextSize(18);
        return t;
    }
    
    /**
     * left picks the arrow and visible picks the direction. INVISIBLE, unlike GONE, keeps the
     * hidden arrow's layout space, so the other arrow does not shift.
     */
    public void setArrowVisible(boolean left, boolean visible){
    	if(visible){
            if(left){
            	leftLayout.setVisibility(View.VISIBLE);
                fadeView(leftLayout, true);
            } else {
            	rightLayout.setVisibility(View.VISIBLE);
                fadeView(rightLayout, true);
            }
    	} else {
            if(left){
            	leftLayout.setVisibility(View.INVISIBLE);
                fadeView(leftLayout, false);
            } else {
            	rightLayout.setVisibility(View.INVISIBLE);
                fadeView(rightLayout, false);
            }
    			
    	}
    	
    }
    
    private void fadeView(View view, boolean fadingIn){
        // Both 500 ms animations are built on every call, and only the one matching fadingIn is
        // started.
        Animation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        Animation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeInAnim.setDuration(500);
        fadeOutAnim.setDuration(500);
        if(fadingIn){ 
        	view.startAnimation(fadeInAnim);
        }else{
        	view.startAnimation(fadeOutAnim);
        }
    }

	@Override
	public String getScreenName() {
		// Matches the "about" key in BaseFragment.createFragment and is reported to titleListener
		// on resume.
		return "about";
	}
}
