/*
 * Stand-in for Android Maps Extensions (com.androidmapsextensions.ClusteringSettings): how markers
 * would be grouped. The plain map accepts the settings but groups no markers (see Marker.isCluster).
 */
package com.androidmapsextensions;

public class ClusteringSettings {

    public ClusteringSettings addMarkersDynamically(boolean addMarkersDynamically) {
        return this;
    }
}
