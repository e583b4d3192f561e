/*
 * Shows a full-screen panel of NumberPicker wheels that edits a label's text one field at a time.
 * _initialize builds the panel once, hidden, with one wheel per field and its texts taken from
 * _values. _showwheel parses the label's text into the wheels, remembers the label in _target and
 * shows the panel. OK rebuilds the text in _ok_click, writes it into that label and hides the
 * panel, while Cancel only hides it, so the label keeps its value. _kind is fixed in _initialize
 * and chooses both the wheel texts and the text format, so parsing and writing stay in step.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Wheel picker over the activity: one wheel a field of a label's value. Its kind gives the wheels'
 * values and the text written back: 6 is minutes and seconds ("MM:SS"), 5 adds milliseconds
 * ("MM:SS:mmm", or "MM:SS" when none are chosen), 7 is one digit a wheel ("00003").
 */
public class clswheel {
    public static final int KIND_BULB = 5;
    public static final int KIND_MINSEC = 6;
    public static final int KIND_DIGITS = 7;
    private BA ba;
    public PanelWrapper _pnwheel = null;
    /**
     * Filled in _initialize with one wheel per field, in order; for the time kinds, index 2 is the
     * milliseconds wheel.
     */
    public NumberPicker[] _wheels = null;
    public int _kind = 0;
    /**
     * Set only by _showwheel, so _ok_click needs a _showwheel before it or it has no label to
     * write to.
     */
    public TextView _target = null;

    public String _initialize(BA _ba, Object _module, Object _parent, String _title, int _wheelcount,
            List[] _lists, float _textsize, int _kind, boolean _showcancel) throws Exception {
        ba = _ba;
        this._kind = _kind;
        ViewGroup parent = (ViewGroup) _parent;
        _pnwheel = new PanelWrapper();
        _pnwheel.Initialize(ba, "");
        _pnwheel.setColor(Colors.DarkGray);
        // the panel covers the activity and takes its touches while it shows
        _pnwheel.getObject().setClickable(true);
        parent.addView(_pnwheel.getObject(), new anywheresoftware.b4a.BALayout.LayoutParams(0, 0,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LabelWrapper title = new LabelWrapper();
        title.Initialize(ba, "");
        title.setText(_title);
        title.setTextSize(_textsize);
        title.setTextColor(Color.WHITE);
        title.getObject().setGravity(Gravity.CENTER);
        _pnwheel.AddView(title.getObject(), 0, Common.DipToCurrent(10), Common.DipToCurrent(320), Common.DipToCurrent(70));
        // The 300 dip row is shared by integer division, so 5 wheels get 60 dip each, placed from
        // x = 10 dip; a wheel count of 0 throws here.
        int width = Common.DipToCurrent(300) / _wheelcount;
        _wheels = new NumberPicker[_wheelcount];
        for (int i = 0; i < _wheelcount; i++) {
            NumberPicker wheel = new NumberPicker(ba.context);
            String[] values = _values(i);
            wheel.setMinValue(0);
            // Indexes run from 0 to length - 1, so a wheel's value is the position of its text;
            // _showwheel and _ok_click both rely on that.
            wheel.setMaxValue(values.length - 1);
            wheel.setDisplayedValues(values);
            wheel.setWrapSelectorWheel(true);
            _wheels[i] = wheel;
            _pnwheel.AddView(wheel, Common.DipToCurrent(10) + i * width, Common.DipToCurrent(90), width,
                    Common.DipToCurrent(180));
        }
        ButtonWrapper ok = new ButtonWrapper();
        ok.Initialize(ba, "");
        ok.setText("OK");
        ok.getObject().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _ok_click();
            }
        });
        _pnwheel.AddView(ok.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(290), Common.DipToCurrent(145),
                Common.DipToCurrent(50));
        if (_showcancel) {
            ButtonWrapper cancel = new ButtonWrapper();
            cancel.Initialize(ba, "");
            cancel.setText("Cancel");
            cancel.getObject().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _pnwheel.setVisible(false);
                }
            });
            _pnwheel.AddView(cancel.getObject(), Common.DipToCurrent(165), Common.DipToCurrent(290),
                    Common.DipToCurrent(145), Common.DipToCurrent(50));
        }
        // Built hidden; only _showwheel makes it visible.
        _pnwheel.setVisible(false);
        return "";
    }

    /** The texts of wheel i: minutes and seconds 00 to 59, milliseconds 000 to 990, digits 0 to 9. */
    public String[] _values(int i) {
        // Wheel 2 of a time kind has 100 steps of 10 ms, so index 25 shows "250".
        int count = _kind == KIND_DIGITS ? 10 : (i == 2 ? 100 : 60);
        String[] values = new String[count];
        for (int v = 0; v < count; v++)
            values[v] = _kind == KIND_DIGITS ? String.valueOf(v) : (i == 2 ? String.format("%03d", v * 10) : String.format("%02d", v));
        return values;
    }

    /** Shows the wheels for the label, starting from its value. */
    public String _showwheel(Object _label, String _unused) throws Exception {
        _target = (TextView) _label;
        String text = _target.getText().toString();
        // Digit text splits into single characters, so "00003" gives five fields; the time kinds
        // split on ':', so "00:01:250" gives three.
        String[] fields = _kind == KIND_DIGITS ? text.split("") : text.split(":");
        for (int i = 0; i < _wheels.length; i++) {
            int value = 0;
            // A missing or empty field leaves the wheel at 0, so an "MM:SS" bulb opens with its
            // milliseconds wheel at 0; a third time field is divided by 10 to get back the index,
            // so "250" gives 25.
            if (i < fields.length && fields[i].length() > 0)
                value = Integer.parseInt(fields[i]) / (i == 2 ? 10 : 1);
            _wheels[i].setValue(value);
        }
        // Raised so the panel draws above views added to the parent after it.
        _pnwheel.BringToFront();
        _pnwheel.setVisible(true);
        return "";
    }

    /** Writes the chosen values back into the label in the form lapse reads. */
    public void _ok_click() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < _wheels.length; i++) {
            String value = _wheels[i].getDisplayedValues()[_wheels[i].getValue()];
            // A bulb with zero milliseconds stops before the third field and its colon: 0, 1, 0
            // gives "00:01", while 0, 1, 25 gives "00:01:250".
            if (_kind == KIND_BULB && i == 2 && _wheels[i].getValue() == 0)
                break;
            // Digits get no separator, so 0, 0, 0, 0, 2 gives "00002".
            if (i > 0 && _kind != KIND_DIGITS)
                text.append(':');
            text.append(value);
        }
        _target.setText(text.toString());
        _pnwheel.setVisible(false);
    }
}
