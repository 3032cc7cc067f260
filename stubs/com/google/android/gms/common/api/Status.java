/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.Status): a status code.
 * No status made by the stand-ins carries a resolution.
 */
package com.google.android.gms.common.api;

import android.app.Activity;

public final class Status implements Result {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        // Without a resolution there is nothing to start, as with the real status.
    }
}
