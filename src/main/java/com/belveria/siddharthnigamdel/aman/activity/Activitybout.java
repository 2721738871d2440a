/*
 * Builds a padded text view in code, with no layout file. It shows the app name from resources
 * followed by a fixed description.
 */
package com.belveria.siddharthnigamdel.aman.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belveria.siddharthnigamdel.R;

/** About screen: the app's name and what it does. */
public class Activitybout extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // These values are in pixels, not dp, so the padding looks smaller on denser screens.
        textView.setPadding(32, 32, 32, 32);
        textView.setText(getString(R.string.app_name)
                + "\n\nPick a photo from your gallery, keep it in My Creations and share it with your friends.");
        setContentView(textView);
    }
}
