/*
 * Shows one article: image, title, company address and rating, HTML body, and call, route and
 * video actions. The article normally arrives as the "article" argument; when it is absent,
 * onViewCreated calls loadData, which reads the last article id from settings, shows any stored
 * copy, then fetches the article from the repository, saves it on a background task and shows it
 * again. setData is where the bound views are filled and this fragment becomes their click
 * listener. onClick then reads articleDTO to dial a phone, open a map or start YouTube playback in
 * the activity's player container, which back presses hide before leaving the screen.
 */
package kz.zallavik.app.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.hedgehog.ratingbar.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.converter.ArticleConverter;
import kz.zallavik.app.dto.ArticleDTO;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.domain.Setting;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.RetryWhenException;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.utils.TestUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsItemDetailsFragment extends BaseFragment implements View.OnClickListener, YouTubePlayer.OnInitializedListener {
    /**
     * This request code is passed to the YouTube error dialog, and onActivityResult matches it to
     * retry player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 101;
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
    @Bind(R.id.articleImageView)
    ImageView articleImageView;
    @Bind(R.id.articleTitleView)
    TextView articleTitleView;
    @Bind(R.id.articleRatingView)
    RatingBar articleRatingView;
    @Bind(R.id.articleRatingTextView)
    TextView articleRatingTextView;
    @Bind(R.id.articleAddressView)
    TextView articleAddressView;
    @Bind(R.id.articleDescriptionView)
    TextView articleDescriptionView;
    @Bind(R.id.idCallView)
    FrameLayout idCallView;
    @Bind(R.id.idRouteView)
    FrameLayout idRouteView;
    @Bind(R.id.main_toolbar)
    Toolbar toolbar;
    @Bind(R.id.viewVideoShadow)
    FrameLayout viewVideoShadow;
    /**
     * The article currently shown: set from the arguments, then replaced on each setData call;
     * onClick and onInitializationSuccess read it.
     */
    private ArticleDTO articleDTO = null;
    /**
     * The call and route buttons sit inside the included idCallView and idRouteView layouts and
     * are looked up in onViewCreated.
     */
    private Button callButton;
    private Button routeButton;
    /**
     * This stays null until the first video tap and is set back to null when a back press removes
     * it, so the next tap creates a new one.
     */
    private YouTubePlayerSupportFragment playerFragment;
    /**
     * The player container belongs to the activity's layout, not this fragment's; its visibility
     * decides what a back press does.
     */
    FrameLayout player;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_item_details, container, false);
        // If the "article" key is missing, articleDTO stays null, and onViewCreated then loads the
        // article itself.
        articleDTO = (ArticleDTO) getArguments().getSerializable("article");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookup goes through the activity because the container lives outside this fragment's
        // view.
        player = (FrameLayout) getActivity().findViewById(R.id.player);

        toolbar.setNavigationOnClickListener(v -> backPressed());
        // Both included layouts give their button the same id, R.id.button, so each lookup is
        // scoped to its own container.
        callButton = (Button) idCallView.findViewById(R.id.button);
        routeButton = (Button) idRouteView.findViewById(R.id.button);
        // Arguments are left, top, right, bottom drawables; 0 means no drawable on that side.
        callButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_wh_ol_48, 0, R.drawable.clear, 0);
        callButton.setText(R.string.call);
        routeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_wh_ol_48, 0, R.drawable.clear, 0);
        routeButton.setText(R.string.how_to_get);
        // Without an article argument, the data comes from settings, the stored copy and the
        // network; otherwise the passed article is shown directly.
        if (articleDTO == null) {
            loadData();
        } else {
            setData(articleDTO);
        }
    }

    @Override
    public void onActivityBackPressed() throws IllegalStateException {
        // The player is only made visible by a video tap, which also sets playerFragment, so
        // hiding it here also removes and forgets that fragment; otherwise the back press returns
        // to the news list.
        if (player.getVisibility() == View.VISIBLE) {
            player.setVisibility(View.GONE);
            getFragmentManager().beginTransaction().remove(playerFragment).commit();
            playerFragment = null;
        } else {
            getMainActivity().showNewsStock();
        }
    }

    public void loadData() {
        // -1 means no article: if the setting does not parse as a number, the error is reported,
        // -1 remains, and the check below skips loading.
        Long id = -1L;
        try {
            id = Long.parseLong(settingReader.readValue(Setting.LAST_ARTICLE_ID).getValue());
        } catch (NumberFormatException e) {
            CarBoxApp.exception(e);
        }

        // Only ids of 0 and above start a load.
        if (id != null && id > -1) {
            // The lambda needs a variable that is never reassigned, and id is reassigned inside
            // the try, so its value is copied here.
            final Long finalId = id;
            entityManager.findByIdUnwrapped(new ArticleConverter(), id)
                    .subscribe(storedArticle -> {
                        if (storedArticle != null) {
                            setData(storedArticle);
                        }
                        loadDataProcess(finalId);
                    }, exception -> Log.e(TAG, "onError ", exception));
        }
    }

    public void loadDataProcess(Long id) {
        // The progress shown here is dismissed on both the success path and the error path below.
        showProgress();
        // Timeout and retry count come from projectSettings, and the retry count is cast to int.
        // Each call subscribes on a new cached thread pool, and results are observed on the main
        // thread because the callbacks touch views.
        mainRepository.articleById(id)
                .timeout(projectSettings.getTimeout(), projectSettings.getTimeoutLatency())
                .retryWhen(new RetryWhenException(((int) projectSettings.getRetry()), getContext()))
                .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultResponse -> {
                            // The response data is used only when parseErrorData returns false and
                            // the data is non-null.
                            if (!parseErrorData(defaultResponse)) {
                                if (defaultResponse.getData() != null) {
                                    // Save asyncronously to database
                                    new AsyncTask<ArticleDTO, Void, ArticleDTO>() {
                                        @Override
                                        protected ArticleDTO doInBackground(ArticleDTO... params) {
                                            // execute is called with exactly one article, so the
                                            // length check normally passes.
                                            if (params.length == 1) {
                                                ArticleDTO dto = params[0];
                                                entityManager.save(dto, new ArticleConverter());
                                                return dto;
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(ArticleDTO articleDTO) {
                                            super.onPostExecute(articleDTO);
                                            if (articleDTO != null) {
                                                setData(articleDTO);
                                            }
                                        }
                                    }
                                    .execute(defaultResponse.getData());
                                }
                            }
                            // The dialog is dismissed as soon as the save task starts, before the
                            // article is stored and shown.
                            dissmissDialog();
                        },
                        error -> {
                            Log.e(TAG, "onError ", error);
                            dissmissDialog();
                        });
    }

    /**
     * Fills every bound view from the given article and toggles each block's visibility. The whole
     * body is in one try, so an exception is reported and the view updates after it are skipped.
     */
    public void setData(ArticleDTO articleDTO) {
        this.articleDTO = articleDTO;
        try {
            // Company phones are collected in order phone1, phone2, phone3, skipping null or blank
            // ones; for example, a phone1 of "  " is left out.
            List<String> phones = new ArrayList<>();
            if (articleDTO != null) {
                CompanyDTO companyDTO = articleDTO.getService();
                if (companyDTO != null) {
                    if (companyDTO.getPhone1() != null && !companyDTO.getPhone1().trim().isEmpty()) {
                        phones.add(companyDTO.getPhone1());
                    }
                    if (companyDTO.getPhone2() != null && !companyDTO.getPhone2().trim().isEmpty()) {
                        phones.add(companyDTO.getPhone2());
                    }
                    if (companyDTO.getPhone3() != null && !companyDTO.getPhone3().trim().isEmpty()) {
                        phones.add(companyDTO.getPhone3());
                    }
                }
                // Route is shown when either the article's coordinates or the company's lat/lng
                // are both non-null; the pin URL that onClick needs for article coordinates is not
                // checked here.
                if ((articleDTO.getCoordinates() != null && (articleDTO.getCoordinates().getLat() != null && articleDTO.getCoordinates().getLng() != null)) ||
                        (articleDTO.getService() != null && (articleDTO.getService().getLat() != null && articleDTO.getService().getLng() != null))) {
                    this.idRouteView.setVisibility(View.VISIBLE);
                } else {
                    this.idRouteView.setVisibility(View.GONE);
                }
            } else {
                this.idCallView.setVisibility(View.GONE);
                this.idRouteView.setVisibility(View.GONE);
            }
            // The call block is hidden only when there is no company phone and the article's own
            // phone is null; an article phone alone keeps it visible.
            if (
                    phones.isEmpty() && articleDTO.getPhone() == null
                    ) {
                this.idCallView.setVisibility(View.GONE);
            } else {
                this.idCallView.setVisibility(View.VISIBLE);
            }
            // Listeners go on both the containers and their inner buttons, and onClick treats a
            // tap on either the same way.
            this.idCallView.setOnClickListener(this);
            this.idRouteView.setOnClickListener(this);
            callButton.setOnClickListener(this);
            routeButton.setOnClickListener(this);
            // A video thumbnail takes priority over the photo; with neither, the image view keeps
            // whatever it showed before.
            if(articleDTO != null && articleDTO.getVideo() != null && articleDTO.getVideo().getThumbnail() != null){
                ImageLoader.getInstance().displayImage(articleDTO.getVideo().getThumbnail(), articleImageView);
            }else if (articleDTO != null && articleDTO.getPhoto() != null) {
                ImageLoader.getInstance().displayImage(articleDTO.getPhoto(), articleImageView);
            }
            articleTitleView.setText(articleDTO.getTitle());
            if (articleDTO != null && articleDTO.getService() != null) {
                articleAddressView.setText(articleDTO.getService().getAdress());
                articleAddressView.setVisibility(View.VISIBLE);
                if (articleDTO.getService().getRating() != null) {
                    articleRatingView.setStar(articleDTO.getService().getRating().intValue());
                    // "#.#" keeps at most one decimal, so 3.76 shows as "3.8" and 4.0 as "4",
                    // while the stars use intValue, which truncates 3.76 to 3.
                    articleRatingTextView.setText(new DecimalFormat("#.#").format(articleDTO.getService().getRating()));
                    articleRatingTextView.setVisibility(View.VISIBLE);
                    articleRatingView.setVisibility(View.VISIBLE);
                } else {
                    articleRatingView.setVisibility(View.GONE);
                    articleRatingTextView.setVisibility(View.GONE);
                }
            } else {
                articleRatingView.setVisibility(View.GONE);
                articleAddressView.setVisibility(View.GONE);
                articleRatingTextView.setVisibility(View.GONE);
            }
            // The body is rendered from HTML, and LinkMovementMethod makes its links tappable.
            articleDescriptionView.setText(Html.fromHtml(articleDTO.getBody()));
            articleDescriptionView.setClickable(true);
            articleDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            // The shadow overlay acts as the play button and is only clickable when the video has
            // a thumbnail.
            if(articleDTO.getVideo() != null && articleDTO.getVideo().getThumbnail() != null){
                viewVideoShadow.setVisibility(View.VISIBLE);
                viewVideoShadow.setOnClickListener(this);
            }else{
                viewVideoShadow.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            CarBoxApp.exception(e);
        }
    }

    /**
     * getActivity is null once the fragment is detached, so the guard skips the back press then.
     */
    public void backPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The first video tap creates the player fragment and adds it to the activity's container;
        // later taps show the container again and re-initialize the existing fragment.
        // Initialization results arrive in onInitializationSuccess or onInitializationFailure.
        if(v.getId() == R.id.viewVideoShadow){
            if(playerFragment == null) {
                playerFragment = YouTubePlayerSupportFragment.newInstance();
                getFragmentManager().beginTransaction()
                        .add(R.id.player, playerFragment).commit();
                playerFragment.initialize(getString(R.string.google_maps_api_key), this);
                player.setVisibility(View.VISIBLE);
            }else{
                player.setVisibility(View.VISIBLE);
                playerFragment.initialize(getString(R.string.google_maps_api_key), this);
            }
        } else if (v.getId() == R.id.idCallView || v.equals(callButton)) {
            if (articleDTO != null) {
                List<String> phones = new ArrayList<>();
                CompanyDTO companyDTO = articleDTO.getService();
                if (companyDTO != null) {
                    if (companyDTO.getPhone1() != null && !companyDTO.getPhone1().trim().isEmpty()) {
                        phones.add(companyDTO.getPhone1());
                    }
                    if (companyDTO.getPhone2() != null && !companyDTO.getPhone2().trim().isEmpty()) {
                        phones.add(companyDTO.getPhone2());
                    }
                    if (companyDTO.getPhone3() != null && !companyDTO.getPhone3().trim().isEmpty()) {
                        phones.add(companyDTO.getPhone3());
                    }
                }
                if (phones.isEmpty() && articleDTO.getPhone() != null) {
                    phones.add(articleDTO.getPhone());
                }

                if (phones.size() > 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
                    builder.setTitle(R.string.choose_phone_number);
                    // which is the tapped row's index, and it matches the position in phones
                    // because the rows are built from that list in order.
                    builder.setItems(phones.toArray(new CharSequence[phones.size()]), (DialogInterface dialog, int which) -> {
                        // ACTION_CALL dials without further prompting and needs CALL_PHONE, so
                        // without that permission only a toast is shown.
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getContext(), R.string.phone_call_permission_denied, Toast.LENGTH_LONG).show();
                        } else {
                            String phone = phones.get(which);
                            // Spaces are removed, "+7" becomes "8" and dashes are removed, for
                            // example "+7 000-000" becomes "+7000-000", then "8000-000", then
                            // "8000000".
                            phone = phone.replace(" ", "").replace("+7", "8").replace("-", "");
                            dialog.dismiss();
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + phone));
                            getMainActivity().startActivity(callIntent);
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                } else if (phones.size() == 1
                        ) {
                    String phone = phones.get(0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
                    builder.setTitle(R.string.call_to_specified_number);
                    builder.setMessage(phone);
                    builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getContext(), R.string.phone_call_permission_denied, Toast.LENGTH_LONG).show();
                            return;
                        }
                        String phone1 = phones.get(0);
                        phone1 = phone1.replace(" ", "").replace("+7", "8").replace("-", "");
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + phone1));
                        getMainActivity().startActivity(callIntent);
                        dialog.dismiss();
                    });
                    builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                }
            }
        } else if (v.getId() == R.id.idRouteView || v.equals(routeButton)) {
            // The company's location is used whenever the company has both lat and lng. Otherwise
            // the article's own coordinates are used, and only if the article has a pin URL. A
            // coordinate that Double.parseDouble rejects is reported and ends the tap with no map shown.
            try {
                // navigate to service or company information on articleDTO depending on its presence
                if (articleDTO.getService() != null && articleDTO.getService().getLat() != null && articleDTO.getService().getLng() != null) {
                    // In this branch the service is non-null, so each ternary takes its first arm:
                    // the company's name and pin URL, and false for the boolean argument.
                    getMainActivity().showServiceSimpleMap(
                            articleDTO.getService() != null ? articleDTO.getService().getName() : articleDTO.getTitle(),
                            articleDTO.getService() != null ? articleDTO.getService().getPinUrl() : articleDTO.getService().getPinUrl(),
                            Double.parseDouble(articleDTO.getService().getLat()),
                            Double.parseDouble(articleDTO.getService().getLng()),
                            articleDTO.getService() != null ? false : true, articleDTO,"");
                } else {
                    // The service may still be non-null here when only one of its lat/lng is set;
                    // then the name and pin come from the company, the coordinates from the
                    // article, and the boolean is false.
                    if (articleDTO.getCoordinates() != null) {
                        if (articleDTO.getPinUrl() != null) {
                            getMainActivity().showServiceSimpleMap(
                                    articleDTO.getService() != null ? articleDTO.getService().getName() : articleDTO.getTitle(),
                                    articleDTO.getService() != null ? articleDTO.getService().getPinUrl() : articleDTO.getPinUrl(),
                                    Double.parseDouble(articleDTO.getCoordinates().getLat()),
                                    Double.parseDouble(articleDTO.getCoordinates().getLng()),
                                    articleDTO.getService() != null ? false : true, articleDTO,"");
                        }
                    }
                }
            }catch (Exception e){
                // Parse failures and null lookups in either branch end up here, are reported, and
                // no map is opened.
                CarBoxApp.exception(e);
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // User-recoverable errors show the platform dialog, whose result comes back to
        // onActivityResult under RECOVERY_DIALOG_REQUEST; other errors show a toast with the
        // reason formatted into R.string.error_player.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this.getActivity(), RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format(
                    getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true, the player resumed its earlier state, so no video is loaded
        // again. The video id is the URL's "v" query parameter, so a query of v=abc loads "abc".
        if (!wasRestored) {
            // loadVideo() will auto play video
            // Use cueVideo() method, if you don't want to play it automatically
            player.loadVideo(Uri.parse(articleDTO.getVideo().getUrl()).getQueryParameter("v"));

            // Hiding player controls
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried whatever the resultCode, whenever the result is for the
        // recovery dialog.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            playerFragment.initialize(getString(R.string.google_maps_api_key), this);
        }
    }
}
