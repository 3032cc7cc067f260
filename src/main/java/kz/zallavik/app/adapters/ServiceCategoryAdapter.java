/*
 * Shows a list of service categories. It uses the same layout_category_item cell and the same
 * binding steps as the pin category adapter, but its items are CompanyCategoryDTO. The caller
 * fills and owns the list. Each bind sets the category name and has Picasso load its image into
 * the cell. A tap passes the bound category to the listener, if one is set.
 */
package kz.zallavik.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import kz.zallavik.app.R;
import kz.zallavik.app.dto.CompanyCategoryDTO;

/**
 * Grid of service categories: image and name; a tap reports the category. The list is kept by
 * reference, so the caller fills it through getItems() and notifies the adapter.
 */
public class ServiceCategoryAdapter extends RecyclerView.Adapter<ServiceCategoryAdapter.ViewHolder> {

    private final List<CompanyCategoryDTO> items;
    private final OnItemClick listener;
    private final Picasso picasso;

    /**
     * A null listener is accepted; taps then do nothing. Picasso.with returns the process-wide
     * instance, so loads share one cache.
     */
    public ServiceCategoryAdapter(Context context, List<CompanyCategoryDTO> items, OnItemClick listener) {
        this.items = items;
        this.listener = listener;
        this.picasso = Picasso.with(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against parent without attaching it, because RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is read from the caller's list at bind time. Changing that list without a
        // notify call can put this position out of range.
        CompanyCategoryDTO item = items.get(position);
        holder.viewTitle.setText(item.getName());
        // While the image URL loads, the cell shows progress_animation. If it fails, app_photo
        // appears instead of an empty cell or a leftover image from a recycled row.
        picasso.load(item.getImage())
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.app_photo)
                .into(holder.viewImage);
        // The listener is set again on every bind, so a recycled row reports its current category.
        // The lambda captures the item bound here.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.itemClicked(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list directly; nothing is copied.
        return items.size();
    }

    public List<CompanyCategoryDTO> getItems() {
        return items;
    }

    /**
     * Holds the image and title views found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView viewImage;
        TextView viewTitle;

        public ViewHolder(View view) {
            super(view);
            viewImage = (ImageView) view.findViewById(R.id.viewImage);
            viewTitle = (TextView) view.findViewById(R.id.viewTitle);
        }
    }

    public interface OnItemClick {
        void itemClicked(CompanyCategoryDTO companyCategory);
    }
}
