/*
 * Shows photos in a RecyclerView grid of square cells, in view mode or edit mode. A photo with a
 * local URI is decoded from its file and downsampled to at most 640 pixels per side, and one with
 * a preview URL is loaded through ImageLoader. Clicks go to ItemClickListener: in edit mode a
 * loaded photo asks for confirmation and then calls remove, and otherwise it calls onClick. Among
 * empty entries, only the first shows an add placeholder, and the ones after it show grey blanks.
 */
package kz.zallavik.app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.dto.PhotoDTO;

public class CompanyPhotoAdapter extends RecyclerView.Adapter {

    /**
     * Largest side, in pixels, that a decoded local photo may have. decodeFile picks its sample
     * size from this value.
     */
    private static final double IMAGE_MAX_SIZE = 640d;

    private Context context;
    private List<PhotoDTO> photos;

    /**
     * Cell width and height in pixels, applied to each inflated item. It is read in
     * onCreateViewHolder, so a change through setSide only affects holders created afterwards.
     */
    private int side = 0;

    /**
     * In edit mode, loaded photos open a removal confirmation and the first empty slot becomes
     * clickable. Outside edit mode, loaded photos report onClick and empty slots ignore taps.
     */
    private boolean edit = false;

    private ItemClickListener listener = null;

    public interface ItemClickListener {
        void onClick(int position);

        void remove(int position);
    }

    public CompanyPhotoAdapter(Context context, List<PhotoDTO> data, int aSide, ItemClickListener aListener, boolean edit) {
        this.context = context;
        this.photos = data;
        this.side = aSide;
        this.listener = aListener;
        this.edit = edit;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<PhotoDTO> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoDTO> data) {
        this.photos = data;
    }

    public int getSide() {
        return side;
    }

    public void setSide(int aSide) {
        this.side = aSide;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener aListener) {
        this.listener = aListener;
    }

    public static double getImageMaxSize() {
        return IMAGE_MAX_SIZE;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo_item, parent, false);
        view.getLayoutParams().width = side;
        view.getLayoutParams().height = side;

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PhotoDTO photo = photos.get(position);
        ((ViewHolder)holder).bind(photo, position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView viewImage;
        private int position = -1;

        public ViewHolder(View view) {
            super(view);

            viewImage = (ImageView) view.findViewById(R.id.viewImage);
        }

        public void bind(PhotoDTO photo, int position) {

            this.position = position;
            // A recycled holder drops the listener and grey placeholder of the slot it showed.
            itemView.setOnClickListener(null);
            viewImage.setBackgroundResource(0);

            // A photo with a local URI is decoded on every bind, on the main thread, and the
            // bitmap is stored on the DTO. Such cells get no click listener. A failed decode is
            // reported and leaves whatever image the recycled view held.
            if (photo.getUri() != null) {
                try {
                    photo.setBitmap(decodeFile(new File(photo.getUri().getPath())));
                    viewImage.setImageBitmap(photo.getBitmap());
                } catch (Exception e) {
                    CarBoxApp.exception(e);
                }
            } else {

                if (photo.getPreview() != null) {
                    ImageLoader.getInstance().displayImage(photo.getPreview(), viewImage);

                    if(edit) {
                        itemView.setOnClickListener(new ClickToRemoveListener(position));
                    } else {
                        itemView.setOnClickListener(new ClickListener(position));
                    }
                } else {

                    // only the first empty slot offers adding a photo
                    boolean found = false;
                    // An earlier entry counts as empty when its id is null or negative and it has
                    // no URI and no preview. If one exists, this slot is not the first empty one.
                    // For example, entries [photo, empty, empty] put the add placeholder at index
                    // 1 and a grey blank at index 2.
                    for (int i = 0; i < position; i++) {
                        PhotoDTO previous = getPhotos().get(i);
                        if ((previous.getId() == null || previous.getId() < 0) && previous.getUri() == null && previous.getPreview() == null) {
                            found = true;
                        }
                    }

                    if (!found) {
                        viewImage.setImageResource(R.drawable.app_photo);
                        if(edit) {
                            itemView.setOnClickListener(new ClickListener(position));
                        }
                    } else {
                        // A no-op listener replaces any listener left from an earlier bind.
                        itemView.setOnClickListener(v -> {
                        });
                        viewImage.setImageResource(R.drawable.clear);
                        viewImage.setBackgroundResource(R.color.lightest_grey);
                    }
                }
            }
        }

    }


    /**
     * Works in two passes. The first reads only the image bounds, and the second decodes with a
     * power-of-two inSampleSize so that neither side exceeds IMAGE_MAX_SIZE. For 3000x2000,
     * log(640/3000)/log(0.5) is about 2.23, its ceiling is 3 and the scale is 8, giving 375x250.
     * For a longest side of 1280 the ratio is exactly 1, so the scale is 2 and the side becomes
     * 640. Images of 640 or less keep scale 1.
     */
    public Bitmap decodeFile(File f) throws Exception{
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                scale = (int)Math.pow(2, (int) Math.ceil(Math.log(IMAGE_MAX_SIZE /
                        Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }

        //Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        // A fresh stream is opened because the bounds pass consumed the first one.
        FileInputStream fis2 = new FileInputStream(f);
        Bitmap b = BitmapFactory.decodeStream(fis2, null, o2);
        fis2.close();

        return b;
    }

    /**
     * Runs on the dialog's positive button and passes the position captured at bind time to
     * remove.
     */
    public class ClickToRemoveListenerConfirmation implements DialogInterface.OnClickListener {

        private int position  = 0;

        public ClickToRemoveListenerConfirmation(int position) {
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(listener != null) {
                listener.remove(position);
            }
        }
    }
    public class ClickListener implements View.OnClickListener {

        private int position  = 0;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                listener.onClick(position);
            }
        }
    }

    public class ClickToRemoveListener implements View.OnClickListener {

        private int position  = 0;

        public ClickToRemoveListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Asks for confirmation before removal, and "no" only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.confirmation);
            builder.setMessage(R.string.sure_to_remove_photo);

            builder.setPositiveButton(R.string.yes, new ClickToRemoveListenerConfirmation(position));

            builder.setNegativeButton(R.string.no, (dialog, which) -> {
                dialog.dismiss();
            });

            builder.create().show();
        }
    }
}
