/*
 * Shows a four-page welcome pager with a row of dot breadcrumbs and two views that lead to sign in
 * or sign up. onViewCreated builds the page list, inflates one dot per page and sets the adapter.
 * It also adds a page-change listener that recolours the dots. The fields it uses are filled by
 * the superclass's onViewCreated, so that call must come first. The screen is kept on only between
 * onStart and onStop.
 */
package kz.zallavik.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class WelcomeFragment extends BaseFragment {

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.viewBreadCrumbsLayout)
    LinearLayout viewBreadCrumbsLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Cleared again in onStop, so the screen stays awake only while this fragment is started.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop(){
        super.onStop();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onActivityBackPressed() throws IllegalStateException {
        // Any caller that forwards a back press to this fragment receives an
        // IllegalStateException.
        throw new IllegalStateException("not implemented");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The superclass binds viewPager and viewBreadCrumbsLayout here; the code below would hit
        // null fields if this call came later.
        super.onViewCreated(view, savedInstanceState);
        List<WelcomeItem> welcomeItems = new ArrayList<>();
        welcomeItems.add(new WelcomeItem("", "", R.drawable.splash1));
        welcomeItems.add(new WelcomeItem("", "", R.drawable.splash2));
        welcomeItems.add(new WelcomeItem("", "", R.drawable.splash3));
        welcomeItems.add(new WelcomeItem("", "", R.drawable.splash4));
        // One dot per item keeps the dot count equal to the page count (four here), and child
        // index i matches page index i, which onPageSelected relies on.
        for(int i=0; i < welcomeItems.size(); i++) {
            MaterialDesignIconsTextView breadCrumb = (MaterialDesignIconsTextView) View.inflate(getContext(), R.layout.layout_breadcrumb, null);
            // The spaces on both sides of the icon glyph keep neighbouring dots apart.
            breadCrumb.setText(" " + getString(R.string.material_icon_point_full) + " ");
            // The first page's dot starts blue, the others grey; onPageSelected moves the blue one.
            breadCrumb.setTextColor(ContextCompat.getColor(getContext(), i == 0 ? R.color.blue_light : R.color.grey_light));
            viewBreadCrumbsLayout.addView(breadCrumb);
        }
        viewPager.setAdapter(new WelcomePagerAdapter(getContext(), welcomeItems));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Both colours are resolved once when the listener is created, not on every page
            // change.
            int grey = ContextCompat.getColor(getContext(), R.color.grey_light);
            int blue = ContextCompat.getColor(getContext(), R.color.blue_light);

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            // Highlights the breadcrumb of the selected page
            public void onPageSelected(int position) {
                // Selecting page 2 of 4, for example, colours child 2 blue and children 0, 1 and 3
                // grey.
                for(int i=0; i < viewBreadCrumbsLayout.getChildCount(); i++ ) {
                    ((MaterialDesignIconsTextView)viewBreadCrumbsLayout.getChildAt(i)).setTextColor( position == i ? blue : grey);
                }
            }
            public void onPageScrollStateChanged(int state) {
            }
        });
        view.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 2000);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.viewSignInView)
    public void showSignIn(){
        // getMainActivity is null when detached or hosted by another activity; the click then does
        // nothing.
        if (getMainActivity() != null){
            getMainActivity().showSignIn();
        }
    }

    @OnClick(R.id.viewSignUpView)
    public void showSignUp(){
        if (getMainActivity() != null){
            getMainActivity().showSignUp();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
