// Stand-in for Play Core in-app updates (an app-store service, not served here).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);

    interface InstallState {
        int installStatus();
    }
}
