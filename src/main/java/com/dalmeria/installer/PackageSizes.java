/*
 * Returns two fixed numeric strings, one from getApkSize and one from getTotalSize.
 */
package com.dalmeria.installer;

public class PackageSizes {
    public static final String getApkSize() {
        return "17800851";
    }

    public static final String getTotalSize() {
        return "56700271";
    }
}
