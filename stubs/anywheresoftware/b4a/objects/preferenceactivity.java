// Stand-in for the B4A PreferenceActivity library: the default shared preferences, and a
// preference screen of check boxes described in code and shown by an Android PreferenceActivity.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class preferenceactivity {
    /** The screen that the last CreateIntent asked for: an intent cannot carry it. */
    static PreferenceScreenWrapper lastScreen;

    /** Reads and writes the application's default shared preferences. */
    public static class PreferenceManager {
        private static SharedPreferences prefs() {
            return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
        }

        /** False when the key is missing. */
        public boolean GetBoolean(String key) {
            return prefs().getBoolean(key, false);
        }

        /** "" when the key is missing. */
        public String GetString(String key) {
            return prefs().getString(key, "");
        }

        public void SetBoolean(String key, boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }

        public void SetString(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }

        public Map GetAll() {
            Map all = new Map();
            all.Initialize();
            for (java.util.Map.Entry<String, ?> e : prefs().getAll().entrySet())
                all.Put(e.getKey(), e.getValue());
            return all;
        }
    }

    /** The description of a preference screen: its title, summary and categories. */
    public static class PreferenceScreenWrapper {
        String title;
        String summary;
        final ArrayList<PreferenceCategoryWrapper> categories = new ArrayList<PreferenceCategoryWrapper>();

        public void Initialize(String title, String summary) {
            this.title = title;
            this.summary = summary;
            categories.clear();
        }

        public void AddPreferenceCategory(PreferenceCategoryWrapper category) {
            categories.add(category);
        }

        /** An intent for the activity that shows this screen. */
        public Intent CreateIntent() {
            lastScreen = this;
            return new Intent(BA.applicationContext, PreferenceActivity.class);
        }
    }

    /** The description of a category: its title and check boxes. */
    public static class PreferenceCategoryWrapper {
        String title;
        final ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();

        public void Initialize(String title) {
            this.title = title;
            checkBoxes.clear();
        }

        public void AddCheckBox(String key, String title, String summary, boolean defaultValue) {
            checkBoxes.add(new CheckBox(key, title, summary, defaultValue));
        }
    }

    static class CheckBox {
        final String key, title, summary;
        final boolean defaultValue;

        CheckBox(String key, String title, String summary, boolean defaultValue) {
            this.key = key;
            this.title = title;
            this.summary = summary;
            this.defaultValue = defaultValue;
        }
    }

    /** Shows the last described screen; its check boxes use the default shared preferences. */
    public static class PreferenceActivity extends android.preference.PreferenceActivity {
        @SuppressWarnings("deprecation")
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PreferenceScreenWrapper description = lastScreen;
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
            if (description != null) {
                if (description.title != null) {
                    screen.setTitle(description.title);
                    setTitle(description.title);
                }
                if (description.summary != null && description.summary.length() > 0)
                    screen.setSummary(description.summary);
                for (PreferenceCategoryWrapper c : description.categories) {
                    PreferenceCategory category = new PreferenceCategory(this);
                    category.setTitle(c.title);
                    screen.addPreference(category);
                    for (CheckBox b : c.checkBoxes) {
                        CheckBoxPreference check = new CheckBoxPreference(this);
                        check.setKey(b.key);
                        check.setTitle(b.title);
                        check.setSummary(b.summary);
                        check.setDefaultValue(b.defaultValue);
                        category.addPreference(check);
                    }
                }
            }
            setPreferenceScreen(screen);
        }
    }
}
