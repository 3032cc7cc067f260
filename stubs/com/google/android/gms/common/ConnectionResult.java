/*
 * Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult): the outcome
 * of a connection. The stand-ins connect unless a host sets GoogleApiClient.failure to one.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
