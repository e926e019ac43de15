/*
 * Starts a package's launcher activity; if the package has none, for instance when it isn't
 * installed, nothing happens.
 */
package com.dalmeria.installer.core;

import android.content.Context;
import android.content.Intent;

public class InstallManager {
    public static void launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
