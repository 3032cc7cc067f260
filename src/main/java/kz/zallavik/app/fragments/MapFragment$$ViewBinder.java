/*
 * Wires a MapFragment to its inflated layout. bind looks up each view by resource id and stores it
 * in the matching fragment field, and for buttons it also attaches a click listener that calls a
 * fragment method. unbind clears those fields again. Every lookup is required, so bind must run
 * after the layout exists. The fragment's field names and click methods must stay in step with the
 * assignments here, and unbind must null every field that bind sets.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

/**
 * The type parameter lets this binder serve subclasses of MapFragment, because it touches only
 * fields and methods that MapFragment itself declares.
 */
public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup and overwritten each time, so the click listeners
        // rely on target and never on this variable.
        View view;
        // findRequiredView throws IllegalStateException naming the quoted field when the id is
        // missing from source. Because lookups run in this order, a failure part way through
        // leaves earlier fields set and later ones unset.
        view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
        // castView converts the view to the field's declared type, so a layout element of the
        // wrong class fails here, with the same description, rather than later when it is used.
        target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.topSlidingDrawer, "field 'slidingDrawer'");
        target.slidingDrawer = finder.castView(view, R.id.topSlidingDrawer, "field 'slidingDrawer'");
        view = finder.findRequiredView(source, R.id.viewMapEventLayout, "field 'viewMapEventLayout'");
        // Assigned directly, without castView, because a View is already assignable to this field;
        // content below is handled the same way.
        target.viewMapEventLayout = view;
        // The description names both the field and the click method, so an error for a missing id
        // reports every member that needed it.
        view = finder.findRequiredView(source, R.id.viewMenuView, "field 'viewMenuView' and method 'showMenu'");
        target.viewMenuView = finder.castView(view, R.id.viewMenuView, "field 'viewMenuView'");
        // DebouncingOnClickListener drops repeat clicks posted before the previous click has been
        // handled, so a quick double tap calls showMenu once; every button below uses the same
        // wrapper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener keeps a reference to target for as long as the view holds this
                // listener.
                target.showMenu();
            }
        });
        view = finder.findRequiredView(source, R.id.viewSettingsView, "field 'viewSettingsView' and method 'showSettings'");
        target.viewSettingsView = finder.castView(view, R.id.viewSettingsView, "field 'viewSettingsView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSettings();
            }
        });
        view = finder.findRequiredView(source, R.id.viewMyLocationView, "field 'viewMyLocationView' and method 'moveCameraToMyLocation'");
        target.viewMyLocationView = finder.castView(view, R.id.viewMyLocationView, "field 'viewMyLocationView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moveCameraToMyLocation();
            }
        });
        view = finder.findRequiredView(source, R.id.viewEventView, "field 'viewEventView' and method 'placeEvent'");
        target.viewEventView = finder.castView(view, R.id.viewEventView, "field 'viewEventView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.placeEvent();
            }
        });
        view = finder.findRequiredView(source, R.id.viewCompassView, "field 'viewCompassView' and method 'rotateMap'");
        target.viewCompassView = finder.castView(view, R.id.viewCompassView, "field 'viewCompassView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rotateMap();
            }
        });
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = view;
        view = finder.findRequiredView(source, R.id.viewAuthorName, "field 'viewAuthorName'");
        target.viewAuthorName = finder.castView(view, R.id.viewAuthorName, "field 'viewAuthorName'");
        view = finder.findRequiredView(source, R.id.viewEventName, "field 'viewEventName'");
        target.viewEventName = finder.castView(view, R.id.viewEventName, "field 'viewEventName'");
        view = finder.findRequiredView(source, R.id.viewEventTime, "field 'viewEventTime'");
        target.viewEventTime = finder.castView(view, R.id.viewEventTime, "field 'viewEventTime'");
        view = finder.findRequiredView(source, R.id.viewEventTitle, "field 'viewEventTitle'");
        target.viewEventTitle = finder.castView(view, R.id.viewEventTitle, "field 'viewEventTitle'");
        view = finder.findRequiredView(source, R.id.viewEventMessage, "field 'viewEventMessage'");
        target.viewEventMessage = finder.castView(view, R.id.viewEventMessage, "field 'viewEventMessage'");
        // Like, comment and dislike each pair a clickable view with a separate progress view,
        // which is looked up right after it; both ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.vieEventLike, "field 'vieEventLike' and method 'likeEvent'");
        target.vieEventLike = finder.castView(view, R.id.vieEventLike, "field 'vieEventLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.likeEvent();
            }
        });
        view = finder.findRequiredView(source, R.id.vieEventLikeProgress, "field 'vieEventLikeProgress'");
        target.vieEventLikeProgress = finder.castView(view, R.id.vieEventLikeProgress, "field 'vieEventLikeProgress'");
        view = finder.findRequiredView(source, R.id.vieEventComment, "field 'vieEventComment' and method 'commentEvent'");
        target.vieEventComment = finder.castView(view, R.id.vieEventComment, "field 'vieEventComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commentEvent();
            }
        });
        view = finder.findRequiredView(source, R.id.vieEventCommentProgress, "field 'vieEventCommentProgress'");
        target.vieEventCommentProgress = finder.castView(view, R.id.vieEventCommentProgress, "field 'vieEventCommentProgress'");
        view = finder.findRequiredView(source, R.id.vieEventDislike, "field 'vieEventDislike' and method 'dislikeEvent'");
        target.vieEventDislike = finder.castView(view, R.id.vieEventDislike, "field 'vieEventDislike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dislikeEvent();
            }
        });
        view = finder.findRequiredView(source, R.id.vieEventDislikeProgress, "field 'vieEventDislikeProgress'");
        target.vieEventDislikeProgress = finder.castView(view, R.id.vieEventDislikeProgress, "field 'vieEventDislikeProgress'");
        view = finder.findRequiredView(source, R.id.viewAuthorPhoto, "field 'viewAuthorPhoto'");
        target.viewAuthorPhoto = finder.castView(view, R.id.viewAuthorPhoto, "field 'viewAuthorPhoto'");
        view = finder.findRequiredView(source, R.id.viewEventIcon, "field 'viewEventIcon'");
        target.viewEventIcon = finder.castView(view, R.id.viewEventIcon, "field 'viewEventIcon'");
        view = finder.findRequiredView(source, R.id.viewImage, "field 'viewImage'");
        target.viewImage = finder.castView(view, R.id.viewImage, "field 'viewImage'");
    }

    /**
     * Releases view references by nulling each field that bind set. The click listeners stay on
     * the views and still refer to target. Later code, such as the traffic task's post-execute
     * step, checks mapView for null.
     */
    @Override
    public void unbind(T target) {
        // A field added to bind needs a matching line here, or the fragment keeps holding that
        // view after unbind.
        target.mapView = null;
        target.slidingDrawer = null;
        target.viewMapEventLayout = null;
        target.viewMenuView = null;
        target.viewSettingsView = null;
        target.viewMyLocationView = null;
        target.viewEventView = null;
        target.viewCompassView = null;
        target.content = null;
        target.viewAuthorName = null;
        target.viewEventName = null;
        target.viewEventTime = null;
        target.viewEventTitle = null;
        target.viewEventMessage = null;
        target.vieEventLike = null;
        target.vieEventLikeProgress = null;
        target.vieEventComment = null;
        target.vieEventCommentProgress = null;
        target.vieEventDislike = null;
        target.vieEventDislikeProgress = null;
        target.viewAuthorPhoto = null;
        target.viewEventIcon = null;
        target.viewImage = null;
    }
}
