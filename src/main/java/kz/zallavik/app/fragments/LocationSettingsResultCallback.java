/*
 * Receives a Google Play services Result and passes it to _lambda$checkLocationServices$197 on the
 * held MapFragment, narrowed to LocationSettingsResult.
 */
package kz.zallavik.app.fragments;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Implements the raw ResultCallback, so onResult takes the base Result type and the narrowing has
 * to be done by a cast.
 */
final class LocationSettingsResultCallback implements ResultCallback {
  private final MapFragment fragment;

  private LocationSettingsResultCallback(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static ResultCallback createInstance(MapFragment fragment) {
    return new LocationSettingsResultCallback(fragment);
  }

  public static ResultCallback create(MapFragment fragment) {
    return new LocationSettingsResultCallback(fragment);
  }

  @Override
  public void onResult(Result result) {
    // A Result that is not a LocationSettingsResult throws ClassCastException here, so the
    // fragment's handler is never called for it.
    fragment._lambda$checkLocationServices$197((LocationSettingsResult) result);
  }
}
