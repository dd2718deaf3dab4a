package com.android.xinshike.entity;

/**
 * A shop-account label; selected marks the user's choice on the account screen.
 */
public class LabelBean {

    int label_id;
    String name;
    /**
     * Client state with no server meaning here; it starts false until the user picks this label.
     */
    boolean selected;

    public int getLabel_id() {
        return label_id;
    }

    public void setLabel_id(int label_id) {
        this.label_id = label_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
