/*
 * Shows service providers for an optional company category as tabs over a ViewPager, with a
 * toolbar title and a filter dialog. onCreate reads the category from the arguments. onViewCreated
 * builds the pager adapter with that category and fills the title from the category's name through
 * EntityManager. showFilter passes the chosen filter index to whichever list or map page is
 * current. onViewCreated depends on the injected EntityManager and the bound views already being
 * set.
 */
package kz.zallavik.app.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.adapters.ServiceProvidersFragmentAdapter;
import kz.zallavik.app.converter.CompanyCategoryConverter;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

public class ServiceProviderListFragment extends BaseFragment
{

    public static final Integer MODE_ALL = 0;
    public static final Integer MODE_ONLY_MY_CAR = 1;
    public static final Integer MODE_ONLY_OPEN = 2;

    /**
     * Stays null when no "CATEGORY" argument was given; null is then passed to the adapter as is,
     * and no title lookup is made.
     */
    Long category = null;

    @Inject
    SettingReader settingReader;

    @Inject
    EntityManager entityManager;

    @Bind(R.id.tabanim_appbar)
    AppBarLayout tabanimAppbar;

    @Bind(R.id.tabanim_toolbar)
    Toolbar tabanimToolbar;

    @Bind(R.id.tabanim_tabs)
    TabLayout tabanimTabs;

    @Bind(R.id.tabanim_viewpager)
    ViewPager tabanimViewpager;

    @Bind(R.id.title)
    TextView title;

    private ServiceProvidersFragmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            if(getArguments().containsKey("CATEGORY"))
            {
                // getLong is read only after containsKey succeeds, so a missing key leaves null
                // rather than becoming 0.
                category = getArguments().getLong("CATEGORY");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_service_provider_list,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        try
        {
            // The child fragment manager nests the pages under this fragment; the adapter is kept
            // in a field so showFilter can fetch the current page.
            this.adapter = new ServiceProvidersFragmentAdapter(getChildFragmentManager(), getContext(), this.category);

            tabanimViewpager.setAdapter(adapter);
            tabanimTabs.setupWithViewPager(tabanimViewpager);
            // setTextAlignment exists only from API 17 on, so older devices skip the centering.
            // With no braces, the check guards just the next statement.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)

                tabanimToolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // The title starts empty and is filled later, when the category lookup emits.
            title.setText("");

            // The toolbar's navigation icon behaves like the system back key.
            tabanimToolbar.setNavigationOnClickListener((c) -> {
                backPressed();
            });
            if(this.category != null)
            {
                // The name is set inside the subscriber, so the title changes only if the lookup
                // emits a category.
                entityManager.findByIdUnwrapped(new CompanyCategoryConverter(), category)
                        .subscribe(companyCategory -> {
                                    title.setText(companyCategory.getName());
                                }
                        );
            }
        }
        catch (Exception ex)
        {
            // Any exception during setup is handed to CarBoxApp.exception instead of being thrown
            // out of the lifecycle callback.
            CarBoxApp.exception(ex);
        }
    }

    public void backPressed()
    {
        // A detached fragment has no activity, so the back request is dropped.
        if(getActivity() != null)
        {
            getActivity().onBackPressed();
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Back pressed while this screen is shown leads to the looking-for screen.
     */
    @Override
    public void onActivityBackPressed() throws IllegalStateException
    {
        getMainActivity().showLookingFor();
    }

    @OnClick(R.id.filter)
    public void showFilter()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.choose);
        builder.setItems(R.array.filters, (dialog, which) ->
        {
            // The page at the pager's current position decides who gets the filter. Pages that are
            // neither a list nor a map ignore the choice, but the dialog still closes.
            Fragment fragment = adapter.getItem(this.tabanimViewpager.getCurrentItem());
            if(fragment instanceof CompanyListFragment)
            {
                CompanyListFragment listFragment = (CompanyListFragment) fragment;
                // which is the tapped item's position in R.array.filters; for example, the third
                // item passes 2.
                listFragment.invalidateMode(which);
            }
            else if(fragment instanceof CompanyMapFragment)
            {
                CompanyMapFragment mapFragment = (CompanyMapFragment) fragment;
                mapFragment.invalidateMode(which);
            }
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        // With cancelling off, the dialog closes only through an item or the Cancel button.
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }
}
