package com.symerel.puzzlegamelib.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.symerel.puzzlegamelib.R;

/**
 * The grid settings that PuzzleGameActivity reads: lp_rows and lp_cols in the default preferences.
 */
public class PuzzleGameSettingFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference keys come from this resource. Renaming them there changes what
        // PuzzleGameActivity reads.
        addPreferencesFromResource(R.xml.pg_preferences);
    }
}
