/*
 * Shows a two-column grid of pin categories for a coordinate passed in the fragment arguments.
 * Picking a category asks the main activity to open event details for that coordinate.
 * onCreateView reads latitude and longitude from the arguments. onViewCreated then builds the
 * adapter with an empty list and fills it when EntityManager emits the categories. The close
 * button passes through the activity's back handling, and a back press removes the fragment from
 * the event container.
 */
package kz.zallavik.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;

import java.util.ArrayList;

import javax.inject.Inject;

import kz.zallavik.app.R;
import kz.zallavik.app.adapters.PinCategoryAdapter;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.converter.PinCategoryConverter;
import kz.zallavik.app.dto.PinCategoryDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.utils.EntityManager;

public class PlaceRoadEventFragment extends BaseFragment implements PinCategoryAdapter.OnItemClick {

    public static final String EXTRA_LATITUDE = "kz.zallavik.app.fragments.PlaceRoadEventFragment.EXTRA_LATITUDE";
    public static final String EXTRA_LONGITUDE = "kz.zallavik.app.fragments.PlaceRoadEventFragment.EXTRA_LONGITUDE";

    @Inject
    ProjectSettings projectSettings;

    @Bind(R.id.viewItemsGridView)
    RecyclerView viewItemsGridView;

    @Bind(R.id.viewCloseButtonLayout)
    FrameLayout viewCloseButtonLayout;

    /**
     * This is created in onViewCreated before the subscription starts, because the subscription
     * callback adds to its item list.
     */
    PinCategoryAdapter adapter = null;

    @Inject
    EntityManager entityManager;

    /**
     * This is set from the arguments in onCreateView and passed unchanged to showPlaceEventDetails
     * along with longitude.
     */
    private double latitude;

    private double longitude;

    public PlaceRoadEventFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both keys must be present. Without this check, Bundle.getDouble would quietly return 0.0
        // for a missing key instead of failing.
        if (!getArguments().containsKey(EXTRA_LATITUDE)
                || !getArguments().containsKey(EXTRA_LONGITUDE)) {
            throw new IllegalStateException("parameters are absent");
        }

        latitude = getArguments().getDouble(EXTRA_LATITUDE);
        longitude = getArguments().getDouble(EXTRA_LONGITUDE);

        return inflater.inflate(R.layout.fragment_place_road_event, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // consume touches so they don't reach views underneath
        view.setOnTouchListener((touchedView, event) -> {
            return true;
        });

        // The adapter starts with an empty list; categories are added to getItems() later and the
        // adapter is then notified.
        adapter = new PinCategoryAdapter(getContext(), new ArrayList<>(), this);
        // A span count of 2 gives two columns.
        viewItemsGridView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        viewItemsGridView.setAdapter(adapter);

        // If injection did not run, the grid stays empty instead of failing.
        if (entityManager != null) {
            entityManager.findAllUnwrapped(new PinCategoryConverter()).subscribe(
                    categoryDTOList -> {
                        // Each emitted list is appended to the items already shown, not swapped in
                        // for them.
                        adapter.getItems().addAll(categoryDTOList);
                        adapter.notifyDataSetChanged();
                    },

                    error -> Log.e(TAG, "onError ", error)
            );
        }

        // The button is looked up inside viewCloseButtonLayout by the generic button id.
        Button close = (Button) viewCloseButtonLayout.findViewById(R.id.button);
        close.setText(R.string.close);
        close.setOnClickListener(v -> {
            back();
        });
    }

    @Override
    public void onActivityBackPressed() {
        // A false result means nothing was removed from the event container, and that case is
        // treated as an illegal state.
        if (!getMainActivity().removeFragment(R.id.viewEventFragmentContainer)) {
            throw new IllegalStateException("");
        }
    }

    @Override
    public void itemClicked(PinCategoryDTO dto) {
        showPlaceEvent(dto);
    }

    /**
     * Skipped when getMainActivity returns null; latitude and longitude come from the arguments
     * read in onCreateView.
     */
    public void showPlaceEvent(PinCategoryDTO dto) {
        if (getMainActivity() != null) {
            getMainActivity().showPlaceEventDetails(dto, latitude, longitude);
        }
    }

    /**
     * This goes through the activity's onBackPressed instead of removing the fragment directly,
     * and does nothing if getMainActivity returns null.
     */
    public void back() {
        if (getMainActivity() != null) {
            getMainActivity().onBackPressed();
        }
    }

}
