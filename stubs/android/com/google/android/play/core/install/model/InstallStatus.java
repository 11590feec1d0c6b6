// Stand-in for Play Core in-app updates (an app-store service, not served here).
package com.google.android.play.core.install.model;

public class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;
}
