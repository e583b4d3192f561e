// Stand-in for the QuickAction library's ActionItem: one entry of a quick action menu.
package de.amberhome.quickaction;

import android.graphics.drawable.Drawable;

public class ActionItem {
    int actionId;
    String title;
    Drawable icon;
    boolean selected;

    public void Initialize(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }
}
