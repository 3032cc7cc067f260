/*
 * Lets the user send the app's share text: onViewCreated labels and wires one button, and both the
 * button and a fresh start call share(), which wraps a plain-text ACTION_SEND in a chooser.
 */
package kz.zallavik.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import kz.zallavik.app.R;
import kz.zallavik.app.fragments.core.BaseFragment;

/**
 * Share the app: opens the system share chooser with the app's share text when first shown; the
 * button opens it again. Back returns to the map.
 */
public class ShareFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is the view with id button found inside the viewShareButton container.
        Button shareButton = (Button) view.findViewById(R.id.viewShareButton).findViewById(R.id.button);
        shareButton.setText(R.string.share);
        shareButton.setOnClickListener(v -> share());
        // The saved state is null only on a fresh creation, so after rotation or restore the
        // chooser is not opened again.
        if (savedInstanceState == null) {
            share();
        }
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        startActivity(Intent.createChooser(intent, getString(R.string.menu_share_app)));
    }

    @Override
    public void onActivityBackPressed() throws IllegalStateException {
        getMainActivity().showMap();
    }
}
