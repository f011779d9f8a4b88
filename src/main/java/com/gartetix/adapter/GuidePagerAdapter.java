/*
 * Pager adapter for the guide: one padded ImageView per intro image, so the page count is the
 * image count. It cannot see the current page directly, so it infers it from the pages the pager
 * creates and destroys. The pager keeps one page on each side of the current one, so a new page
 * one ahead means a forward swipe and one behind means a backward swipe. After each change it
 * updates AboutFragment's title, page text and arrows for the inferred step.
 */
package com.gartetix.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartetix.R;
import com.gartetix.fragments.AboutFragment;
import com.gartetix.utils.Helpers;

public class GuidePagerAdapter extends PagerAdapter {

    private int[] imageIds = Helpers.getIntroImages();

    Context context;

    /**
     * Index of the page believed visible, counted from 0.
     */
    private int step = 0;
    /**
     * -1 until the first update that finds an AboutFragment; afterwards the step last shown in the
     * fragment.
     */
    private int previousStep = -1;

    public GuidePagerAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(imageIds[position]);
        container.addView(imageView, 0);
        // Each page creation may move the inferred step, so the guide text follows it.
        updateStep(position, true);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Destroying a page is the only signal for reaching either end, where no new page gets
        // created.
        updateStep(position, false);
        container.removeView((View) object);
    }

    // Derives the visible guide page from the pages the pager creates and destroys,
    // then updates the guide texts and arrows.
    private void updateStep(int position, boolean forward) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (forward) {
                // Creating page 1 on step 0 is the pager's initial load, so the step stays 0.
                // Creating page p ahead means step p - 1: swiping from page 2 to 3 creates page 4,
                // and step becomes 3.
                if (step == 0 && position == 1) {
                    step = 0;
                } else if (step == 0 && position == 2) {
                    step = 1;
                } else if (step == 1 && position == 3) {
                    step = 2;
                } else if (step == 2 && position == 4) {
                    step = 3;
                } else if (step == 3 && position == 5) {
                    step = 4;
                } else if (step == 5 && position == 3) {
                    step = 4;
                } else if (step == 4 && position == 2) {
                    step = 3;
                } else if (step == 3 && position == 1) {
                    step = 2;
                } else if (step == 2 && position == 0) {
                    step = 1;
                }
            } else {
                // At the ends nothing new is created. Moving from page 4 to 5 only destroys page 3
                // (step 5), and moving from page 1 to 0 only destroys page 2 (step 0).
                if (step == 4 && position == 3) {
                    step = 5;
                } else if (step == 1 && position == 2) {
                    step = 0;
                }
            }
            AboutFragment fragment = AboutFragment.getInstance();
            // Without an AboutFragment the step still advances, but the texts and previousStep
            // stay as they were.
            if (fragment != null) {
                // The first update compares against itself, so neither arrow branch that needs a
                // previous step fires.
                if (previousStep == -1) {
                    previousStep = step;
                }

                if (step == 0) {
                    fragment.setTitle(context.getResources().getString(R.string.guide1));
                    fragment.setPageText(context.getResources().getString(R.string.page1));
                    fragment.setArrowVisible(true, false);
                } else if (step == 1) {
                    fragment.setTitle(context.getResources().getString(R.string.guide2));
                    fragment.setPageText(context.getResources().getString(R.string.page2));
                    // Arrows change only at step 0, on entering the second step from the first, at
                    // the last step, and on entering the next-to-last from the last; middle steps
                    // keep the arrows as they were.
                    if (previousStep == 0) {
                        fragment.setArrowVisible(true, true);
                    }
                } else if (step == 2) {
                    fragment.setTitle(context.getResources().getString(R.string.guide3));
                    fragment.setPageText(context.getResources().getString(R.string.page3));
                } else if (step == 3) {
                    fragment.setTitle(context.getResources().getString(R.string.guide4));
                    fragment.setPageText(context.getResources().getString(R.string.page4));
                } else if (step == 4) {
                    fragment.setTitle(context.getResources().getString(R.string.guide5));
                    fragment.setPageText(context.getResources().getString(R.string.page5));
                    if (previousStep == 5) {
                        fragment.setArrowVisible(false, true);
                    }
                } else if (step == 5) {
                    fragment.setTitle(context.getResources().getString(R.string.guide6));
                    fragment.setPageText(context.getResources().getString(R.string.page6));
                    fragment.setArrowVisible(false, false);
                }
                previousStep = step;
            }
        } else {
            // This branch has steps 0 to 4, one fewer than the Lollipop branch, and applies the
            // same ahead and behind rules.
            if (forward) {
                if (step == 0 && position == 1) {
                    step = 0;
                } else if (step == 0 && position == 2) {
                    step = 1;
                } else if (step == 1 && position == 3) {
                    step = 2;
                } else if (step == 2 && position == 4) {
                    step = 3;
                } else if (step == 3 && position == 5) {
                    step = 4;
                } else if (step == 4 && position == 2) {
                    step = 3;
                } else if (step == 3 && position == 1) {
                    step = 2;
                } else if (step == 2 && position == 0) {
                    step = 1;
                }
            } else {
                // Here the last page is 4: moving from page 3 to 4 only destroys page 2, giving
                // step 4.
                if (step == 3 && position == 2) {
                    step = 4;
                } else if (step == 1 && position == 2) {
                    step = 0;
                }
            }

            AboutFragment fragment = AboutFragment.getInstance();
            if (fragment != null) {
                if (previousStep == -1) {
                    previousStep = step;
                }
                // Each step here shows the next title string (step 0 shows guide2) and the _1 page
                // texts.
                if (step == 0) {
                    fragment.setTitle(context.getResources().getString(R.string.guide2));
                    fragment.setPageText(context.getResources().getString(R.string.page1_1));
                    fragment.setArrowVisible(true, false);
                } else if (step == 1) {
                    fragment.setTitle(context.getResources().getString(R.string.guide3));
                    fragment.setPageText(context.getResources().getString(R.string.page2_1));
                    if (previousStep == 0) {
                        fragment.setArrowVisible(true, true);
                    }
                } else if (step == 2) {
                    fragment.setTitle(context.getResources().getString(R.string.guide4));
                    fragment.setPageText(context.getResources().getString(R.string.page3_1));
                } else if (step == 3) {
                    fragment.setTitle(context.getResources().getString(R.string.guide5));
                    fragment.setPageText(context.getResources().getString(R.string.page4_1));
                    if (previousStep == 4) {
                        fragment.setArrowVisible(false, true);
                    }
                } else if (step == 4) {
                    fragment.setTitle(context.getResources().getString(R.string.guide6));
                    fragment.setPageText(context.getResources().getString(R.string.page5_1));
                    fragment.setArrowVisible(false, false);
                }
                previousStep = step;
            }
        }
    }
}
