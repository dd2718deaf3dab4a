package com.android.xinshike.ui.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A banner pager that turns to the next page every few seconds while scrolling is on, and from the
 * last page back to the first.
 */
public class LoopViewPager extends ViewPager {

    /**
     * Milliseconds between turns.
     */
    private static final long INTERVAL = 4000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            // With one page or none there is nothing to turn to, but the task still reposts below.
            if (count > 1) {
                // The modulo wraps the last page to the first: with 3 pages, 2 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            // Reposts itself on every run, so the scrolling goes on until stopAutoScroll.
            postDelayed(this, INTERVAL);
        }
    };

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing first keeps a second start from queueing a second task, which would turn pages
        // twice as often.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(next);
    }
}
