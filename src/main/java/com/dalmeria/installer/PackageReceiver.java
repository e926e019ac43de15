/*
 * Listens for package broadcasts and reacts only to the game package named by the activity. When
 * that package is added, it clears the activity's installing flag, shows a message and moves the
 * activity to step 3. Removal and replacement are accepted but do nothing.
 */
package com.dalmeria.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalmeria.common.util.Logger;

public class PackageReceiver extends BroadcastReceiver {

    final WelcomeActivity activity;

    public PackageReceiver(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("InstallerActivity", "PackageReceiver action:" + action);

        // Package broadcasts carry a package: data URI, so the scheme-specific part is the bare
        // package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        Logger.log("InstallerActivity", "PackageReceiver packageName:" + packageName);
        if (!packageName.equals(this.activity.gamePackageName)) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            this.activity.installing = false;
            WelcomeActivity.showMessage(this.activity, "您已成功安装游戏，祝您游戏愉快~");
            WelcomeActivity.setStep(this.activity, 3);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
        }
    }
}
