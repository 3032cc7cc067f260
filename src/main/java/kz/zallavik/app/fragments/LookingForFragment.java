/*
 * Lists company categories in a two-column grid and opens the provider list for the category the
 * user taps. Once the view exists, an empty adapter is attached and the empty-state view is shown.
 * Categories loaded through EntityManager with a CompanyCategoryConverter then replace the
 * adapter's items, and the empty view is toggled by the resulting count. The adapter reports taps
 * through itemClicked, which hands the chosen category to the main activity.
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
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;

import javax.inject.Inject;

import kz.zallavik.app.R;
import kz.zallavik.app.adapters.ServiceCategoryAdapter;
import kz.zallavik.app.converter.CompanyCategoryConverter;
import kz.zallavik.app.dto.CompanyCategoryDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

public class LookingForFragment extends BaseFragment implements ServiceCategoryAdapter.OnItemClick {

    @Bind(R.id.viewItemsGridView)
    RecyclerView viewItemsGridView;

    @Bind(R.id.viewLeftArrowView)
    ImageView viewLeftArrowView;

    @Bind(R.id.emptyView)
    View emptyView;

    @Inject
    EntityManager entityManager;

    @Inject
    MainRepository mainRepository;

    @Inject
    SettingReader settingReader;

    /**
     * Created in onViewCreated; the load callbacks read its item list, so it must exist before the
     * subscription is made.
     */
    ServiceCategoryAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView#Test LookingForFragment");
        return inflater.inflate(R.layout.fragment_looking_for, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(viewLeftArrowView != null) {
            viewLeftArrowView.setImageResource(R.drawable.ic_left_wh_fl_36);
        }

        // Shown up front so the screen reads as empty until the load reports items.
        emptyView.setVisibility(View.VISIBLE);

        // Starts with an empty list; later loads clear and refill the adapter's items instead of
        // creating a new adapter.
        adapter = new ServiceCategoryAdapter(getContext(), new ArrayList<>(), this);

        // A span count of 2 lays the categories out two per row.
        viewItemsGridView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        viewItemsGridView.setAdapter(adapter);

        entityManager.findAllUnwrapped(new CompanyCategoryConverter())
                .subscribe(
                        (result) -> {
                            // A null result leaves the current items untouched, but the empty view
                            // is still updated from whatever the adapter holds.
                            if(result != null) {
                                adapter.getItems().clear();

                                adapter.getItems().addAll(result);

                                adapter.notifyDataSetChanged();

                            }
                            if(emptyView != null) {
                                if(adapter.getItems().size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                            }
                        }
                        , (error) -> {
                            // On failure the items are left as they were, so the empty view shows
                            // only if nothing had loaded before.
                            if(emptyView != null) {
                                if(adapter.getItems().size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                            }
                        }
                );
    }

    @OnClick(R.id.viewLeftArrowView)
    public void back() {
        getMainActivity().onBackPressed();
    }

    /**
     * A back press in the activity leads to the map, while the arrow's back() goes through the
     * activity's own back handling.
     */
    @Override
    public void onActivityBackPressed() {
        getMainActivity().showMap();
    }

    @Override
    public void itemClicked(CompanyCategoryDTO companyCategory) {
        getMainActivity().showServiceProvidersList(companyCategory);
    }
}
