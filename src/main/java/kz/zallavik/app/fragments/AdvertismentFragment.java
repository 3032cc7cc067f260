/*
 * Shows a screen with a toolbar and title above tabs that are linked to a view pager, whose pages
 * come from AdvertismentFragmentAdapter. onCreateView inflates the layout, and onViewCreated then
 * wires the adapter, tabs, toolbar alignment, title and navigation click to the bound views. Back
 * handling has two paths: the activity's back press goes straight to the main fragment, while the
 * toolbar arrow hands off to the activity's own back handling.
 */
package kz.zallavik.app.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import javax.inject.Inject;

import kz.zallavik.app.R;
import kz.zallavik.app.adapters.AdvertismentFragmentAdapter;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

public class AdvertismentFragment extends BaseFragment {
	@Inject
	SettingReader settingReader;
	@Inject
	EntityManager entityManager;

	/**
	 * A new adapter is built on each onViewCreated. It uses the child fragment manager, so the
	 * page fragments are nested under this fragment.
	 */
	private AdvertismentFragmentAdapter adapter = null;

	@Bind(R.id.tabanim_toolbar)
	Toolbar tabanimToolbar;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.tabanim_appbar)
	AppBarLayout tabanimAppbar;
	@Bind(R.id.tabanim_tabs)
	TabLayout tabanimTabs;
	@Bind(R.id.tabanim_viewpager)
	ViewPager tabanimViewpager;

	@Override
	public void onActivityBackPressed() throws IllegalStateException {
		// Does not pop any back stack and always switches to the main fragment.
		getMainActivity().showSPMainFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_advertisment, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new AdvertismentFragmentAdapter(getChildFragmentManager(), getContext());
		// The tabs take their entries from the pager's adapter, so the adapter is set first.
		tabanimViewpager.setAdapter(adapter);
		tabanimTabs.setupWithViewPager(tabanimViewpager);

		// setTextAlignment exists only from API 17, so devices below that skip the centering.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			tabanimToolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		}

		title.setText(R.string.place_advertisment);

		// The arrow goes through the activity's onBackPressed rather than calling
		// showSPMainFragment directly.
		tabanimToolbar.setNavigationOnClickListener(view1 -> backPressed());


	}

	private void backPressed() {
		getMainActivity().onBackPressed();
	}

}
