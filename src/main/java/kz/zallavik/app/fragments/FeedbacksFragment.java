/*
 * Shows one company's feedback list and lets the user post a new comment with a star rating.
 * onCreate reads the company and display options from the arguments. onViewCreated sets up the
 * list with an empty placeholder and calls loadFeedbacks, which fetches comments on a background
 * pool and replaces the adapter's items on the main thread. Tapping send hides the keyboard and
 * opens a rating dialog; its save handlers build a ServiceCommentDTO and pass it to createComment,
 * which posts it and, on success, reloads the list and clears the input. The rating and
 * ratingDialog fields carry state between the dialog's listeners.
 */
package kz.zallavik.app.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import kz.zallavik.app.R;
import kz.zallavik.app.adapters.CompanyFeedbackRVAdapter;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.ServiceCommentDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.CircleTransform;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbacksFragment extends BaseFragment {
    @Inject
    MainRepository securedRepository;

    /**
     * Argument key under which callers must supply the CompanyDTO whose feedbacks are shown.
     */
    public static final String EXTRA_COMPANY_DTO = "kz.zallavik.app.fragments.EXTRA_COMPANY_DTO";

    private CompanyFeedbackRVAdapter.OnListFragmentClickListener mListener;

    private CompanyFeedbackRVAdapter adapter;
    /**
     * A null value means no star has been chosen yet; send resets it to null, so each dialog needs
     * a fresh choice before anything is saved.
     */
    private Integer rating = null;
    @Inject
    SettingReader settingReader;
    @Inject
    EntityManager entityManager;
    @Inject
    Picasso picasso;
    @Inject
    Credential credential;
    @Inject
    ProjectSettings projectSettings;

    @Bind(R.id.viewLeftArrowView)
    ImageView viewLeftArrowView;

    @Bind(R.id.viewFragmentTitle)
    TextView viewFragmentTitle;

    private CompanyDTO companyDTO = null;
    @Bind(R.id.viewMessage)
    EditText viewMessage;
    @Bind(R.id.emptyView)
    View emptyView;
    @Bind(R.id.list)
    RecyclerView recyclerView;
    @Bind(R.id.viewActionBarSeparator)
    View viewActionBarSeparator;

    @Bind(R.id.viewCommentControl)
    RelativeLayout viewCommentControl;

    /**
     * These are the defaults when the arguments lack HIDE_INPUT or KEY_ORIGIN; origin is handed
     * back to showCompanyDetails on back press.
     */
    private boolean hideInput = false;
    private String origin = "ORIGIN_LIST";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here, because this read comes before the null checks below, and
        // companyDTO is later used unchecked for its id, name and avatar.
        companyDTO = (CompanyDTO) getArguments().getSerializable(EXTRA_COMPANY_DTO);

        if (getArguments() != null && getArguments().containsKey("HIDE_INPUT")) {
            hideInput = getArguments().getBoolean("HIDE_INPUT");
        }
        if (getArguments() != null && getArguments().containsKey("KEY_ORIGIN")) {
            origin = getArguments().getString("KEY_ORIGIN");
        }

    }

    /**
     * Only the title is guarded against an unbound view; the arrow icon is set unconditionally, so
     * this must be called after the view binder has run.
     */
    public void setTitle(String title) {
        if (viewFragmentTitle != null) {
            viewFragmentTitle.setText(title);
            viewFragmentTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
        viewLeftArrowView.setImageResource(R.drawable.ic_left_gr_fl_36);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the adapter
        Context context = view.getContext();
        setTitle(getString(R.string.feedbacks));
        viewMessage.setHint(R.string.feedback);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // An existing adapter is reused when the view is recreated, so items loaded earlier
        // survive until the next load replaces them.
        adapter = adapter == null ? new CompanyFeedbackRVAdapter(new ArrayList<ServiceCommentDTO>(), getContext(), mListener) : adapter;
        recyclerView.setAdapter(adapter);
        if (hideInput) {
            viewCommentControl.setVisibility(View.GONE);
        }
        // The empty placeholder stays visible and the list hidden until the load result decides
        // which one to show.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        ((TextView) emptyView).setText(R.string.feedbacks_empty);
        viewActionBarSeparator.setVisibility(View.VISIBLE);
        loadFeedbacks();
    }


    private void loadFeedbacks() {

        showProgress();
        // Each call creates a new cached thread pool for the request, and the result is observed
        // on the main thread because it touches the adapter and the views.
        securedRepository.serviceCommentsById(companyDTO.getId())
                .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Clearing before adding replaces the list rather than appending to
                            // it, so a reload after posting does not duplicate entries; null data
                            // leaves the list empty and shows the placeholder.
                            adapter.getItems().clear();
                            if (response.getData() != null) {
                                adapter.getItems().addAll(response.getData());
                            }

                            adapter.notifyDataSetChanged();
                            if (adapter.getItemCount() > 0) {
                                // The views are checked for null because the view binder's unbind
                                // nulls them if the view is destroyed before the response arrives.
                                if (recyclerView != null) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                if (emptyView != null) {
                                    emptyView.setVisibility(View.GONE);
                                }
                            } else {
                                if (recyclerView != null) {
                                    recyclerView.setVisibility(View.GONE);
                                }
                                if (emptyView != null) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                            dissmissDialog();
                        },
                        e -> {
                            // The adapter's items are left as they were, but the list is hidden
                            // behind the placeholder.
                            Log.e(TAG, "onError ", e);
                            if (recyclerView != null) {
                                recyclerView.setVisibility(View.GONE);
                            }
                            if (emptyView != null) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            dissmissDialog();
                        });
    }

    @OnClick(R.id.viewLeftArrowView)
    public void back() {
        getMainActivity().onBackPressed();
    }

    /**
     * Back press returns to the company details with the stored origin instead of simply popping
     * this screen.
     */
    @Override
    public void onActivityBackPressed() throws IllegalStateException {
        getMainActivity().showCompanyDetails(companyDTO, origin);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    RatingBar viewRating = null;

    Dialog ratingDialog = null;

    @OnClick(R.id.viewMessageLayout)
    public void send() {
        // Blank or whitespace-only text does nothing; otherwise the keyboard is hidden before the
        // dialog opens.
        if (!viewMessage.getText().toString().trim().isEmpty()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(viewMessage.getWindowToken(), 0);
            rating = null;
            showRatingDialog();
        }

    }

    public void showRatingDialog() {

        View view = View.inflate(getContext(), R.layout.layout_feedback_rating, null);
        TextView viewTitle = (TextView) view.findViewById(R.id.viewTitle);
        viewRating = (RatingBar) view.findViewById(R.id.viewRating);

        viewTitle.setClickable(true);

        // The chosen count is stored for the save handlers and echoed back onto the bar.
        viewRating.setOnRatingChangeListener(ratingCount -> {
            rating = ratingCount;
            viewRating.setStar(ratingCount);
        });
        ImageView viewImage = (ImageView) view.findViewById(R.id.viewImage);
        FrameLayout viewSave = (FrameLayout) view.findViewById(R.id.viewSave);
        // The inner button and its viewSave container get identical handlers, so a tap on either
        // one saves; the two blocks must be kept in step.
        Button save = (Button) viewSave.findViewById(R.id.button);
        save.setText(R.string.send);
        save.setOnClickListener(v -> {
            // Until a star is picked, a tap does nothing and the dialog stays open.
            if (rating != null) {
                ServiceCommentDTO serviceCommentDTO = new ServiceCommentDTO();
                serviceCommentDTO.setRating(new Double(rating));
                serviceCommentDTO.setText(viewMessage.getText().toString().trim());
                // The text is re-read at tap time; if it is now empty, nothing is posted, but the
                // dialog still closes.
                if (!serviceCommentDTO.getText().isEmpty()) {
                    serviceCommentDTO.setServiceId(companyDTO.getId());
                    // The date is sent in whole seconds as a string, for example 1234567 ms
                    // becomes "1234".
                    serviceCommentDTO.setDate(Long.toString(System.currentTimeMillis() / 1000));
                    createComment(serviceCommentDTO);
                    showProgress();
                }
                if (ratingDialog != null) {
                    ratingDialog.dismiss();
                }
                ratingDialog = null;
            }

        });
        // Same save logic as the button's handler above, attached to the container.
        viewSave.setOnClickListener(v -> {
            if (rating != null) {
                ServiceCommentDTO serviceCommentDTO = new ServiceCommentDTO();
                serviceCommentDTO.setRating(new Double(rating));
                serviceCommentDTO.setText(viewMessage.getText().toString().trim());
                if (!serviceCommentDTO.getText().isEmpty()) {
                    serviceCommentDTO.setServiceId(companyDTO.getId());
                    serviceCommentDTO.setDate(Long.toString(System.currentTimeMillis() / 1000));
                    createComment(serviceCommentDTO);
                    showProgress();
                }
                if (ratingDialog != null) {
                    ratingDialog.dismiss();
                }
                ratingDialog = null;
            }

        });

        viewTitle.setText(companyDTO.getName());
        // The company avatar loads into the dialog, showing the progress drawable while loading
        // and app_photo if loading fails.
        picasso
                .load(companyDTO.getAvatar())
                .transform(new CircleTransform(1, ContextCompat.getColor(getContext(), R.color.blue_light)))
                .placeholder(R.drawable.progress_drawable)
                .error(R.drawable.app_photo)
                .into(viewImage);

        AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
        builder.setView(view);
        ratingDialog = builder.create();
        ratingDialog.show();
        // The window exists only after show, and its transparent background lets the inflated
        // layout's own shape show through.
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void createComment(ServiceCommentDTO serviceCommentDTO) {
        showProgress();
        securedRepository.serviceCommentCreate(serviceCommentDTO)
                .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // parseErrorData is treated as reporting an error when it returns
                            // true; only otherwise is the list reloaded and the input cleared.
                            if (!parseErrorData(response)) {
                                loadFeedbacks();
                                viewMessage.setText("");
                            }
                            // Any exception from closing the progress dialog is swallowed, so the
                            // response handler always completes.
                            try {
                                dissmissDialog();
                            } catch (Exception exc) {
                            }
                        },
                        e -> {
                            // On failure the typed message is kept in the input so the user can
                            // retry.
                            Log.e(TAG, "onError ", e);
                            try {
                                dissmissDialog();
                            } catch (Exception exc) {
                            }
                        });
    }
}
