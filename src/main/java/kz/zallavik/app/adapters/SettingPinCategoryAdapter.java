/*
 * Lists pin-category settings, one row each with an image, a name and an on/off toggle, and tells
 * a listener when a toggle changes. Each holder gets its own inflated settings row. On bind, the
 * item at the position fills the row through setInfo and is also kept in the holder. Tapping the
 * toggle copies its checked state into that kept item and passes the item to the constructor's
 * listener. setData swaps the backing list, and getItemCount treats a null list as empty.
 */
package kz.zallavik.app.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.dto.SettingPinCategoryDTO;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

/**
 * {@link RecyclerView.Adapter} that can display a SettingPinCategory and makes a call to the
 * specified {@link OnListFragmentInteractionListener}.
 */
public class SettingPinCategoryAdapter extends RecyclerView.Adapter<SettingPinCategoryAdapter.ViewHolder> {

    private final OnListFragmentInteractionListener mListener;
    private List<SettingPinCategoryDTO> data = new ArrayList();;

    private final String TAG = getClass().getName() + ":";

    private final SettingReader settingReader;
    private final EntityManager entityManager;
    private final Picasso picasso;

    public SettingPinCategoryAdapter(OnListFragmentInteractionListener listener, Picasso picasso, SettingReader settingReader, EntityManager entityManager) {

        mListener = listener;
        this.picasso = picasso;
        this.settingReader = settingReader;
        this.entityManager = entityManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_settings_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        SettingPinCategoryDTO settingPinCategoryDTO = null;

        try {
            // A null list or an out-of-range position throws here. The exception goes to
            // CarBoxApp.exception and binding is skipped, so the holder still shows its previous
            // row.
            settingPinCategoryDTO = data.get(position);
        } catch (Exception e) {
            CarBoxApp.exception(e);
        }

        if (settingPinCategoryDTO != null) {
            setInfo(holder, settingPinCategoryDTO);
            // The holder's item is what a later click changes, so it is set from the same object
            // setInfo has just shown.
            holder.setItem(settingPinCategoryDTO);
        }

    }

    /**
     * Fills the holder's icon, title and toggle from the item.
     */
    private void setInfo(ViewHolder holder, SettingPinCategoryDTO settingPinCategory) {

        // A null pin category or an unbound view throws partway through. The remaining steps are
        // skipped and the exception goes to CarBoxApp.exception, which can leave a row only partly
        // filled.
        try {

            // The progress_animation drawable stays in the icon until Picasso has loaded the pin
            // category's image.
            picasso
                    .load(settingPinCategory.getPinCategory().getImage())
                    .placeholder(R.drawable.progress_animation)
                    .into(holder.viewSettingsItemIcon);

            holder.viewSettingsItemTitle.setText(settingPinCategory.getPinCategory().getName());

            holder.toggleButton.setChecked(settingPinCategory.getEnabled());

        } catch (Exception e) {
            CarBoxApp.exception(e);
        }

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public List<SettingPinCategoryDTO> getData() {
        // The caller gets the adapter's own list, not a copy, so editing it alters the rows shown.
        return data;
    }

    public void setData(List<SettingPinCategoryDTO> data) {
        this.data = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.viewSettingsItemIcon)    ImageView viewSettingsItemIcon;
        @Bind(R.id.viewSettingsItemTitle)   TextView viewSettingsItemTitle;
        @Bind(R.id.viewSettingsItemStatus)  ToggleButton toggleButton;

        private final View mView;
        private SettingPinCategoryDTO item;

        public ViewHolder(View view) {

            super(view);
            try {
                // A failed bind leaves the view fields null. setInfo's exception handling then
                // absorbs the errors this causes.
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                CarBoxApp.exception(e);
            }
            mView = view;

        }

        public SettingPinCategoryDTO getItem() {
            return item;
        }

        public ViewHolder setItem(SettingPinCategoryDTO item) {
            this.item = item;
            return this;
        }

        @OnClick(R.id.viewSettingsItemStatus)
        public void onClick() {

            // Setting the state before notifying means the listener receives the item already
            // changed. If the toggle view is null, the item is set to enabled.
            item.setEnabled(toggleButton != null ? toggleButton.isChecked(): true);
            mListener.onListFragmentInteraction(item);
        }

    }

    /**
     * Receives the item whose toggle was clicked.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(SettingPinCategoryDTO item);
    }
}
