/*
 * Shows company-category settings as rows with an icon, a name and an on/off toggle, and reports
 * each toggle back to a listener. onCreateViewHolder inflates one settings row per holder.
 * onBindViewHolder takes the item at the position, fills the row through setInfo and stores the
 * item in the holder. A click on the toggle writes the toggle's state into that stored item and
 * hands the item to the listener given to the constructor. The list is replaced through setData,
 * and a null list counts as zero rows.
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
import kz.zallavik.app.dto.SettingCompanyCategoryDTO;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

/**
 * {@link RecyclerView.Adapter} that can display a SettingCompanyCategory and makes a call to the
 * specified {@link OnListFragmentInteractionListener}.
 */
public class SettingCompanyCategoryAdapter extends RecyclerView.Adapter<SettingCompanyCategoryAdapter.ViewHolder> {

    private final OnListFragmentInteractionListener mListener;
    private List<SettingCompanyCategoryDTO> data = new ArrayList();;

    private final String TAG = getClass().getName() + ":";

    private final SettingReader settingReader;
    private final EntityManager entityManager;
    private final Picasso picasso;

    public SettingCompanyCategoryAdapter(OnListFragmentInteractionListener listener, Picasso picasso, SettingReader settingReader, EntityManager entityManager) {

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

        SettingCompanyCategoryDTO settingCompanyCategoryDTO = null;

        try {
            // A null list or a position past the end throws here. The exception goes to
            // CarBoxApp.exception and nothing is bound, so the holder keeps showing whatever it
            // held before.
            settingCompanyCategoryDTO = data.get(position);
        } catch (Exception e) {
            CarBoxApp.exception(e);
        }

        if (settingCompanyCategoryDTO != null) {
            setInfo(holder, settingCompanyCategoryDTO);
            // Clicks act on the item stored here, so it must be the same item whose values setInfo
            // just displayed.
            holder.setItem(settingCompanyCategoryDTO);
        }

    }

    /**
     * Fills the holder's icon, title and toggle from the item.
     */
    private void setInfo(ViewHolder holder, SettingCompanyCategoryDTO settingCompanyCategory) {

        // Any failure in these steps, such as a null category or a view that was never bound,
        // skips the remaining steps and goes to CarBoxApp.exception. The row can then show only
        // some of its values.
        try {

            // Picasso shows the progress_animation placeholder in the icon until the category's
            // image has loaded.
            picasso
                    .load(settingCompanyCategory.getCompanyCategory().getImage())
                    .placeholder(R.drawable.progress_animation)
                    .into(holder.viewSettingsItemIcon);

            holder.viewSettingsItemTitle.setText(settingCompanyCategory.getCompanyCategory().getName());

            holder.toggleButton.setChecked(settingCompanyCategory.getEnabled());

        } catch (Exception e) {
            CarBoxApp.exception(e);
        }

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public List<SettingCompanyCategoryDTO> getData() {
        // Returns the held list itself, so changes made to it change what the adapter shows.
        return data;
    }

    public void setData(List<SettingCompanyCategoryDTO> data) {
        this.data = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.viewSettingsItemIcon)    ImageView viewSettingsItemIcon;
        @Bind(R.id.viewSettingsItemTitle)   TextView viewSettingsItemTitle;
        @Bind(R.id.viewSettingsItemStatus)  ToggleButton toggleButton;

        private final View mView;
        private SettingCompanyCategoryDTO item;

        public ViewHolder(View view) {

            super(view);
            try {
                // If binding fails, the three view fields stay null, and setInfo's try block later
                // catches the exceptions this causes.
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                CarBoxApp.exception(e);
            }
            mView = view;

        }

        public SettingCompanyCategoryDTO getItem() {
            return item;
        }

        public ViewHolder setItem(SettingCompanyCategoryDTO item) {
            this.item = item;
            return this;
        }

        @OnClick(R.id.viewSettingsItemStatus)
        public void onClick() {

            // The item is updated before the listener is called, so the listener sees the new
            // state. When no toggle view was bound, the item is marked enabled.
            item.setEnabled(toggleButton != null ? toggleButton.isChecked(): true);
            mListener.onListFragmentInteraction(item);
        }

    }

    /**
     * Receives the item whose toggle was clicked.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(SettingCompanyCategoryDTO item);
    }
}
