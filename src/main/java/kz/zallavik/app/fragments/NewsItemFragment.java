/*
 * Shows a paged, endlessly scrolling list of articles, with like buttons and a back arrow in the
 * title bar. onViewCreated sets up the list and reuses the adapter kept by the fragment; it loads
 * the first page when the adapter holds no articles. Later pages are loaded by the scroll listener
 * once the last row is visible. loadDataProcess asks the repository for one page, appends the
 * result to the adapter, and switches between the list and emptyView. The loading and lastpage
 * fields together keep a scroll from starting a second request while one runs, or from repeating
 * the last page.
 */
package kz.zallavik.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.adapters.NewsItemsRVAdapter;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.dto.ArticleDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.utils.TestUtil;

public class NewsItemFragment extends BaseFragment implements NewsItemsRVAdapter.OnListFragmentInteractionListener {


    @Inject
    ProjectSettings projectSettings;
    @Inject
    Credential credential;
    @Inject
    MainRepository mainRepository;
    @Inject
    EntityManager entityManager;
    @Inject
    SettingReader settingReader;
    @Inject
    Picasso picasso;
    @Inject
    TestUtil testUtil;
    @Bind(R.id.viewLeftArrowView)
    ImageView viewLeftArrowView;
    @Bind(R.id.viewFragmentTitle)
    TextView viewFragmentTitle;
    @Bind(R.id.viewActionBarSeparator)
    View viewActionBarSeparator;
    @Bind(R.id.emptyView)
    View emptyView;
    RecyclerView recyclerView;

    private NewsItemsRVAdapter newsItemsRVAdapter;

    /**
     * Page size sent with every request; also used to turn the adapter's item count into the next
     * page number.
     */
    private final int count = 10;
    /**
     * True while a scroll is allowed to start a load. It is cleared when a request starts and set
     * back in the success and error handlers of loadDataProcess.
     */
    private boolean loading = true;
    /**
     * Filled by the scroll listener from the layout manager on each downward scroll, and read only
     * by that listener.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Last page number requested, so the same page is not requested twice in a row. 0 means
     * nothing has been requested yet, or that the last request failed.
     */
    private int lastpage = 0;

    public NewsItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Title text and colour are set only when the title view is bound, but the arrow and separator
     * are used without a check, so the views must already be bound by ButterKnife.
     */
    public void setTitle(String title) {
        if (viewFragmentTitle != null) {
            viewFragmentTitle.setText(title);
            viewFragmentTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
        viewLeftArrowView.setImageResource(R.drawable.ic_left_gr_fl_36);
        viewActionBarSeparator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset so that a recreated view may request again the page that was asked for last.
        lastpage = 0;
        setTitle(getString(R.string.ribbon));

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can reach the end of the list; upward or horizontal moves,
                // and the layout pass with dy 0, are ignored.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // True when the last row is on screen: with 10 items, first visible
                        // position 4 and 6 rows shown, 6 + 4 >= 10.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            // Next page from the items held so far: 0 items give page 1, and 20
                            // items give 20 / 10 + 1 = 3.
                            int page = newsItemsRVAdapter.getItemCount() / count + 1;
                            Log.w("NEWSITEM_FRAGMENT", "Count: " + newsItemsRVAdapter.getItemCount() + " page: " + page);
                            loadDataProcess(page, count);
                        }
                    }
                }
            }
        });
        // The adapter belongs to the fragment, not the view, so it and its data survive view
        // recreation. It is created only once, and set on every new list.
        if (newsItemsRVAdapter == null) {
            newsItemsRVAdapter = new NewsItemsRVAdapter(getContext(), this, picasso, settingReader);
        }
        recyclerView.setAdapter(newsItemsRVAdapter);

        List<ArticleDTO> articles = newsItemsRVAdapter.getData();
        // A null list from the adapter is treated as empty, which leads to the first load below.
        if (articles == null) articles = new ArrayList<>();

        if (articles.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // When the adapter holds no items, this comes to 0 / 10 + 1 = page 1.
            int page = newsItemsRVAdapter.getItemCount() / count + 1;
            loadDataProcess(page, count);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(newsItemsRVAdapter);
            newsItemsRVAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_newsitem_list, container, false);
    }

    @Override
    public void onActivityBackPressed() throws IllegalStateException {
        // When the activity forwards a back press, this screen returns to the map; the title arrow
        // instead goes through the activity's own onBackPressed.
        getMainActivity().showMap();
    }

    @OnClick(R.id.viewLeftArrowView)
    public void back() {
        getMainActivity().onBackPressed();
    }

    public void loadDataProcess(int page, int pageSize) {
        // the same page is never requested twice in a row
        if (page != lastpage) {
            lastpage = page;
            // The dialog is closed on both paths below; on failure, both doOnError and the error
            // consumer close it.
            showProgress();
            if (mainRepository != null)
                mainRepository
                        .articleList(page, pageSize)
                        .doOnError(throwable -> dissmissDialog())
                        .subscribe(response -> {
                                    try {
                                        // parseErrorData reports whether the response carried an
                                        // error; only an error-free response adds rows, and a null
                                        // data list adds nothing but still updates visibility.
                                        if (!parseErrorData(response)) {
                                            if (response.getData() != null) {
                                                newsItemsRVAdapter.addAll(response.getData());
                                            }
                                            // Visibility follows the total held by the adapter,
                                            // not this page alone, so an empty later page keeps
                                            // the earlier rows shown.
                                            if (newsItemsRVAdapter.getItemCount() > 0) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                emptyView.setVisibility(View.GONE);
                                            } else {
                                                recyclerView.setVisibility(View.GONE);
                                                emptyView.setVisibility(View.VISIBLE);
                                            }
                                            newsItemsRVAdapter.notifyDataSetChanged();
                                        } else {
                                            recyclerView.setVisibility(View.GONE);
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception ex) {
                                        // A failure while showing the page is reported, but it
                                        // does not stop the dialog from closing or loading from
                                        // being set back.
                                        CarBoxApp.exception(ex);
                                    }
                                    dissmissDialog();
                                    loading = true;
                                }
                                , e -> {
                                    Log.e(TAG, "onError ", e);
                                    dissmissDialog();
                                    // The failed page may be asked again by the next scroll to the end.
                                    lastpage = 0;
                                    loading = true;
                                });

        }
    }

    @Override
    public void onDetailClick(ArticleDTO item) {
        // Opens the detail screen for the tapped article through the hosting activity.
        getMainActivity().showNewsStockDetails(item);
    }

    /**
     * Toggles the like locally at once, then overwrites liked state and count with the server's
     * reply, or undoes the toggle when the request fails.
     */
    @Override
    public void onLikeClick(int position, ArticleDTO item) {

        long likesCount;

        // Toggled locally before any reply: an unliked item with 5 likes becomes liked with 6, and
        // a liked one with 5 becomes unliked with 4.
        if (item.getLikedByMe() == 0) {
            item.setLikedByMe(1);
            likesCount = item.getLikes() + 1;
        } else {
            item.setLikedByMe(0);
            likesCount = item.getLikes() - 1;
        }

        item.setLikes(likesCount);

        // The item is passed as the change payload for that row.
        newsItemsRVAdapter.notifyItemChanged(position, item);
        // Only items with an id of 0 or more are sent to the server; other items keep the local
        // toggle.
        if (item != null && item.getId() > -1) {
            mainRepository.articleLike(item.getId())
                    .subscribe(response -> {
                        try {
                            // The server's values replace the local guess, so the shown state
                            // matches the server even where it differs from the toggle.
                            item.setLikedByMe(response.getData().getLikedByMe());
                            item.setLikes(response.getData().getLikes());
                            newsItemsRVAdapter.notifyItemChanged(position, item);
                        } catch (Exception ex) {
                            CarBoxApp.exception(ex);
                        }
                    }, e -> {
                        Log.e(TAG, "onError ", e);
                        // The server kept the old state, so the local toggle is undone.
                        item.setLikedByMe(item.getLikedByMe() == 0 ? 1 : 0);
                        // Runs after the flip above, so it reads the restored state: from liked
                        // with 6, the flip gives unliked and 6 - 1 = 5.
                        item.setLikes(item.getLikedByMe() == 0 ? item.getLikes() - 1 : item.getLikes() + 1);
                        newsItemsRVAdapter.notifyItemChanged(position, item);
                    });
        }
    }
}
