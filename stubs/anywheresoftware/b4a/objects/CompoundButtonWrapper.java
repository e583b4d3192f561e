// Stand-in for the B4A runtime's CompoundButtonWrapper: check box, radio button, toggle button.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.ToggleButton;

public class CompoundButtonWrapper {
    /**
     * Has no Checked property or CheckedChange event, unlike B4A's CheckBox.
     */
    public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
    }

    public static class RadioButtonWrapper extends TextViewWrapper<RadioButton> {
    }

    public static class ToggleButtonWrapper extends TextViewWrapper<ToggleButton> {
        public void setTextOn(String text) {
            getObject().setTextOn(text);
            getObject().setChecked(getObject().isChecked());
        }

        public void setTextOff(String text) {
            getObject().setTextOff(text);
            getObject().setChecked(getObject().isChecked());
        }
    }
}
