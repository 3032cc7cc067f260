/*
 * Builds one full-size, centre-cropped ImageView per page from each item's drawable resource. The
 * page count follows the list's size. Each view is added to the pager container when its page is
 * created and removed when the page is destroyed.
 */
package kz.zallavik.app.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import kz.zallavik.app.pojo.WelcomeItem;

/**
 * Pages of a welcome pager: each page shows its item's picture.
 */
public class WelcomePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<WelcomeItem> items;

    public WelcomePagerAdapter(Context context, List<WelcomeItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView is made each time a page is created; views are not reused.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(items.get(position).getImageRes());
        // The view must be added to the container here, or the pager has nothing to show for this
        // position.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object returned by instantiateItem is the view itself, so removing it reverses the
        // addView above.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Reference equality is enough because instantiateItem uses the page view itself as its
        // key object.
        return view == object;
    }
}
