/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.Result): the answer to a
 * call, carrying its status.
 */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
