package com.obvazo.baselib.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvazo.baselib.app.ActivityManager;

/**
 * Target of the app's notifications: brings the app to the front and closes itself. When no
 * other screen of the app is alive the app is started from its launcher.
 */
public class PushOnClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another screen is alive this activity sits on top of it in the app's task, and
        // finishing shows it again.
        if (!ActivityManager.getInstance().hasOtherActivity(this)) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
        }
        finish();
    }
}
