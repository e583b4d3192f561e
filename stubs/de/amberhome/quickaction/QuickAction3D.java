// Stand-in for the QuickAction library's QuickAction3D: a popup menu of action items anchored
// below a view; a click on an item raises <event>_click(position, actionId).
package de.amberhome.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class QuickAction3D {
    private BA ba;
    private String eventName;
    private int orientation;
    private final ArrayList<ActionItem> items = new ArrayList<ActionItem>();

    /** The orientation is LinearLayout's: 0 lays the items in a row, 1 one under the other. */
    public void Initialize(BA ba, String eventName, int orientation) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.orientation = orientation == LinearLayout.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
        items.clear();
    }

    public void AddActionItem(ActionItem item) {
        items.add(item);
    }

    /** The item at the 0-based position. */
    public ActionItem GetActionItem(int position) {
        return items.get(position);
    }

    /** Shows the items in a popup window below the anchor. */
    public void Show(View anchor) {
        Context context = anchor.getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(orientation);
        final PopupWindow popup = new PopupWindow(context);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final ActionItem item = items.get(i);
            TextView row = new TextView(context);
            row.setText(item.title);
            row.setTextColor(Color.WHITE);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
            row.setSelected(item.selected);
            row.setClickable(true);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    ba.raiseEvent(QuickAction3D.this, eventName + "_click", position, item.actionId);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        popup.setContentView(scroll);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.argb(230, 40, 40, 40)));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
