/*
 * Binds a list of companies into RecyclerView rows, each showing an avatar processed through
 * CircleTransform, a star rating, the name, the review count, a formatted distance, a promoted
 * badge and a call button. The constructor reads the screen size once, and each ViewHolder uses
 * that width to size the avatar and call area as squares. Each bind tags the image view with the
 * company id and starts an AvaDisplayer task, so a result that arrives after the holder was
 * recycled is dropped. The call area gets a CallClickListener that collects the company's
 * non-blank phones and opens a dial or call intent through dialogs.
 */
package kz.zallavik.app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hedgehog.ratingbar.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.fragments.SettingsFragment;
import kz.zallavik.app.utils.CircleTransform;
import kz.zallavik.app.views.CompanyDrawable;
import kz.zallavik.app.views.TripleView;

public class CompanyItemRAdapter extends RecyclerView.Adapter<CompanyItemRAdapter.ViewHolder> {

    private final String TAG = this.getClass().getName() + ":";

    /**
     * Null until setData is called, and getItemCount reports zero meanwhile. setData only swaps
     * the reference and does not notify the adapter, so the caller has to trigger a refresh.
     */
    private List<CompanyDTO> data;

    private final OnItemInteractionListener mListener;
    private final Context context;
    private final Picasso picasso;
    private final double lat, lng;
    /**
     * Screen width in pixels, read from the default display at construction. Being final, it is
     * not updated if the screen later rotates.
     */
    private final int width;
    private final int height;

    public CompanyItemRAdapter(Context context, Picasso picasso, double lat, double lng, OnItemInteractionListener listener) {
        this.context = context;
        this.picasso = picasso;
        this.mListener = listener;
        this.lat = lat;
        this.lng = lng;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_company_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bind(data.get(position), position);

        // The lambda reads holder.position and holder.mItem when the click happens, not at bind
        // time, so it reports whatever the holder was last bound to.
        holder.mView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClickListener(holder.position, holder.mItem);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public List<CompanyDTO> getData() {
        return data;
    }

    public void setData(List<CompanyDTO> data) {
        this.data = data;
    }

    public interface OnItemInteractionListener {
        void onItemClickListener(int position, CompanyDTO companyDTO);

        void onItemTouchListener(int position, CompanyDTO companyDTO);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public int position;
        public final View mView;
        public CompanyDTO mItem;

        public final TextView viewAdv;
        public final ImageView image;
        public final TripleView distance;
        public final TripleView likes;
        public final ImageView call;
        public final FrameLayout callV;
        public final RatingBar rating;
        public final TextView title;
        public final View viewContainer;

        public ViewHolder(View view) {
            super(view);

            mView = view;

            viewAdv = (TextView) view.findViewById(R.id.viewAdv);
            image = (ImageView) view.findViewById(R.id.image);
            call = (ImageView) view.findViewById(R.id.call);
            callV = (FrameLayout) view.findViewById(R.id.callV);
            rating = (RatingBar) view.findViewById(R.id.rating);
            title = (TextView) view.findViewById(R.id.title);
            distance = (TripleView) view.findViewById(R.id.distance);
            likes = (TripleView) view.findViewById(R.id.likes);
            viewContainer = view.findViewById(R.id.viewContainer);

            // Four squares fit across the screen after a 20dp margin. If dpToPx(20) returns 60 on
            // a 1080px screen, w = (1080 - 60) / 4 = 255px.
            int w = (width - SettingsFragment.dpToPx(20)) / 4;
            image.getLayoutParams().width = w;
            image.getLayoutParams().height = w;
            // Passing the params back makes the view request a new layout with the changed size.
            image.setLayoutParams(image.getLayoutParams());

            callV.getLayoutParams().width = w;
            callV.getLayoutParams().height = w;
            callV.setLayoutParams(callV.getLayoutParams());

        }

        public void bind(CompanyDTO mItem, int position) {
            this.position = position;
            this.mItem = mItem;

            try {
                // The id becomes the image view's tag. AvaDisplayer compares it on completion, so
                // an avatar loaded for an earlier company is not drawn into a recycled row.
                String tag = mItem.getId().toString();
                image.setTag(tag);
                new AvaDisplayer(tag, image, mItem.getAvatar()).execute();

                rating.setStar(mItem.getRating().intValue());
                title.setText(mItem.getName());
                likes.setText(mItem.getReviewsCount() != null ? mItem.getReviewsCount().toString() : "");
                // Only a malformed distance string is caught. This is the last statement, so
                // title, rating and likes are already set, and the distance view is cleared.
                distance.setText(distanceInString(Double.parseDouble(mItem.getDistance())));
            } catch (NumberFormatException e) {
                CarBoxApp.exception(e);
                distance.setText("");
            }
            // Both branches set the badge and the background, because a recycled holder may still
            // carry the promoted look of a previous row.
            if(this.mItem.getPromotedList().intValue() == 1){
                viewAdv.setVisibility(View.VISIBLE);
                // setBackground exists from API 16, and older devices use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewContainer.setBackground(new CompanyDrawable());
                } else{
                    viewContainer.setBackgroundDrawable(new CompanyDrawable());
                }
            } else {
                viewAdv.setVisibility(View.GONE);
                viewContainer.setBackgroundResource(R.color.transparent);
            }

            // The call area is shown only when at least one of the three phones is non-blank after
            // trimming. Otherwise it is hidden.
            if ((this.mItem.getPhone1() != null && !this.mItem.getPhone1().trim().isEmpty())
                    || (this.mItem.getPhone2() != null && !this.mItem.getPhone2().trim().isEmpty())
                    || (this.mItem.getPhone3() != null && !this.mItem.getPhone3().trim().isEmpty()) ) {


                ((ViewGroup) call.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) call.getParent()).setOnClickListener(new CallClickListener(this.mItem));
            } else {
                ((ViewGroup) call.getParent()).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Distances above 800 are rounded to whole kilometres, and shorter ones to whole metres by
     * DecimalFormat("#"), which uses half-even rounding. For example, 1500 gives 1.5, which rounds
     * to 2, so "2km". 850 gives "1km", 800 stays "800m", and 123.6 gives "124m". No space
     * separates the number and the unit.
     */
    private String distanceInString(Double distance) {
        return distance > 800 ? new DecimalFormat("#").format(new Double(Math.round(distance / 1000))).toString() + "km" : new DecimalFormat("#").format(distance).toString() + "m";
    }

    /**
     * Loads one avatar off the main thread and draws it only if the target view still holds the
     * same tag.
     */
    class AvaDisplayer extends AsyncTask<Void, Void, Bitmap> {

        private ImageView imageView;
        private String url;
        private String tag;

        public AvaDisplayer(String tag, ImageView imageView, String url) {
            this.tag = tag;
            this.imageView = imageView;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress drawable fills the view until loading finishes.
            if (imageView != null) {
                imageView.setImageResource(R.drawable.progress_animation);
            }
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            Bitmap result = null;

            try {
                // loadImageSync blocks the worker thread. Any exception is reported and treated as
                // a missing image.
                result = ImageLoader.getInstance().loadImageSync(url);
            } catch (Exception ex) {
                CarBoxApp.exception(ex);
            }

            if (result == null) {
                return null;
            } else {
                // A successful load is passed through CircleTransform with the arguments 1 and the
                // blue_light colour before it is returned.
                return new CircleTransform(1, ContextCompat.getColor(context, R.color.blue_light)).transform(result);
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // If the holder was rebound to another company while loading, the tags differ and the
            // result is discarded. A failed load shows the clear drawable instead.
            if (imageView.getTag().equals(this.tag)) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.drawable.clear);
                }
            }
        }
    }

    /**
     * Collects the company's non-blank phones at construction, in the order phone1, phone2,
     * phone3. A later setCompanyDTO therefore does not change the list.
     */
    public class CallClickListener implements View.OnClickListener {
        private CompanyDTO companyDTO;
        List<String> phones = new ArrayList<>();
        public CallClickListener(CompanyDTO companyDTO) {
            this.companyDTO = companyDTO;

            if (companyDTO.getPhone1() != null && !companyDTO.getPhone1().trim().isEmpty())
                phones.add(companyDTO.getPhone1());

            if (companyDTO.getPhone2() != null && !companyDTO.getPhone2().trim().isEmpty())
                phones.add(companyDTO.getPhone2());

            if (companyDTO.getPhone3() != null && !companyDTO.getPhone3().trim().isEmpty())
                phones.add(companyDTO.getPhone3());

        }

        public CompanyDTO getCompanyDTO() {
            return companyDTO;
        }

        public void setCompanyDTO(CompanyDTO companyDTO) {
            this.companyDTO = companyDTO;
        }

        @Override
        public void onClick(View v) {

            // With several numbers, the user picks one and the dialer opens with it through
            // ACTION_DIAL. With exactly one, a yes/no dialog confirms, and ACTION_CALL places the
            // call directly. An empty list does nothing, though bind hides the button in that
            // case.
            if (phones.size() > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.choose_phone_number);
                builder.setItems(phones.toArray(new CharSequence[phones.size()]), (dialog, which) -> {

                    // Without the CALL_PHONE permission granted, picking a number only shows a
                    // toast and the dialer does not open.
                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, R.string.phone_call_permission_denied, Toast.LENGTH_LONG).show();
                        return;
                    } else {

                        String phone = phones.get(which);
                        // Spaces and dashes are stripped and "+7" becomes "8", so "+7
                        // 701-123-45-67" turns into "87011234567" before it goes into the tel:
                        // URI.
                        phone = phone.replace(" ", "").replace("+7", "8").replace("-", "");
                        dialog.dismiss();

                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + phone));

                        context.startActivity(callIntent);
                    }
                });
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.create().show();
            } else if (phones.size() == 1) {
                String phone = phones.get(0);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.call_to_specified_number);
                builder.setMessage(phone);
                builder.setPositiveButton(R.string.yes, (dialog, which) -> {

                    // ACTION_CALL needs the CALL_PHONE permission
                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, R.string.phone_call_permission_denied, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Same normalisation as in the multi-number branch.
                    String phone1 = phones.get(0);
                    phone1 = phone1.replace(" ", "").replace("+7", "8").replace("-", "");

                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phone1));
                    context.startActivity(callIntent);
                    dialog.dismiss();
                });
                builder.setNegativeButton(R.string.no, (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.create().show();
            }

        }

    }

}
