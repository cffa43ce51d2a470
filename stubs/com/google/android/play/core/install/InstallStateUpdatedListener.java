// Stand-in for Play's InstallStateUpdatedListener: hears the install status of an update download.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
