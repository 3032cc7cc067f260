package kz.zallavik.app.fragments;

import android.support.v4.app.Fragment;

/**
 * Named only in MainModule's injects list; nothing creates or calls it.
 */
public class NavigationDrawerFragment extends Fragment {
}
