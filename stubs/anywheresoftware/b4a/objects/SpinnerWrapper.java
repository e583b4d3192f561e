// Stand-in for the B4A runtime's SpinnerWrapper: a spinner of strings.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    public static class B4ASpinner extends Spinner {
        final ArrayAdapter<String> adapter;

        public B4ASpinner(Context context) {
            super(context, MODE_DROPDOWN);
            adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new ArrayList<String>());
            setAdapter(adapter);
        }
    }

    public void AddAll(List items) {
        for (int i = 0; i < items.getSize(); i++)
            getObject().adapter.add(String.valueOf(items.Get(i)));
    }
}
