// Stand-in for the B4A runtime's LayoutBuilder. A layout is a plain text asset "<name>.layout",
// one view a line: name type parent left top width height (in dip), then key=value properties
// (text, textColor, color, textSize, gravity=center, visible=false, max, value, hint,
// password=true). Each view is bound to the module's field "_<name>" with the event name <name>,
// then the layout's designer script LS_<name> positions the views.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Builds a screen from a text layout rather than from B4A's compiled .bal files. loadLayout
 * creates, styles and places each view, binds it to the module's field and records it by name. It
 * then hands the views and the root's size to the designer script, and scaleAll later reads the
 * size that the last load stored.
 */
public class LayoutBuilder {
    private static double scaleRate;
    private static int layoutWidth, layoutHeight;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales every view by the screen's size against a 320 x 430 dip screen, damped by the rate. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        float density = Common.Density;
        // Example: a 640 x 860 px root at density 2 gives delta 1500 / 1500 - 1 = 0, so the rate
        // is 1 and the views keep their size.
        double delta = (layoutWidth + layoutHeight) / ((320 + 430) * density) - 1;
        double rate = 1 + scaleRate * delta;
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.setLeft((int) (v.vw.getLeft() * rate));
            v.vw.setTop((int) (v.vw.getTop() * rate));
            v.vw.setWidth((int) (v.vw.getWidth() * rate));
            v.vw.setHeight((int) (v.vw.getHeight() * rate));
            if (v.vw.getObject() instanceof TextView) {
                TextView tv = (TextView) v.vw.getObject();
                tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * rate));
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadLayout(String name, BA ba, ViewGroup root) throws Exception {
        Object module = ba.activity;
        float density = Common.Density;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        HashMap<String, ViewGroup> parents = new HashMap<String, ViewGroup>();
        parents.put("activity", root);
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                BA.applicationContext.getAssets().open(name + ".layout"), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                    continue;
                // Fields split on whitespace, so text and hint values write their spaces as
                // underscores.
                String[] f = line.split("\\s+");
                View view = createView(f[1], root.getContext());
                for (int i = 7; i < f.length; i++)
                    applyProperty(view, f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
                // The parent name must be "activity" or a Panel read on an earlier line; otherwise
                // parents.get gives null.
                parents.get(f[2]).addView(view, new BALayout.LayoutParams((int) (Integer.parseInt(f[3]) * density),
                        (int) (Integer.parseInt(f[4]) * density), (int) (Integer.parseInt(f[5]) * density),
                        (int) (Integer.parseInt(f[6]) * density)));
                if (view instanceof BALayout)
                    parents.put(f[0], (ViewGroup) view);
                ViewWrapper wrapper = new ConcreteViewWrapper();
                try {
                    Field field = module.getClass().getField("_" + f[0]);
                    if (field.get(module) == null)
                        field.set(module, field.getType().getDeclaredConstructor().newInstance());
                    wrapper = (ViewWrapper) field.get(module);
                } catch (NoSuchFieldException e) {
                    // a view that the module does not name is still laid out
                }
                wrapper.setObject(view);
                wrapper.innerInitialize(ba, f[0].toLowerCase(BA.cul));
                views.put(f[0], new ViewWrapperAndAnchor(wrapper));
            }
        } finally {
            reader.close();
        }
        layoutWidth = root.getWidth();
        layoutHeight = root.getHeight();
        Class.forName(module.getClass().getPackage().getName() + ".designerscripts.LS_" + name)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, layoutWidth, layoutHeight, density);
    }

    private static View createView(String type, Context context) {
        switch (type) {
            case "Panel":
                return new BALayout(context);
            case "Button":
                return new Button(context);
            case "Label":
                return new TextView(context);
            case "EditText":
                return new EditText(context);
            case "ImageView":
                return new ImageView(context);
            case "SeekBar":
                return new SeekBar(context);
            default:
                throw new IllegalArgumentException("Unknown view type: " + type);
        }
    }

    private static void applyProperty(View view, String key, String value) {
        switch (key) {
            case "text":
                ((TextView) view).setText(value.replace('_', ' '));
                break;
            case "hint":
                ((TextView) view).setHint(value.replace('_', ' '));
                break;
            case "textColor":
                ((TextView) view).setTextColor(Color.parseColor(value));
                break;
            case "textSize":
                ((TextView) view).setTextSize(Float.parseFloat(value));
                break;
            case "gravity":
                ((TextView) view).setGravity(Gravity.CENTER);
                break;
            case "password":
                ((TextView) view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case "color":
                view.setBackgroundColor(Color.parseColor(value));
                break;
            case "visible":
                view.setVisibility(Boolean.parseBoolean(value) ? View.VISIBLE : View.GONE);
                break;
            case "max":
                ((SeekBar) view).setMax(Integer.parseInt(value));
                break;
            case "value":
                ((SeekBar) view).setProgress(Integer.parseInt(value));
                break;
            default:
                throw new IllegalArgumentException("Unknown layout property: " + key);
        }
    }
}
