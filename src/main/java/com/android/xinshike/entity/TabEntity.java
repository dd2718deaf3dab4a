package com.android.xinshike.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of a tab strip: its title and its icons when selected and not.
 */
public class TabEntity implements CustomTabEntity {

    String title;
    /**
     * Drawable resource ids; the tab strip picks one by selection state.
     */
    int selectedIcon;
    int unSelectedIcon;

    /**
     * There are no setters, so a tab's title and icons are fixed once built.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
