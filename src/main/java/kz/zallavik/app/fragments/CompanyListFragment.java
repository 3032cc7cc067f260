/*
 * Shows a paged list of companies in one category and loads more as the user scrolls. onCreate
 * reads the category id. onViewCreated places the divider line, wires the RecyclerView and its
 * adapter, and requests page 1. Each load goes through prepareSettings, which turns the current
 * mode and the saved coordinates into a repository query, and the results are added to the
 * adapter's list. The loading flag is shared between the scroll listener and the load callbacks so
 * that only one scroll-triggered page request runs at a time. invalidateMode switches the filter
 * and reloads from page 1.
 */
package kz.zallavik.app.fragments;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.adapters.CompanyItemRAdapter;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.domain.Setting;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.PreferencesUtils;
import kz.zallavik.app.utils.SettingReader;

import rx.Observable;

public class CompanyListFragment extends BaseFragment {
    /**
     * Page size sent with every request; it is also used to tell a full page from a partial one.
     */
    private static final Integer COUNT = 50;
    /**
     * Set to -1 when the arguments bundle has no CATEGORY entry, and sent to the server as text.
     */
    private long categoryId;

    /**
     * Component dependency injection
     */
    @Inject
    EntityManager entityManager;
    @Inject
    Picasso picasso;
    @Inject
    ProjectSettings projectSettings;
    @Inject
    MainRepository mainRepository;
    @Inject
    SettingReader settingReader;
    @Inject
    Context context;
    @Bind(R.id.emptyView)
    View emptyView;
    @Bind(R.id.simpleLine)
    View simpleLine;

    private int mode = ServiceProviderListFragment.MODE_ALL;
    CompanyItemRAdapter adapter = null;
    CompanyDTO previous = null;
    int previousPosition = -1;
    private Integer page = 1;
    /**
     * True when another page may be requested; the scroll listener clears it, and each load
     * callback sets it again.
     */
    private boolean loading = true;

    @Override
    public void onActivityBackPressed() throws IllegalStateException {
        // Always throws, so whatever calls this hook has to catch the exception.
        throw new IllegalStateException();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle.
        categoryId = getArguments().getLong("CATEGORY", -1);

    }

    @ Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_list, container, false);
    }

    @ Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // If dpToPx(20) returns 60 and dpToPx(15) returns 45 on a 1080 px screen, width is 1020
        // and marginLeft is 1020/8 + 45 = 127 + 45 = 172, with integer division dropping the
        // fraction.
        int width = size.x - SettingsFragment.dpToPx(20);
        int marginLeft = (width / 8) + SettingsFragment.dpToPx(15);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)simpleLine.getLayoutParams();
        // The margin is set on the existing params object in place.
        layoutParams.setMargins(marginLeft, 0, 0, 0);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleItemCount, totalItemCount, pastVisiblesItems;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                // Upward scrolls never trigger a load.
                if(dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // A partial last page means there is no next page to ask for.
                    if (loading && adapter.getItemCount() % COUNT == 0)
                    {
                        // The end is reached when the first visible index plus the number of
                        // visible rows covers every item, e.g. 44 + 6 >= 50.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            loading = false;
                            // With 100 items loaded this asks for page 100/50 + 1 = 3, and with 0
                            // items it asks for page 1.
                            int page = adapter.getItemCount() / COUNT + 1;
                            loadDataFromServer(page, COUNT);
                        }
                    }
                }
            }
        });


        double lat, lng;

        Location location = getMainActivity().getLocation();
        if(location == null){
            // When the activity has no fix, the last saved coordinates are used, or a built-in
            // default if none were saved. These values only reach the adapter; the server query
            // reads the saved preferences in prepareSettings.
            lat = PreferencesUtils.getFloat(context, PreferencesUtils.KEY_LAST_LATITUDE, new Float(43.256540)).floatValue();
            lng = PreferencesUtils.getFloat(context, PreferencesUtils.KEY_LAST_LONGITUDE, new Float(76.928480)).floatValue();
        }else{
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
        adapter = new CompanyItemRAdapter(getMainActivity(),picasso, lat, lng, new CompanyItemRAdapter.OnItemInteractionListener() {
            @Override
            public void onItemClickListener(int position, final CompanyDTO item) {
                // Single selection: the previous item is unmarked and its row redrawn before the
                // new row is marked and remembered.
                if(previous != null) previous.setSelected(false);
                if(previousPosition >= 0) {
                    adapter.notifyItemChanged(previousPosition);
                }
                item.setSelected(true);
                adapter.notifyItemChanged(position);
                previousPosition = position;
                previous = item;
                // The company id is saved under Setting.LAST_COMPANY_ID first. Details open only when that save
                // emits while the screen is still attached; a failed save is reported.
                if(getMainActivity() != null )settingReader.saveSettingAndRefresh(Setting.LAST_COMPANY_ID, item.getId().toString())
                        .subscribe(result-> { if(getMainActivity() != null) getMainActivity().showCompanyDetails(item, "ORIGIN_LIST"); },
                                throwable -> CarBoxApp.exception(throwable));
            }

            @Override
            public void onItemTouchListener(int position, final CompanyDTO item) {
                if(previous != null) previous.setSelected(false);
                if(previousPosition >= 0) {
                    adapter.notifyItemChanged(previousPosition);
                }
                item.setSelected(true);
                adapter.notifyItemChanged(position);
                previousPosition = position;
                previous = item;
            }
        });
        recyclerView.setAdapter(adapter);

        // Every time the view is recreated, loading starts again from page 1.
        page = 1;
        showProgress();
        loadDataFromServer(page, COUNT);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * The activity's progress bar is shown and hidden inside try blocks that swallow any
     * exception, so a missing activity cannot break the load.
     */
    private void loadDataFromServer(Integer page, Integer count){

        try{if(getMainActivity() != null )getMainActivity().showProgressBar();} catch (Exception ex){}

        prepareSettings(page, count).subscribe(response -> {
            if(adapter != null) {
                // The first response supplies the list itself, which may be null. Later responses
                // are appended to it, and a later response with null data adds nothing.
                if (adapter.getData() == null) {
                    adapter.setData(response.getData());
                } else if (response.getData() != null){
                    adapter.getData().addAll(response.getData());
                }

                adapter.notifyDataSetChanged();
            }
            dissmissDialog();
            // Both success and failure re-enable loading, so a failed page can be requested again
            // by scrolling.
            loading = true;
            try{if(getMainActivity() != null )getMainActivity().hideProgressBar();} catch (Exception ex){}
        }, throwable -> {
                    Log.e(TAG, "onError ", throwable);
                    dissmissDialog();
                    loading = true;
                    try{if(getMainActivity() != null )getMainActivity().hideProgressBar();} catch (Exception ex){}
        });
    }

    /**
     * MODE_ALL sends car=0 and open=0, MODE_ONLY_MY_CAR sends car=1, and MODE_ONLY_OPEN sends
     * open=1. Any other mode value falls through to 0 and 0, the same as MODE_ALL.
     */
    private Observable<DefaultResponse<List<CompanyDTO>>> prepareSettings(Integer page, Integer count) {
        int car = 0;
        int open = 0;

        if(mode == ServiceProviderListFragment.MODE_ALL){
            car = 0; open = 0;
        }
        else if (mode == ServiceProviderListFragment.MODE_ONLY_MY_CAR){
            car = 1; open = 0;
        }
        else if (mode == ServiceProviderListFragment.MODE_ONLY_OPEN){
            car = 0; open = 1;
        }
        // Float.toString gives the coordinate text sent to the server; a fixed default is used
        // when nothing has been saved.
        String lat = PreferencesUtils.getFloat(context, PreferencesUtils.KEY_LAST_LATITUDE, new Float(43.256540)).toString();
        String lng = PreferencesUtils.getFloat(context, PreferencesUtils.KEY_LAST_LONGITUDE, new Float(76.928480)).toString();

        return  mainRepository.companyList(car, open, Long.toString(categoryId), lat, lng, page, count);
    }

    /**
     * Clears the existing items in place, so the first response for the new mode is appended to an
     * empty list instead of replacing it.
     */
    public void invalidateMode(Integer mode){
        this.mode = mode;
        page = 1;
        showProgress();
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
        }
        loadDataFromServer(page, COUNT);
    }
}
