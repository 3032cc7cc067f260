/*
 * Shows news articles in a RecyclerView. Each fragment_newsitem row gets a cropped photo, a title,
 * the short text, a like count and a liked state. The adapter starts with an empty list; setData
 * replaces the list and addAll merges in more articles without duplicates, and neither one
 * notifies the RecyclerView. Tapping like disables the like button and passes the position and
 * article to the listener. Tapping details first saves the article id as a setting and calls
 * onDetailClick only after the save succeeds.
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
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.dto.ArticleDTO;
import kz.zallavik.app.models.domain.Setting;
import kz.zallavik.app.utils.CropTransformation;
import kz.zallavik.app.utils.SettingReader;

public class NewsItemsRVAdapter extends RecyclerView.Adapter<NewsItemsRVAdapter.ViewHolder> {

    private final String TAG = getClass().getName() + ":";

    private List<ArticleDTO> data = new ArrayList<ArticleDTO>();
    private final OnListFragmentInteractionListener mListener;
    private final Picasso picasso;
    private final SettingReader settingReader;
    private final Context context;

    public NewsItemsRVAdapter(Context context, OnListFragmentInteractionListener listener, Picasso picasso, SettingReader settingReader) {
        mListener = listener;
        this.picasso = picasso;
        this.settingReader = settingReader;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_newsitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ArticleDTO articleDTO = null;
        // An index outside the list is logged, and the row keeps whatever it showed, including its
        // item, from its last binding.
        try {
            articleDTO = data.get(position);
        }
        catch (Exception e) {
            CarBoxApp.exception(e);
        }
        if (null != articleDTO) {
            setInfo(holder, articleDTO);
            holder.setItem(articleDTO);
        }
    }

    private void setInfo(final ViewHolder holder, ArticleDTO articleDTO) {
        try {
            // The progress bar is shown here; CallBack hides it once the photo either loads or
            // fails.
            holder.articleProgressBar.setVisibility(View.VISIBLE);
            picasso.load(articleDTO.getPhoto()).
                            error(R.drawable.app_photo).
                            transform(new CropTransformation(12f / 7, CropTransformation.GravityHorizontal.CENTER, CropTransformation.GravityVertical.TOP)).
                            into(holder.articleImageView,
                                    new CallBack(holder)

                            );
            holder.articleNameView.setText(articleDTO.getTitle());
            // Line breaks are removed, not replaced by spaces, so the words on either side are
            // joined. A null short text shows as empty.
            String description = (articleDTO.getShortText() != null ? articleDTO.getShortText() : "").trim().replaceAll("\n", "").replaceAll("\r", "");
            holder.articleDescriptionView.setText(description);

            // A missing like count is shown as "0".
            if (articleDTO.getLikes() != null) {
                holder.viewLikesCount.setText(articleDTO.getLikes().toString());
            }
            else {
                holder.viewLikesCount.setText("0");
            }

            if (articleDTO.getLikedByMe() != null) {
                // Only a likedByMe value of exactly 1 selects the like button; any other value, or
                // null, leaves it unselected.
                holder.viewLikesCountContainer.setSelected(articleDTO.getLikedByMe().intValue() == 1 ? true : false);
            }
            else {
                holder.viewLikesCountContainer.setSelected(false);
            }
            holder.viewLikesCountContainer.setClickable(true);
        }
        catch (Exception e) {
            CarBoxApp.exception(e);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.articleImageView)
        ImageView articleImageView;
        @Bind(R.id.articleProgressBar)
        ImageView articleProgressBar;
        @Bind(R.id.articleNameView)
        TextView articleNameView;
        @Bind(R.id.articleDescriptionView)
        TextView articleDescriptionView;
        @Bind(R.id.viewLikesCount)
        TextView viewLikesCount;
        @Bind(R.id.viewLikesCountContainer)
        View viewLikesCountContainer;

        private final View mView;
        private ArticleDTO item;

        public ViewHolder(View view) {
            super(view);
            try {
                ButterKnife.bind(this, view);
            }
            catch (Exception e) {
                CarBoxApp.exception(e);
            }
            this.mView = view;
        }

        @OnClick(R.id.viewLikesCountContainer)
        public void likePressed(View v) {
            if (mListener != null) {
                // disabled until the like request is handled; setInfo re-enables it
                v.setClickable(false);
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row is being
                // removed when the tap arrives.
                mListener.onLikeClick(getAdapterPosition(), this.item);
            }
        }

        public ArticleDTO getItem() {
            return item;
        }

        public ViewHolder setItem(ArticleDTO item) {
            this.item = item;
            return this;
        }

        @OnClick(R.id.viewNewsItemDetails)
        public void onDetail() {
            if (mListener != null && item != null) {
                // store the selected article id (setting LAST_ARTICLE_ID) before opening the details
                settingReader.saveSettingAndRefresh(Setting.LAST_ARTICLE_ID, item.getId().toString()).
                        subscribe(result -> {
                    // The detail listener runs only after the setting has been saved. If saving
                    // fails, the error is logged and nothing opens.
                    mListener.onDetailClick(item);
                }, throwable -> {
                    CarBoxApp.exception(throwable);
                });

            }
        }
    }

    /**
     * Holds the row whose progress bar it hides, and it does so on success and on error alike.
     */
    public class CallBack implements Callback {
        ViewHolder viewHolder;

        public ViewHolder getViewHolder() {
            return viewHolder;
        }

        public void setViewHolder(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        public CallBack(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onSuccess() {
            viewHolder.articleProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            viewHolder.articleProgressBar.setVisibility(View.GONE);
        }
    }

    public interface OnListFragmentInteractionListener {
        void onLikeClick(int position, ArticleDTO articleDTO);

        void onDetailClick(ArticleDTO articleDTO);
    }


    public List<ArticleDTO> getData() {
        return data;
    }

    /**
     * The list is kept as given, not copied, and may be null, which getItemCount treats as empty.
     */
    public void setData(List<ArticleDTO> data) {
        this.data = data;
    }

    /**
     * Existing articles keep their order and new ones are appended unless equal to one already
     * present, as decided by ArticleDTO's equals and hashCode. For example, [A, B] merged with [B,
     * C] gives [A, B, C]. data becomes a new list, so references taken earlier from getData do not
     * see the merge.
     */
    public void addAll(List<ArticleDTO> list) {
        Set<ArticleDTO> articles = new LinkedHashSet<ArticleDTO>();
        articles.addAll(getData());
        articles.addAll(list);
        data = new ArrayList<ArticleDTO>();
        data.addAll(articles);
    }
}
