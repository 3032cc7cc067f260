/*
 * Stand-in for ShortcutBadger (com.onesignal.shortcutbadger.ShortcutBadger): the launcher icon's
 * unread count. The OneSignal stand-in shows no notifications, so no count is ever set and
 * removing it always succeeds.
 */
package com.onesignal.shortcutbadger;

import android.content.Context;

public final class ShortcutBadger {

    private ShortcutBadger() {
    }

    public static boolean removeCount(Context context) {
        return true;
    }
}
