/*
 * Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult): the outcome
 * of a connection. The stand-ins always connect, so SUCCESS is the only outcome they hand out.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
