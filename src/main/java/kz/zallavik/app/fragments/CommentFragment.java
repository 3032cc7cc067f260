/*
 * Shows the comments of one pin in a list and lets the user post a new one. onCreate reads the pin
 * from the arguments. onViewCreated sets up the list with the empty view showing and calls
 * loadComments, which fetches the pin's comments on a worker thread and switches between the list
 * and the empty view on the main thread. send checks the typed text and hands it to createComment,
 * which posts it and reloads the list on success. Back navigation shows the map and reopens the
 * pin after a short delay.
 */
package kz.zallavik.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import kz.zallavik.app.MainActivity;
import kz.zallavik.app.R;
import kz.zallavik.app.adapters.EventCommentRVAdapter;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.dto.PinCommentDTO;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentFragment extends BaseFragment {
    @Bind(R.id.viewLeftArrowView)
    ImageView viewLeftArrowView;

    @Bind(R.id.viewFragmentTitle)
    TextView viewFragmentTitle;

    @Bind(R.id.viewMessage)
    EditText viewMessage;

    @Bind(R.id.emptyView)
    View emptyView;

    @Bind(R.id.list)
    RecyclerView recyclerView;

    @Bind(R.id.viewActionBarSeparator)
    View viewActionBarSeparator;

    /**
     * Survives view recreation because onViewCreated reuses an existing adapter instead of
     * creating a new one.
     */
    private EventCommentRVAdapter adapter;
    /**
     * Callers must store the PinDTO as a Serializable under this key in the fragment's arguments.
     */
    public static final String EXTRA_LAST_PIN = "kz.zallavik.app.fragments.EXTRA_LAST_PIN_ID";
    private PinDTO pinDTO = null;
    private EventCommentRVAdapter.OnListFragmentClickListener mListener;

    /**
     * Filled by CommentFragment$$InjectAdapter and null until injection has run, which is why
     * loadComments checks mainRepository before using it.
     */
    @Inject Credential credential;
    @Inject SettingReader settingReader;
    @Inject EntityManager entityManager;
    @Inject ProjectSettings projectSettings;
    @Inject MainRepository mainRepository;
    @Inject Picasso picasso;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. If no pin is stored under the key,
        // pinDTO stays null and loadComments loads nothing.
        pinDTO = (PinDTO) getArguments().getSerializable(EXTRA_LAST_PIN);
    }

    /**
     * Only the title is null-checked; the arrow icon is set unconditionally, so this must be
     * called after the views are bound.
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        setTitle(getString(R.string.comments));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // A new adapter starts with an empty mutable list that loadComments later clears and
        // refills in place.
        adapter = (adapter == null)? new EventCommentRVAdapter(new ArrayList<>(), getContext(), mListener) : adapter;
        recyclerView.setAdapter(adapter);

        // The screen starts on the empty view, and loadComments switches to the list only once
        // there is at least one item.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        viewActionBarSeparator.setVisibility(View.VISIBLE);
        loadComments();

    }

    private void loadComments() {
        showProgress();
        if(mainRepository != null && pinDTO != null) {
            // The request is subscribed on a pooled worker thread and observed on the main thread,
            // so both callbacks below may touch views.
            mainRepository.pinCommentsById(pinDTO.getId()).subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                                // The adapter's own list is cleared and then refilled, so a reload
                                // replaces the items instead of appending; null data leaves the
                                // list empty. Example: 3 comments gives itemCount 3, so the list
                                // shows and the empty view hides; 0 comments shows the empty view.
                                adapter.getItems().clear();
                                if (response.getData() != null) {
                                    adapter.getItems().addAll(response.getData());
                                }
                                adapter.notifyDataSetChanged();
                                if(adapter.getItemCount() > 0) {
                                    // The views can be null here if unbind ran before the response
                                    // arrived.
                                    if(recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
                                    if(emptyView != null) emptyView.setVisibility(View.GONE);
                                } else {
                                    if(recyclerView != null) recyclerView.setVisibility(View.GONE);
                                    if(emptyView != null) emptyView.setVisibility(View.VISIBLE);
                                }
                                dissmissDialog();
                            },
                            throwable -> {
                                // On failure the screen falls back to the empty view and the
                                // progress dialog is still dismissed.
                                Log.e(TAG, "onError ", throwable);
                                if(recyclerView != null) recyclerView.setVisibility(View.GONE);
                                if(emptyView != null) emptyView.setVisibility(View.VISIBLE);
                                dissmissDialog();
                            }
                    );
        }
    }

    @OnClick(R.id.viewLeftArrowView)
    public void back() {
        // Routes the arrow through the activity's back handling rather than acting in the
        // fragment.
        getMainActivity().onBackPressed();
    }


    @Override
    public void onActivityBackPressed() throws IllegalStateException {
        MainActivity mainActivity = getMainActivity();
        // With no MainActivity nothing happens; otherwise the map is shown first and ShowPinTask
        // is posted 100 ms later through a Handler on the calling thread's looper.
        if (mainActivity != null) {
            mainActivity.showMap();
            new Handler().postDelayed(() -> new ShowPinTask(mainActivity).run(), 100);
        }
    }

    /**
     * As an inner class it reads the fragment's current pinDTO when it runs; any exception from
     * showPin is printed and stops there.
     */
    class ShowPinTask implements Runnable {

        MainActivity activity;

        public ShowPinTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                activity.showPin(pinDTO);
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }




    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick(R.id.viewMessageLayout)
    public void send() {
        PinCommentDTO pinCommentDTO = new PinCommentDTO();
        // The text is trimmed before the emptiness check, so input made only of spaces sends
        // nothing; "  hi " is sent as "hi".
        pinCommentDTO.setText(viewMessage.getText().toString().trim());
        if(!pinCommentDTO.getText().isEmpty()) {
            pinCommentDTO.setPinId(pinDTO.getId());
            // The date is Unix time in whole seconds, as a decimal string: 5,999 ms becomes "5".
            pinCommentDTO.setDate(Long.toString(System.currentTimeMillis() / 1000));
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden before the request is made.
            imm.hideSoftInputFromWindow(viewMessage.getWindowToken(), 0);
            createComment(pinCommentDTO);
            // Results are delivered on the main thread, which is still running this method, so the
            // callback cannot dismiss the dialog before it is shown here.
            showProgress();
        }
    }


    private void createComment(PinCommentDTO pinCommentDTO) {
        mainRepository.pinCommentCreate(pinCommentDTO).subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // When parseErrorData returns false the comment counts as posted: the
                            // list is reloaded and the input is cleared.
                            if(!parseErrorData(response)) {
                                loadComments();
                                viewMessage.setText("");
                            } else {
                                // The reload dismisses its own progress dialog. Exceptions from
                                // dismissing the dialog are swallowed so the callback always completes.
                                try {dissmissDialog();} catch (Exception ex) {}
                            }
                        },
                        throwable -> {
                            // On failure the typed text stays in the field, so the user can try
                            // again.
                            Log.e(TAG, "onError ", throwable);
                            try {dissmissDialog();} catch (Exception ex) {}
                        }
                );
    }
}
