/*
 * Supplies the two pages of a company screen to a view pager, titled with the in_list and on_map
 * strings. Position 0 is a CompanyListFragment and every other position is a CompanyMapFragment.
 * getItem first searches the fragments the FragmentManager already holds and returns the first one
 * of the needed type, which lets a page the manager restored be reused. Only when none is found
 * does it create a new fragment, whose arguments carry the company category under CATEGORY.
 */
package kz.zallavik.app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Iterator;
import java.util.List;

import kz.zallavik.app.R;
import kz.zallavik.app.fragments.CompanyListFragment;
import kz.zallavik.app.fragments.CompanyMapFragment;

public class ServiceProvidersFragmentAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;
    private Context context;
    private final Long companyCategory;

    public ServiceProvidersFragmentAdapter(FragmentManager fm, Context context, Long companyCategory) {
        super(fm);
        this.fm = fm;
        this.context = context;
        this.companyCategory = companyCategory;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle args = new Bundle();
        // companyCategory is unboxed here, so it must not be null. Arguments are attached only to
        // newly created fragments; reused ones keep their own.
        args.putLong("CATEGORY", companyCategory);

        Fragment fragment = null;
        // getFragments may return null before any fragment is added, which is why each loop below
        // checks for null.
        List<Fragment> fragments = fm.getFragments();
        // reuse an already attached fragment of the needed type if there is one
        switch (position) {
            case 0:
                if (fragments != null) {
                    for (Fragment fragmentItem : fragments) {
                        if (fragmentItem instanceof CompanyListFragment) {
                            fragment = fragmentItem;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    fragment = new CompanyListFragment();
                    fragment.setArguments(args);
                }
                break;
            default:
                if (fragments != null) {
                    for (Fragment fragmentItem : fragments) {
                        if (fragmentItem instanceof CompanyMapFragment) {
                            fragment = fragmentItem;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    fragment = new CompanyMapFragment();
                    fragment.setArguments(args);
                }
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at 2, so the default branch serves only position 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return context.getString(R.string.in_list);
        else {
            return context.getString(R.string.on_map);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
