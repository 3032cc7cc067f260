/*
 * Stand-in for the YouTube Android Player API
 * (com.google.android.youtube.player.YouTubePlayerSupportFragment): a support fragment that is its
 * own player. initialize() answers at once: success with this player, or DEVELOPER_KEY_INVALID for
 * an empty key. Nothing is streamed; the player records the video it is asked to play
 * (getVideoId, for a host) and shows its id on a dark view.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {

    private String videoId;
    private TextView screen;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
        } else {
            listener.onInitializationSuccess(this, this, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setText(videoId);
        return screen;
    }

    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        if (screen != null) {
            screen.setText(videoId);
        }
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        // The stand-in shows no controls to style.
    }

    /** The id of the video last asked for, or null. */
    public String getVideoId() {
        return videoId;
    }
}
