// Stand-in for the B4A runtime's PanelWrapper: a BALayout that holds other views.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.List;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public List GetAllViewsRecursive() {
        java.util.List<Object> views = new ArrayList<Object>();
        addViews(getObject(), views);
        List list = new List();
        list.setObject(views);
        return list;
    }

    private static void addViews(ViewGroup group, java.util.List<Object> views) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            views.add(child);
            if (child instanceof BALayout)
                addViews((ViewGroup) child, views);
        }
    }
}
