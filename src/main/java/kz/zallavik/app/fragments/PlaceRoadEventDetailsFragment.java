/*
 * Takes the coordinates and the category from the fragment arguments, fills the three subcategory
 * options, and keeps a photo and a comment in fields until Send builds a PinDTO2 from them.
 * Sending shows progress, posts the pin through MainRepository, stores the answer through
 * EntityManager, broadcasts it to the map with MapFragment.ACTION_ADD_PIN and removes the overlay.
 * A failure at either step only logs and hides the progress. Back returns to the category grid,
 * the left arrow goes through the activity's back handling, and the right arrow closes the
 * overlay.
 */
package kz.zallavik.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.inject.Inject;

import kz.zallavik.app.R;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.converter.PinConverter;
import kz.zallavik.app.dto.PinCategoryDTO;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.dto.PinDTO2;
import kz.zallavik.app.dto.SubcategoryDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.utils.TestUtil;

/**
 * Details of a road event placed at the coordinates passed in the arguments: the category picked
 * on the grid, one of its three subcategories (the first until another is chosen), an optional
 * photo and comment. Sending creates the pin, stores it, shows it on the map and closes the
 * overlay.
 */
public class PlaceRoadEventDetailsFragment extends BaseFragment {

    /**
     * Argument keys. onCreateView requires all three: latitude and longitude as doubles, and the
     * event type as a Serializable PinCategoryDTO.
     */
    public static final String EXTRA_LATITUDE = "kz.zallavik.app.fragments.PlaceRoadEventDetailsFragment.EXTRA_LATITUDE";
    public static final String EXTRA_LONGITUDE = "kz.zallavik.app.fragments.PlaceRoadEventDetailsFragment.EXTRA_LONGITUDE";
    public static final String EXTRA_EVENT_TYPE = "kz.zallavik.app.fragments.PlaceRoadEventDetailsFragment.EXTRA_EVENT_TYPE";

    /**
     * Lets onActivityResult recognise the camera's answer.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    @Inject ProjectSettings projectSettings;
    @Inject Credential credential;
    @Inject MainRepository mainRepository;
    @Inject EntityManager entityManager;
    @Inject SettingReader settingReader;
    @Inject Picasso picasso;
    @Inject TestUtil testUtil;

    @Bind(R.id.viewLeftArrowView)
    ImageView viewLeftArrowView;

    @Bind(R.id.viewRightArrowView)
    ImageView viewRightArrowView;

    @Bind(R.id.viewEventImage)
    ImageView viewEventImage;

    @Bind(R.id.viewEventTitle)
    TextView viewEventTitle;

    @Bind(R.id.viewEventOption1Image)
    ImageView viewEventOption1Image;

    @Bind(R.id.viewEventOption2Image)
    ImageView viewEventOption2Image;

    @Bind(R.id.viewEventOption3Image)
    ImageView viewEventOption3Image;

    @Bind(R.id.viewOption1)
    TextView viewOption1;

    @Bind(R.id.viewOption2)
    TextView viewOption2;

    @Bind(R.id.viewOption3)
    TextView viewOption3;

    @Bind(R.id.viewEventOption1)
    View viewEventOption1;

    @Bind(R.id.viewEventOption2)
    View viewEventOption2;

    @Bind(R.id.viewEventOption3)
    View viewEventOption3;

    @Bind(R.id.viewTakenPicture)
    ImageView viewTakenPicture;

    @Bind(R.id.viewTakePictureViewSwitcher)
    ViewSwitcher viewTakePictureViewSwitcher;

    @Bind(R.id.viewCommentViewSwitcher)
    ViewSwitcher viewCommentViewSwitcher;

    @Bind(R.id.viewReadyComment)
    TextView viewReadyComment;

    @Bind(R.id.viewSendButtonLayout)
    FrameLayout viewSendButtonLayout;

    private double latitude;

    private double longitude;

    /**
     * Category from the arguments. Its subcategory list must hold at least three entries, because
     * onViewCreated reads indices 0, 1 and 2.
     */
    private PinCategoryDTO eventType;

    /**
     * The subcategory whose id is sent. choosen sets it, starting with the first option.
     */
    private SubcategoryDTO subcategory;

    // base64 JPEG of the taken picture, null while there is none
    private String photo = null;

    /**
     * Trimmed text of the last confirmed comment, sent as the description. It is null until the
     * dialog is first confirmed.
     */
    private String comment = null;

    // the input of the open comment dialog
    private EditText commentEditText;

    public PlaceRoadEventDetailsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDouble would quietly return 0.0 for a missing key, so all three keys are checked
        // before anything is read.
        if (!getArguments().containsKey(EXTRA_LATITUDE)
                || !getArguments().containsKey(EXTRA_LONGITUDE)
                || !getArguments().containsKey(EXTRA_EVENT_TYPE)) {
            throw new IllegalStateException("parameters are absent");
        }

        latitude = getArguments().getDouble(EXTRA_LATITUDE);
        longitude = getArguments().getDouble(EXTRA_LONGITUDE);
        // Read here because onViewCreated, which runs next, needs eventType.
        eventType = (PinCategoryDTO) getArguments().getSerializable(EXTRA_EVENT_TYPE);

        return inflater.inflate(R.layout.fragment_place_road_event_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // consume touches so they don't reach views underneath
        view.setOnTouchListener(PlaceRoadEventDetailsFragment$$Lambda$1.lambdaFactory$());

        viewEventTitle.setText(eventType.getName());
        showImage(eventType.getImage(), viewEventImage);

        // Indices 0..2 map in order to the three option views. choosen relies on the same order to
        // pick the subcategory.
        List<SubcategoryDTO> subcategories = eventType.getSubcategories();
        viewOption1.setText(subcategories.get(0).getName());
        showImage(subcategories.get(0).getImage(), viewEventOption1Image);
        viewOption2.setText(subcategories.get(1).getName());
        showImage(subcategories.get(1).getImage(), viewEventOption2Image);
        viewOption3.setText(subcategories.get(2).getName());
        showImage(subcategories.get(2).getImage(), viewEventOption3Image);
        // Preselects the first option so subcategory is already set when Send is pressed.
        choosen(viewEventOption1);

        // The send button sits inside an included layout under the shared id button, so it is
        // looked up and labelled here instead of being bound.
        Button send = (Button) viewSendButtonLayout.findViewById(R.id.button);
        send.setText(R.string.send);
        // A tap runs createEvent.
        send.setOnClickListener(PlaceRoadEventDetailsFragment$$Lambda$4.lambdaFactory$(this));
    }

    /**
     * A null or empty URL leaves the view's current drawable. Otherwise Picasso shows the progress
     * animation while loading and app_photo if loading fails.
     */
    private void showImage(String url, ImageView imageView) {
        if (url != null && !url.isEmpty()) {
            picasso.load(url)
                    .placeholder(R.drawable.progress_animation)
                    .error(R.drawable.app_photo)
                    .into(imageView);
        }
    }

    /**
     * Returning true marks every touch as handled, so it stops at this view.
     */
    static boolean _lambda$onViewCreated$227(View touchedView, MotionEvent event) {
        return true;
    }

    void _lambda$onViewCreated$228(View v) {
        createEvent();
    }

    @Override
    public void onActivityBackPressed() {
        // Back returns to the category grid for the same place.
        getMainActivity().showPlaceEvent(latitude, longitude);
    }

    /**
     * The null check covers a tap that arrives after the fragment detached from MainActivity.
     */
    @OnClick(R.id.viewLeftArrowView)
    public void black() {
        if (getMainActivity() != null) {
            getMainActivity().onBackPressed();
        }
    }

    @OnClick(R.id.viewRightArrowView)
    public void close() {
        if (getMainActivity() != null) {
            getMainActivity().removeFragment(R.id.viewEventFragmentContainer);
        }
    }

    /**
     * Marks the tapped option selected and clears the other two; its index picks the subcategory,
     * so tapping viewEventOption3 selects index 2.
     */
    @OnClick({R.id.viewEventOption1, R.id.viewEventOption2, R.id.viewEventOption3})
    public void choosen(View view) {
        View[] options = {viewEventOption1, viewEventOption2, viewEventOption3};
        for (int i = 0; i < options.length; i++) {
            options[i].setSelected(options[i] == view);
            if (options[i] == view) {
                subcategory = eventType.getSubcategories().get(i);
            }
        }
    }

    @OnClick(R.id.takePicture)
    public void takePicture() {
        // No output file is passed, so the result carries only a small bitmap.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output file the camera returns a small bitmap in the "data" extra.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            viewTakenPicture.setImageBitmap(bitmap);
            // Child 1 of the switcher shows the taken picture in place of the take-photo prompt.
            viewTakePictureViewSwitcher.setDisplayedChild(1);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG at quality 90, then base64 without line breaks so the string sits in the JSON
            // body on one line. A second capture replaces the first.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            photo = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        }
    }

    @OnClick(R.id.writeComment)
    public void writeComment() {
        // A fresh EditText for each dialog, seeded with the last confirmed comment so editing
        // starts from it.
        commentEditText = new EditText(getContext());
        commentEditText.setText(comment);

        AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
        builder.setTitle(R.string.write_comment);
        builder.setView(commentEditText);
        // Dismissal follows OK, Cancel, Back and an outside tap alike, so hiding the keyboard and
        // clearing commentEditText happen in one place.
        builder.setOnDismissListener(PlaceRoadEventDetailsFragment$$Lambda$5.lambdaFactory$(this));
        builder.setOnCancelListener(PlaceRoadEventDetailsFragment$$Lambda$6.lambdaFactory$(this));
        builder.setPositiveButton(R.string.ok, PlaceRoadEventDetailsFragment$$Lambda$7.lambdaFactory$(this));
        builder.setNegativeButton(R.string.cancel, PlaceRoadEventDetailsFragment$$Lambda$8.lambdaFactory$(this));
        builder.create().show();
    }

    void _lambda$writeComment$229(DialogInterface dialogInterface) {
        if (getMainActivity() != null) {
            getMainActivity().hideSoftKeyboard();
        }
        // Cleared so the field holds no view from a closed dialog.
        commentEditText = null;
    }

    void _lambda$writeComment$230(DialogInterface dialogInterface) {
        // A cancelled dialog keeps the earlier comment; the dismissal that follows cleans up.
    }

    void _lambda$writeComment$231(DialogInterface dialogInterface, int which) {
        // The input is read here, before the dismissal that follows the button click sets
        // commentEditText to null.
        comment = commentEditText.getText().toString().trim();
        viewReadyComment.setText(comment);
        // Child 0 brings the write-comment prompt back when the trimmed text is empty, so "   "
        // becomes "" and hides the ready comment.
        viewCommentViewSwitcher.setDisplayedChild(comment.isEmpty() ? 0 : 1);
    }

    void _lambda$writeComment$232(DialogInterface dialogInterface, int which) {
        // Cancel goes through the cancel listener, so the Cancel button and Back behave alike.
        dialogInterface.cancel();
    }

    void createEvent() {
        PinDTO2 pin = new PinDTO2();
        // subcategory has been set since choosen(viewEventOption1) ran in onViewCreated.
        pin.setSubcategoryId(subcategory.getId());
        pin.setLat(String.valueOf(latitude));
        pin.setLng(String.valueOf(longitude));
        // The comment and the photo are sent as they are, and each is null when never set.
        pin.setDescription(comment);
        pin.setPhoto(photo);

        // Progress stays up until a result callback dismisses it or parseErrorData replaces it.
        showProgress();
        // The first callback handles the server's answer; the second handles a failed request.
        mainRepository.pinCreate(pin).subscribe(
                PlaceRoadEventDetailsFragment$$Lambda$9.lambdaFactory$(this),
                PlaceRoadEventDetailsFragment$$Lambda$10.lambdaFactory$(this));
    }

    void _lambda$createEvent$235(DefaultResponse response) {
        // On errors parseErrorData has already replaced the progress with the error dialog.
        if (!parseErrorData(response)) {
            // The answer's data is a PinDTO. It is stored locally first, and the broadcast goes
            // out only after that save succeeds.
            entityManager.saveOrUpdate((PinDTO) response.getData(), new PinConverter()).subscribe(
                    PlaceRoadEventDetailsFragment$$Lambda$11.lambdaFactory$(this, response),
                    PlaceRoadEventDetailsFragment$$Lambda$12.lambdaFactory$(this));
        }
    }

    void _lambda$null$233(DefaultResponse response, PinDTO pin) {
        dissmissDialog();
        // The map gets the pin as the server sent it: the stored copy has no subcategory or date.
        if (getActivity() != null) {
            // When the fragment has already detached, getActivity returns null; no broadcast is
            // sent, but close still runs.
            getActivity().sendBroadcast(new Intent(MapFragment.ACTION_ADD_PIN).putExtra("PIN", (PinDTO) response.getData()));
        }
        // Removes this overlay now that the pin exists.
        close();
    }

    void _lambda$null$234(Throwable throwable) {
        // A storage failure logs and hides the progress without closing, so the overlay stays open
        // with its inputs intact.
        Log.e(TAG, "onError ", throwable);
        dissmissDialog();
    }

    void _lambda$createEvent$236(Throwable throwable) {
        // A request failure gets the same handling as a storage failure.
        Log.e(TAG, "onError ", throwable);
        dissmissDialog();
    }

}
