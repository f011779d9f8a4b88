/*
 * When run, makes the static arrow image and the fragment's seek bar fully transparent;
 * TouchAreaFragment schedules it as hideRunnable.
 */
package com.gartetix.fragments;

class FadeRunnable implements Runnable{

	final TouchAreaLayoutRunnable layoutRunnable;
	
	FadeRunnable(TouchAreaLayoutRunnable runnable){
		layoutRunnable = runnable;
	}
	
	@Override
	public void run() {
		TouchAreaFragment.arrowImage.setAlpha(0.0f);
		layoutRunnable.fragment.seekBar.setAlpha(0.0f);
	}
	
}
