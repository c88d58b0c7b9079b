/*
 * Ends every activity in this task's affinity, and then itself, as soon as it is created.
 */
package com.zentera.toeicword;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class RemoveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any exception is swallowed so that finish() still runs.
        try {
            ActivityCompat.finishAffinity(this);
        } catch (Exception e) {
        }
        finish();
    }
}
