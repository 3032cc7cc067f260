/*
 * Connects PlaceRoadEventDetailsFragment's view fields and click handlers to the views of its
 * layout. bind looks up each view by resource id in the source, checks its type, stores it in the
 * target and attaches debounced click listeners that call back into the fragment. unbind later
 * clears the stored references. bind must run after the layout exists, and the fields are null
 * again once unbind has run.
 */
package kz.zallavik.app.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class PlaceRoadEventDetailsFragment$$ViewBinder<T extends PlaceRoadEventDetailsFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call throws an exception, using the given description, when the id is
     * missing. castView throws when the view is not of the field's type. So a layout change breaks
     * binding at once instead of leaving a null field.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.viewLeftArrowView, "field 'viewLeftArrowView' and method 'black'");
        target.viewLeftArrowView = (ImageView) finder.castView(view, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so fast repeated taps on the arrow run black only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.black();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.viewRightArrowView, "field 'viewRightArrowView' and method 'close'");
        target.viewRightArrowView = (ImageView) finder.castView(view, R.id.viewRightArrowView, "field 'viewRightArrowView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.close();
            }
        });
        // From here to viewOption3 the views are display-only: each is stored with no listener
        // attached.
        view = (View) finder.findRequiredView(source, R.id.viewEventImage, "field 'viewEventImage'");
        target.viewEventImage = (ImageView) finder.castView(view, R.id.viewEventImage, "field 'viewEventImage'");
        view = (View) finder.findRequiredView(source, R.id.viewEventTitle, "field 'viewEventTitle'");
        target.viewEventTitle = (TextView) finder.castView(view, R.id.viewEventTitle, "field 'viewEventTitle'");
        view = (View) finder.findRequiredView(source, R.id.viewEventOption1Image, "field 'viewEventOption1Image'");
        target.viewEventOption1Image = (ImageView) finder.castView(view, R.id.viewEventOption1Image, "field 'viewEventOption1Image'");
        view = (View) finder.findRequiredView(source, R.id.viewEventOption2Image, "field 'viewEventOption2Image'");
        target.viewEventOption2Image = (ImageView) finder.castView(view, R.id.viewEventOption2Image, "field 'viewEventOption2Image'");
        view = (View) finder.findRequiredView(source, R.id.viewEventOption3Image, "field 'viewEventOption3Image'");
        target.viewEventOption3Image = (ImageView) finder.castView(view, R.id.viewEventOption3Image, "field 'viewEventOption3Image'");
        view = (View) finder.findRequiredView(source, R.id.viewOption1, "field 'viewOption1'");
        target.viewOption1 = (TextView) finder.castView(view, R.id.viewOption1, "field 'viewOption1'");
        view = (View) finder.findRequiredView(source, R.id.viewOption2, "field 'viewOption2'");
        target.viewOption2 = (TextView) finder.castView(view, R.id.viewOption2, "field 'viewOption2'");
        view = (View) finder.findRequiredView(source, R.id.viewOption3, "field 'viewOption3'");
        target.viewOption3 = (TextView) finder.castView(view, R.id.viewOption3, "field 'viewOption3'");
        view = (View) finder.findRequiredView(source, R.id.viewEventOption1, "field 'viewEventOption1' and method 'choosen'");
        // These three option containers are kept as plain View with no cast, and all three share
        // the choosen handler. The clicked view p0 is the only thing that tells the three calls
        // apart.
        target.viewEventOption1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.choosen(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.viewEventOption2, "field 'viewEventOption2' and method 'choosen'");
        target.viewEventOption2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.choosen(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.viewEventOption3, "field 'viewEventOption3' and method 'choosen'");
        target.viewEventOption3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.choosen(p0);
            }
        });
        // A ViewSwitcher holds two children. Which child is shown in each switcher is left to the
        // fragment, not set here.
        view = (View) finder.findRequiredView(source, R.id.viewTakenPicture, "field 'viewTakenPicture'");
        target.viewTakenPicture = (ImageView) finder.castView(view, R.id.viewTakenPicture, "field 'viewTakenPicture'");
        view = (View) finder.findRequiredView(source, R.id.viewTakePictureViewSwitcher, "field 'viewTakePictureViewSwitcher'");
        target.viewTakePictureViewSwitcher = (ViewSwitcher) finder.castView(view, R.id.viewTakePictureViewSwitcher, "field 'viewTakePictureViewSwitcher'");
        view = (View) finder.findRequiredView(source, R.id.viewCommentViewSwitcher, "field 'viewCommentViewSwitcher'");
        target.viewCommentViewSwitcher = (ViewSwitcher) finder.castView(view, R.id.viewCommentViewSwitcher, "field 'viewCommentViewSwitcher'");
        view = (View) finder.findRequiredView(source, R.id.viewReadyComment, "field 'viewReadyComment'");
        target.viewReadyComment = (TextView) finder.castView(view, R.id.viewReadyComment, "field 'viewReadyComment'");
        view = (View) finder.findRequiredView(source, R.id.viewSendButtonLayout, "field 'viewSendButtonLayout'");
        target.viewSendButtonLayout = (FrameLayout) finder.castView(view, R.id.viewSendButtonLayout, "field 'viewSendButtonLayout'");
        ((View) finder.findRequiredView(source, R.id.takePicture, "method 'takePicture'")).setOnClickListener(new DebouncingOnClickListener() {
            // The takePicture and writeComment views are looked up only to attach listeners and
            // are not stored on the target, so unbind has nothing to clear for them.
            public void doClick(View p0) {
                target.takePicture();
            }
        });
        ((View) finder.findRequiredView(source, R.id.writeComment, "method 'writeComment'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.writeComment();
            }
        });
    }

    /**
     * Clears every field that bind set, eighteen in all, so the fragment stops holding its old
     * views once the hierarchy is gone. The click listeners stay on those views and keep
     * referencing the target until the views themselves are released.
     */
    public void unbind(T target) {
        target.viewLeftArrowView = null;
        target.viewRightArrowView = null;
        target.viewEventImage = null;
        target.viewEventTitle = null;
        target.viewEventOption1Image = null;
        target.viewEventOption2Image = null;
        target.viewEventOption3Image = null;
        target.viewOption1 = null;
        target.viewOption2 = null;
        target.viewOption3 = null;
        target.viewEventOption1 = null;
        target.viewEventOption2 = null;
        target.viewEventOption3 = null;
        target.viewTakenPicture = null;
        target.viewTakePictureViewSwitcher = null;
        target.viewCommentViewSwitcher = null;
        target.viewReadyComment = null;
        target.viewSendButtonLayout = null;
    }
}
