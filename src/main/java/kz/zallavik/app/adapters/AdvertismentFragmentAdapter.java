/*
 * Supplies a two-page pager whose page 0 is the list-type AdvertismentPageFragment and whose other
 * page is the map-type one, with titles taken from string resources. Before creating a page,
 * getItem searches the FragmentManager's current fragments for an AdvertismentPageFragment of the
 * wanted type and returns it when found, so pages the manager already holds are reused rather than
 * duplicated.
 */
package kz.zallavik.app.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import kz.zallavik.app.R;

public class AdvertismentFragmentAdapter extends FragmentPagerAdapter
{
	private FragmentManager fm = null;
	private Context context = null;

	public AdvertismentFragmentAdapter(FragmentManager fm, Context context)
	{
		super(fm);
		this.fm = fm;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment = null;
		// getFragments can return null, for example before any fragment was added, so both
		// searches below check for null first.
		List<Fragment> fragments = fm.getFragments();
		// Only position 0 picks the list page; every other position falls through to the map page.
		if (position == 0)
		{
			if (fragments != null)
			{
				for (Fragment fr : fragments)
				{
					if (fr instanceof AdvertismentPageFragment)
					{
						AdvertismentPageFragment f = (AdvertismentPageFragment) fr;
						if (f.getType().equals(AdvertismentPageFragment.TYPE_LIST))
						{
							fragment = fr;
							break;
						}
					}
				}
			}
			// A new list page is created only when the search above found none.
			if (fragment == null)
			{
				fragment = AdvertismentPageFragment.instance(AdvertismentPageFragment.TYPE_LIST);
			}
		}
		else
		{
			if (fragments != null)
			{
				for (Fragment fr : fragments)
				{
					if (fr instanceof AdvertismentPageFragment)
					{
						AdvertismentPageFragment f = (AdvertismentPageFragment) fr;
						if (f.getType().equals(AdvertismentPageFragment.TYPE_MAP))
						{
							fragment = fr;
							break;
						}
					}
				}
			}
			if (fragment == null)
			{
				fragment = AdvertismentPageFragment.instance(AdvertismentPageFragment.TYPE_MAP);
			}
		}
		return fragment;
	}

	@Override
	public int getCount()
	{
		// Fixed at two so it matches the two branches of getItem and getPageTitle.
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// Position 0 is titled in_list and any other position on_map, using the context held by
		// this adapter.
		return position == 0 ? context.getString(R.string.in_list) :context.getString(R.string.on_map);
	}

	public Context getContext()
	{
		return context;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}
}
