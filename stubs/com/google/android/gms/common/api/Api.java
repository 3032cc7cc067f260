/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.Api): names an API that a
 * GoogleApiClient is built with. The stand-ins serve their APIs without any setup.
 */
package com.google.android.gms.common.api;

public final class Api {
}
