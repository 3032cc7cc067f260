/*
 * Binds the fragment's views from a layout source, wires four click handlers, and clears those
 * view references again on unbind. bind looks up each id through the ButterKnife finder, casts the
 * result to the field's widget type and stores it on the target. Four of the views also get
 * debounced listeners that call guyPressed, girlPressed, takeProfilePhoto and save. unbind nulls
 * the same thirteen fields, so bind must run before the fragment reads any of them.
 */
package kz.zallavik.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;
import kz.zallavik.app.views.fonts.RobotoEditText;

public class ProfileEnterFragment$$ViewBinder<T extends ProfileEnterFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; each step reassigns it before casting, so it only ever holds
        // the view that was just found.
        View view;
        // findRequiredView fails when the id is absent from the source, and castView fails when
        // the view is not the declared widget type; in both cases the quoted text names the field
        // in the error.
        view = (View) finder.findRequiredView(source, R.id.viewFirstnameView, "field 'viewFirstnameView'");
        target.viewFirstnameView = (RobotoEditText) finder.castView(view, R.id.viewFirstnameView, "field 'viewFirstnameView'");
        view = (View) finder.findRequiredView(source, R.id.viewLastnameView, "field 'viewLastnameView'");
        target.viewLastnameView = (RobotoEditText) finder.castView(view, R.id.viewLastnameView, "field 'viewLastnameView'");
        view = (View) finder.findRequiredView(source, R.id.viewPhotoView1, "field 'viewPhotoView1'");
        target.viewPhotoView1 = (ImageView) finder.castView(view, R.id.viewPhotoView1, "field 'viewPhotoView1'");
        view = (View) finder.findRequiredView(source, R.id.viewGuyView, "field 'viewGuyView' and method 'guyPressed'");
        // Stored as a plain View with no cast, so any widget type is accepted for this id.
        target.viewGuyView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable step
        // runs, so a fast double tap normally calls guyPressed only once; the same applies to the
        // other three listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.guyPressed();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.viewGirlView, "field 'viewGirlView' and method 'girlPressed'");
        target.viewGirlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.girlPressed();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.viewVehicleBrand, "field 'viewVehicleBrand'");
        target.viewVehicleBrand = (Spinner) finder.castView(view, R.id.viewVehicleBrand, "field 'viewVehicleBrand'");
        view = (View) finder.findRequiredView(source, R.id.viewVehicleModel, "field 'viewVehicleModel'");
        target.viewVehicleModel = (Spinner) finder.castView(view, R.id.viewVehicleModel, "field 'viewVehicleModel'");
        view = (View) finder.findRequiredView(source, R.id.viewPhotoView, "field 'viewPhotoView' and method 'takeProfilePhoto'");
        // This one id both fills viewPhotoView and receives the click listener, so tapping the
        // image that is shown calls takeProfilePhoto.
        target.viewPhotoView = (ImageView) finder.castView(view, R.id.viewPhotoView, "field 'viewPhotoView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.takeProfilePhoto();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.viewYearView, "field 'viewYearView'");
        target.viewYearView = (EditText) finder.castView(view, R.id.viewYearView, "field 'viewYearView'");
        view = (View) finder.findRequiredView(source, R.id.viewGenerationView, "field 'viewGenerationView'");
        target.viewGenerationView = (EditText) finder.castView(view, R.id.viewGenerationView, "field 'viewGenerationView'");
        // The layout id is button while the field is saveButton; the message uses the field name,
        // so a failed lookup points at saveButton.
        view = (View) finder.findRequiredView(source, R.id.button, "field 'saveButton' and method 'save'");
        target.saveButton = (Button) finder.castView(view, R.id.button, "field 'saveButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.save();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.markerAva, "field 'markerAva'");
        target.markerAva = (RecyclerView) finder.castView(view, R.id.markerAva, "field 'markerAva'");
        view = (View) finder.findRequiredView(source, R.id.markerAvaText, "field 'markerAvaText'");
        target.markerAvaText = (TextView) finder.castView(view, R.id.markerAvaText, "field 'markerAvaText'");
    }

    /**
     * Nulls every field that bind set, so the fragment keeps no references to views from a
     * discarded layout; the click listeners stay on the views themselves and are not removed here.
     */
    @Override public void unbind(T target) {
        target.viewFirstnameView = null;
        target.viewLastnameView = null;
        target.viewPhotoView1 = null;
        target.viewGuyView = null;
        target.viewGirlView = null;
        target.viewVehicleBrand = null;
        target.viewVehicleModel = null;
        target.viewPhotoView = null;
        target.viewYearView = null;
        target.viewGenerationView = null;
        target.saveButton = null;
        target.markerAva = null;
        target.markerAvaText = null;
    }
}
