/*
 * Shows comments in a RecyclerView, one fragment_comment row per PinCommentDTO. onCreateViewHolder
 * inflates a row and its ViewHolder looks up the four views once. onBindViewHolder then fills in
 * the author name, the text, a relative time and an avatar loaded through Picasso. The list given
 * to the constructor is kept as the same reference, not copied, and getItems returns that same
 * list, so changes made to it appear only after the caller notifies the adapter. Tapping a row
 * passes its DTO to the optional listener.
 */
package kz.zallavik.app.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.dto.PinCommentDTO;
import kz.zallavik.app.utils.CircleTransform;

public class EventCommentRVAdapter extends RecyclerView.Adapter<EventCommentRVAdapter.ViewHolder> {

    protected final String TAG = getClass().getName() + ":";

    private final List<PinCommentDTO> items;
    private final OnListFragmentClickListener mListener;
    private Picasso picasso;
    private Context context;

    public EventCommentRVAdapter(
            List<PinCommentDTO> items, Context context, OnListFragmentClickListener listener) {
        this.items = items;
        this.mListener = listener;
        this.context = context;
        picasso = Picasso.with(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mItem is set before anything else because holders are reused across positions, and the
        // click handler below reads whichever item was bound last.
        holder.mItem = items.get(position);
        // Each field is set in its own try, so a missing author or bad value clears only that one
        // view and the rest of the row still binds.
        try {
            holder.viewAuthorName.setText(holder.mItem.getAuthor().getFirstname() + " " + holder.mItem.getAuthor().getLastname());
        }
        catch (Exception e) {
            CarBoxApp.exception(e);
            holder.viewAuthorName.setText("");
        }
        try {
            holder.viewComment.setText(holder.mItem.getText());
        }
        catch (Exception e) {
            CarBoxApp.exception(e);
        }
        // The value is a string of seconds, e.g. "1500000000" becomes 1500000000000 ms. A null or
        // non-numeric value throws, and the time view is cleared.
        try {
            // comment date comes in seconds
            Long date = Long.parseLong(holder.mItem.getDate()) * 1000l;
            Long now = System.currentTimeMillis();
            // A minimum resolution of 0 lets the span use the finest unit that fits, with every
            // unit name abbreviated.
            holder.viewCommentTime.setText(DateUtils.getRelativeTimeSpanString(date, now, 0L, DateUtils.FORMAT_ABBREV_ALL));
        }
        catch (Exception e) {
            CarBoxApp.exception(e);
            holder.viewCommentTime.setText("");
        }
        try {
            // While the avatar loads, progress_animation is shown; if the load fails,
            // profile_photo is shown instead.
            picasso.load(holder.mItem.getAuthor().getAvatar()).transform(new CircleTransform(2, ContextCompat.getColor(context, R.color.grey_dark))).
                    placeholder(R.drawable.progress_animation).
                    error(R.drawable.profile_photo).into(holder.viewImage);
        }
        catch (Exception e) {
            CarBoxApp.exception(e);
            // Any pending load on this recycled view is cancelled first, so a request from an
            // earlier binding cannot replace the fallback photo afterwards.
            picasso.cancelRequest(holder.viewImage);
            holder.viewImage.setImageResource(R.drawable.profile_photo);
        }

        // The lambda reads holder.mItem when the tap happens, not at bind time. Without a
        // listener, a tap does nothing.
        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onListFragmentInteraction(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<PinCommentDTO> getItems() {
        return items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        TextView viewComment;
        TextView viewCommentTime;
        TextView viewAuthorName;

        ImageView viewImage;


        public PinCommentDTO mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            viewComment = (TextView) view.findViewById(R.id.viewComment);
            viewCommentTime = (TextView) view.findViewById(R.id.viewCommentTime);
            viewAuthorName = (TextView) view.findViewById(R.id.viewAuthorName);
            viewImage = (ImageView) view.findViewById(R.id.viewImage);
        }

    }

    public interface OnListFragmentClickListener {

        void onListFragmentInteraction(PinCommentDTO item);
    }
}
