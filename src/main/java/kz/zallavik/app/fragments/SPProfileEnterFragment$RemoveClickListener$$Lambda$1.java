/*
 * Turns a choice in a dialog into a call to _lambda$onClick$341 on the RemoveClickListener
 * captured at construction, forwarding both the dialog and the clicked item index unchanged.
 */
package kz.zallavik.app.fragments;

import android.content.DialogInterface;

final class SPProfileEnterFragment$RemoveClickListener$$Lambda$1 implements DialogInterface.OnClickListener {
    private final SPProfileEnterFragment.RemoveClickListener listener;

    private SPProfileEnterFragment$RemoveClickListener$$Lambda$1(final SPProfileEnterFragment.RemoveClickListener listener) {
        this.listener = listener;
    }

    private static DialogInterface.OnClickListener createInstance(final SPProfileEnterFragment.RemoveClickListener listener) {
        return new SPProfileEnterFragment$RemoveClickListener$$Lambda$1(listener);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(final SPProfileEnterFragment.RemoveClickListener listener) {
        // Each call returns a new listener bound to the given RemoveClickListener instance.
        return new SPProfileEnterFragment$RemoveClickListener$$Lambda$1(listener);
    }

    /**
     * The int is the index or button code the dialog reports for the click, passed through as is.
     */
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.listener._lambda$onClick$341(dialogInterface, n);
    }
}
