/*
 * On click, requests the STORAGE permissions only when PermissionChecker reports them missing;
 * otherwise the click has no effect.
 */
package com.dalmeria.installer;

import android.view.View;

import com.dalmeria.common.util.PermissionChecker;

class StoragePermissionClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    StoragePermissionClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!PermissionChecker.hasPermissions(this.activity.context, WelcomeActivity.STORAGE)) {
            WelcomeActivity.requestPermissions(this.activity, WelcomeActivity.STORAGE);
        }
    }
}
