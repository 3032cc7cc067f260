/*
 * Shows the service-provider sign-up intro: a three-page image pager with a row of dots marking
 * the current page, and a sign-up button. onViewCreated builds the pages and dots, then registers
 * a page listener that recolours the dots. The button asks the activity for the profile screen.
 * The left arrow, wired through @OnClick to black, triggers the activity back press, and the
 * activity back press clears the fragments and opens the map.
 */
package kz.zallavik.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import kz.zallavik.app.R;
import kz.zallavik.app.adapters.WelcomePagerAdapter;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.pojo.WelcomeItem;
import kz.zallavik.app.views.fonts.MaterialDesignIconsTextView;

public class SPRegistrationFragment extends BaseFragment {

    @Bind(R.id.viewPager) ViewPager viewPager;
    @Bind(R.id.viewBreadCrumbsLayout) LinearLayout viewBreadCrumbsLayout;
    @Bind(R.id.viewSharelayout) FrameLayout viewSharelayout;
    @Bind(R.id.viewLeftArrowView) ImageView viewLeftArrowView;
    @Bind(R.id.viewRightArrowView) ImageView viewRightArrowView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sp_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewLeftArrowView.setImageResource(R.drawable.ic_left_gr_fl_36);
        viewLeftArrowView.setVisibility(View.VISIBLE);
        // Each page carries one of three images.
        List<WelcomeItem> welcomeItems = new ArrayList<WelcomeItem>(){{
            add(new WelcomeItem("", "", R.drawable.sp_page_01));
            add(new WelcomeItem("", "", R.drawable.sp_page_02));
            add(new WelcomeItem("", "", R.drawable.sp_page_03));
        }};

        // one breadcrumb dot per page
        for (int i = 0; i < welcomeItems.size(); i++) {
            MaterialDesignIconsTextView breadCrumb = (MaterialDesignIconsTextView) View.inflate(getContext(), R.layout.layout_breadcrumb, null);
            // The surrounding spaces separate each dot from its neighbours in the row.
            breadCrumb.setText(" " + getString(R.string.material_icon_point_full) + " ");
            breadCrumb.setTextColor(ContextCompat.getColor(getContext(), i == 0 ? R.color.blue_light : R.color.grey_light));
            viewBreadCrumbsLayout.addView(breadCrumb);
        }
        // The first page's dot starts blue; the listener below recolours them when the page changes.
        viewPager.setAdapter(new WelcomePagerAdapter(getContext(), welcomeItems));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Both colours are resolved once, when the listener is created, not on every page
            // change.
            int grey = ContextCompat.getColor(getContext(), R.color.grey_light);
            int blue = ContextCompat.getColor(getContext(), R.color.blue_light);

            // Only page selection matters, so scroll progress and scroll state are ignored.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Walks every child of the dots layout and so assumes each child is a
                // MaterialDesignIconsTextView. With pages 0 to 2, selecting position 1 turns dot 1
                // blue and dots 0 and 2 grey.
                for (int i = 0; i < viewBreadCrumbsLayout.getChildCount(); i++) {
                    ((MaterialDesignIconsTextView)viewBreadCrumbsLayout.getChildAt(i)).setTextColor(position == i ? blue : grey);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        Button signUpButton = (Button)viewSharelayout.findViewById(R.id.button);
        signUpButton.setText(R.string.sign_up);
        signUpButton.setOnClickListener((v)->{
            // The click is ignored when getMainActivity returns null.
            if (getMainActivity() != null) {
                getMainActivity().showSPProfile(true);
            }
        });
    }

    @Override
    public void onActivityBackPressed() throws IllegalStateException {
        // A failure while clearing fragments is printed and ignored, so showMap still runs.
        try {
            getMainActivity().clearFragments();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        getMainActivity().showMap();
    }

    /**
     * The view binder attaches this as a debounced click listener on the left arrow.
     */
    @OnClick(R.id.viewLeftArrowView)
    public void black() {
        getMainActivity().onBackPressed();
    }
}
