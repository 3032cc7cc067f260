/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.GoogleApiClient): the
 * client the location APIs are used through. connect() reports onConnected asynchronously on the
 * main looper; connecting is never suspended, and fails only while a host sets failure (as when a
 * phone's Play services can't be reached).
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            // The stand-ins serve every API without setup.
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks, failedListeners);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable connecting = this::onConnected;
    private boolean connected;

    /** Set by a host: while not null, every connection fails with it. */
    public static volatile ConnectionResult failure;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> failedListeners) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListeners = failedListeners;
    }

    public Context getContext() {
        return context;
    }

    /** Does nothing while connected; otherwise reports onConnected once, later, on the main looper. */
    public void connect() {
        if (!connected) {
            handler.removeCallbacks(connecting);
            handler.post(connecting);
        }
    }

    private void onConnected() {
        ConnectionResult failed = failure;
        if (failed != null) {
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(failed);
            }
            return;
        }
        connected = true;
        for (ConnectionCallbacks callback : callbacks) {
            callback.onConnected(null);
        }
    }

    public void disconnect() {
        handler.removeCallbacks(connecting);
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
