/*
 * Stand-in for the YouTube Android Player API
 * (com.google.android.youtube.player.YouTubeInitializationResult): why a player could not start.
 * The only failure here is a missing developer key, which the user cannot mend.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
