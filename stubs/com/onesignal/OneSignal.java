/*
 * Stand-in for OneSignal (com.onesignal.OneSignal): the push service. Nothing is registered and no
 * notification is ever made up. idsAvailable answers once per call, later on the main thread,
 * with a player id made for this process (a UUID) and no registration id. Tags and the
 * subscription flag are kept (getTags, isSubscribed). The handler given to init() is kept, so a
 * host delivers an opened notification through getNotificationOpenedHandler().
 */
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(String message, JSONObject additionalData, boolean isActive);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static class Builder {

        private NotificationOpenedHandler notificationOpenedHandler;

        private Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        public void init() {
            OneSignal.notificationOpenedHandler = notificationOpenedHandler;
        }
    }

    private static final String PLAYER_ID = UUID.randomUUID().toString();
    private static final Map<String, String> tags = new HashMap<>();
    private static boolean subscribed = true;
    private static NotificationOpenedHandler notificationOpenedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void enableNotificationsWhenActive(boolean enable) {
        // This stand-in shows no notifications, so there is nothing to show while active.
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        new Handler(Looper.getMainLooper()).post(() -> handler.idsAvailable(PLAYER_ID, null));
    }

    public static synchronized void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static synchronized void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static synchronized Map<String, String> getTags() {
        return new HashMap<>(tags);
    }

    public static synchronized boolean isSubscribed() {
        return subscribed;
    }

    public static NotificationOpenedHandler getNotificationOpenedHandler() {
        return notificationOpenedHandler;
    }
}
