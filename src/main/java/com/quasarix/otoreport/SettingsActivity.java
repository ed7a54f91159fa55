/*
 * Settings screen that fills itself from the XML resource pengaturan, with the preference
 * framework storing each value as it changes.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.otoreport.egiserver.R;

/**
 * Settings: the app lock switch "gunakanapplock" and its password "setpassword", kept in the
 * default preferences that MenuNavigator reads.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each preference in the resource reads and writes the default shared preferences under
        // its own key.
        addPreferencesFromResource(R.xml.pengaturan);
    }
}
