/*
 * Activity that records the application's package manager and itself in static fields for other
 * code, then immediately starts MainActivity.
 */
package com.gartetix.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.gartetix.activity.MainActivity;

public class ActivityStartService extends Activity {

    public static Context context;
    public static PackageManager pm;
    private String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pm = getApplicationContext().getPackageManager();
        // The static context stays pointing at this activity after MainActivity starts, until
        // another instance overwrites it.
        context = this;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

    }

}
