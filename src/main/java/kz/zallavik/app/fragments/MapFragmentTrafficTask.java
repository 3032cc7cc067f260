/*
 * Reads the traffic-layer setting on a background thread. Back on the main thread, it waits for
 * the extended map and passes it, with that flag, to the fragment's afterMapInit.
 */
package kz.zallavik.app.fragments;

import android.os.AsyncTask;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.OnMapReadyCallback;

import kz.zallavik.app.models.domain.Setting;

class MapFragmentTrafficTask extends AsyncTask<java.lang.Void, java.lang.Void, java.lang.Boolean> {
  final MapFragment fragment;
  boolean traffic = false;

  MapFragmentTrafficTask(MapFragment fragment) {
	  this.fragment = fragment;
  }

  @Override
  protected Boolean doInBackground(java.lang.Void... params) {
    try {
        // setting 14 holds the traffic layer flag
        traffic = Boolean.parseBoolean(fragment.settingReader.readValue(Setting.TRAFFIC_JAM, "false").getValue());
    } catch (Exception e) {
        // Any failure while reading the setting means no traffic layer; parseBoolean itself gives
        // false for any text other than "true" in any letter case.
        traffic = false;
    }
    return traffic;
  }

  @Override
  protected void onPostExecute(Boolean traffic) {
    super.onPostExecute(traffic);
    // mapView is null after unbind, so a task that finishes after the view is gone skips map
    // setup.
    if (fragment.mapView != null) {
      fragment.mapView.getExtendedMapAsync(new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
          fragment.afterMapInit(googleMap, traffic);
        }
      });
    }
  }
}
