/*
 * Shows marker images with titles in a RecyclerView and tracks one selected marker. Selection is
 * stored in two places: each MarkerDTO's selected flag and the adapter's selected index. bind
 * copies the flag onto the row view and records the flagged position. A row click clears the old
 * DTO, flags the new one, informs the listener and redraws both rows.
 */
package kz.zallavik.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.dto.MarkerDTO;

public class MarkerRVAdapter extends RecyclerView.Adapter<MarkerRVAdapter.ViewHolder> {

    private final String TAG = getClass().getName() + ":";

    private List<MarkerDTO> data;
    private final Context context;
    private Picasso picasso;
    /**
     * Index into data of the selected row, or -1 when no row is selected.
     */
    private int selected = -1;

    public MarkerRVAdapter(Context context, List<MarkerDTO> data) {
        this.context = context;
        this.data = data;
        this.picasso = Picasso.with(context);
    }

    public List<MarkerDTO> getData() {
        return data;
    }

    /**
     * Does not notify the RecyclerView, so the caller must refresh the view. The selected index
     * is cleared and comes again from the new DTOs as they are bound.
     */
    public void setData(List<MarkerDTO> data) {
        this.data = data;
        this.selected = -1;
    }

    public OnMapMarkerClickListener getListener() {
        return listener;
    }

    public void setListener(OnMapMarkerClickListener listener) {
        this.listener = listener;
    }

    private OnMapMarkerClickListener listener;

    public interface OnMapMarkerClickListener {
        void click(MarkerDTO item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_marker_image, parent, false);
        // Each holder receives the listener at creation, so setListener must be called before rows
        // are created for those rows to report clicks.
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.bind(data.get(position), position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View mView;

        @Bind(R.id.viewImage)
        ImageView imageView;

        @Bind(R.id.viewTitle)
        TextView viewTitle;

        /**
         * Position from the most recent bind; -1 until the holder is first bound.
         */
        int position = -1;
        OnMapMarkerClickListener listener;

        public ViewHolder(View view, OnMapMarkerClickListener listener) {
            super(view);
            try {
                ButterKnife.bind(this, view);
            }
            catch (Exception e) {
                CarBoxApp.exception(e);
            }
            this.mView = view;
            this.listener = listener;

        }

        public void bind(MarkerDTO markerDTO, int position) {
            this.position = position;
            mView.setOnClickListener(this);

            if (markerDTO.isSelected()) {
                mView.setSelected(true);
                // If several DTOs are flagged, whichever is bound last becomes the selected index.
                selected = position;
            }
            else {
                mView.setSelected(false);
            }
            viewTitle.setText(markerDTO.getTitle());
            // While the image loads, progress_animation is shown; if the load fails, app_photo is
            // shown.
            picasso.load(markerDTO.getUrl()).placeholder(R.drawable.progress_animation).
                    error(R.drawable.app_photo).
                    into(imageView);
        }

        @Override
        public void onClick(View v) {
            // deselect the previously selected marker before selecting this one
            if (selected >= 0) {
                data.get(selected).setSelected(false);
                // This rebinds the old row so it drops its selected state.
                notifyItemChanged(selected);
            }
            selected = position;
            MarkerDTO dto = data.get(position);
            dto.setSelected(true);
            if (listener != null) {
                listener.click(dto);
            }
            // For example, with row 2 selected, a click on row 5 clears and redraws DTO 2, sets
            // selected to 5, flags DTO 5, calls the listener, then redraws row 5.
            notifyItemChanged(selected);
        }
    }


}
