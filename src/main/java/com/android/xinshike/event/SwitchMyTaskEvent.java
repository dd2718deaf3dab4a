package com.android.xinshike.event;

/**
 * Asks the my-tasks page to show the kind at this index (0 day tasks, 1 browse tasks).
 */
public class SwitchMyTaskEvent {

    private int tab;

    /**
     * The value is not checked; only 0 and 1 mean something.
     */
    public SwitchMyTaskEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
