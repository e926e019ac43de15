/*
 * One shared dispatcher forwards to the last bound ActionHost, always asking for the APK and a
 * space check, and for data only when hasDataFiles is false.
 */
package com.dalmeria.installer;

import android.content.Context;

public class ActionDispatcher {
    private static final ActionDispatcher INSTANCE = new ActionDispatcher();
    private ActionHost host;

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public ActionDispatcher bind(ActionHost host) {
        this.host = host;
        return this;
    }

    public void execute(Context context, boolean hasDataFiles) {
        this.host.prepareData(true, !hasDataFiles, true);
    }
}
