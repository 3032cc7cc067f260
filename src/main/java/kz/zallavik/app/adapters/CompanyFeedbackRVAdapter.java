/*
 * Fills RecyclerView rows from a list of ServiceCommentDTO, showing the author's first and last
 * name, the comment text, how long ago it was posted and a circular avatar loaded through Picasso.
 * Each field is set in its own try block, so a failure in one field, such as a missing author or
 * an unparsable date, is reported through CarBoxApp.exception and the other fields are still
 * filled. A click on a row passes the item bound to that row to the optional listener.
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
import kz.zallavik.app.dto.ServiceCommentDTO;
import kz.zallavik.app.utils.CircleTransform;

public class CompanyFeedbackRVAdapter extends RecyclerView.Adapter<CompanyFeedbackRVAdapter.ViewHolder>
{
	/**
	 * Held by reference and returned as is by getItems, so callers that change this list must
	 * notify the adapter themselves.
	 */
	private final List<ServiceCommentDTO> items;
	private final OnListFragmentClickListener mListener;
	private Picasso picasso;
	private Context context;

	public CompanyFeedbackRVAdapter(List<ServiceCommentDTO> items, Context context, OnListFragmentClickListener listener)
	{
		this.items = items;
		mListener = listener;
		this.context = context;
		// One Picasso instance is taken from the constructor's context and reused for every row.
		picasso = Picasso.with(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_comment, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position)
	{
		holder.mItem = items.get(position);
		try
		{
			holder.viewAuthorName.setText(holder.mItem.getAuthor().getFirstname() + " " + holder.mItem.getAuthor().getLastname());
		}
		catch (Exception ex)
		{
			CarBoxApp.exception(ex);
		}
		try
		{
			holder.viewComment.setText(holder.mItem.getText());
		}
		catch (Exception ex)
		{
			CarBoxApp.exception(ex);
		}
		try
		{
			// The date string is taken as seconds and scaled to milliseconds, for example "1500"
			// becomes 1,500,000 ms, before it is shown relative to now.
			Long date = Long.parseLong(holder.mItem.getDate())*1000L;
			Long now = System.currentTimeMillis();
			holder.viewCommentTime.setText(DateUtils.getRelativeTimeSpanString(date, now, DateUtils.FORMAT_ABBREV_ALL));
		}
		catch (Exception ex)
		{
			CarBoxApp.exception(ex);
		}
		try
		{
			// Shows progress_animation while the avatar loads and profile_photo if loading fails,
			// drawn through CircleTransform with 2 and the grey_dark colour.
			picasso.load(holder.mItem.getAuthor().getAvatar()).transform(new CircleTransform(2, ContextCompat.getColor(context, R.color.grey_dark))).placeholder(R.drawable.progress_animation).error(R.drawable.profile_photo).into(holder.viewImage);
		}
		catch (Exception ex)
		{
			CarBoxApp.exception(ex);
		}
		// The listener reads holder.mItem when the click happens, so it receives the item most
		// recently bound to that recycled row, and clicks are ignored when no listener was given.
		holder.mView.setOnClickListener((View view) ->
		{
			if (null != mListener)
			{
				mListener.onListFragmentInteraction(holder.mItem);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public List<ServiceCommentDTO> getItems()
	{
		return items;
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		/**
		 * The whole row view, which receives the click listener.
		 */
		public final View mView;
		TextView viewComment = null;
		TextView viewCommentTime = null;
		TextView viewAuthorName = null;
		ImageView viewImage = null;
		public ServiceCommentDTO mItem = null;

		public ViewHolder(View view)
		{
			super(view);
			mView = view;
			viewComment = (TextView) view.findViewById(R.id.viewComment);
			viewCommentTime = (TextView) view.findViewById(R.id.viewCommentTime);
			viewAuthorName = (TextView) view.findViewById(R.id.viewAuthorName);
			viewImage = (ImageView) view.findViewById(R.id.viewImage);
		}
	}

	public interface OnListFragmentClickListener
	{
		void onListFragmentInteraction(ServiceCommentDTO item);
	}
}
