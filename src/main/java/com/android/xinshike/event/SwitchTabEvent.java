package com.android.xinshike.event;

/**
 * Asks the main screen to show the tab at this index (0 to 3, the tab order).
 */
public class SwitchTabEvent {

    private int tab;

    /**
     * The value is not checked; only 0 to 3 mean something.
     */
    public SwitchTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
