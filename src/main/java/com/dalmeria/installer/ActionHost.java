/*
 * Lets ActionDispatcher ask a host to copy the APK, the data or both.
 */
package com.dalmeria.installer;

public interface ActionHost {
    void prepareData(boolean apk, boolean data, boolean checkSpace);
}
