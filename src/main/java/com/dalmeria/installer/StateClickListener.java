/*
 * Handles clicks on the activity's action button by switching on its current state value. State 3
 * launches the game package, 1 starts the flow, 5 prepares, installs or launches, and 4 hands off
 * to ActionDispatcher. Any other state ignores the click.
 */
package com.dalmeria.installer;

import android.view.View;

import com.dalmeria.installer.core.InstallManager;
import com.dalmeria.installer.core.PackageChecker;

class StateClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    StateClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (this.activity.state) {
            case 3:
                InstallManager.launch(this.activity.context, this.activity.gamePackageName);
                break;
            case 1:
                this.activity.handleStart();
                break;
            case 5:
                // Data is prepared first. Once it is ready, the APK is installed if install is
                // forced, data files are missing or the game is not installed; otherwise the
                // message is cleared and the game launched.
                if (!this.activity.dataReady) {
                    this.activity.prepareData(true, true, true);
                } else if (this.activity.forceInstall || !this.activity.hasDataFiles() || !PackageChecker.isInstalled(this.activity.context, this.activity.gamePackageName)) {
                    this.activity.installApk(this.activity.apkPath);
                } else {
                    WelcomeActivity.showMessage(this.activity, null);
                    this.activity.launchGame();
                }
                break;
            case 4:
                ActionDispatcher.getInstance().bind((ActionHost) this.activity.context).execute(this.activity.context, this.activity.hasDataFiles());
                break;
        }
    }
}
