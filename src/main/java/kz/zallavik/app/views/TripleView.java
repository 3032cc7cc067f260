/*
 * A compound view showing an icon, a main text and a smaller subtext, filled from its XML
 * attributes and changeable later through the setters. The constructor inflates the child layout
 * into itself and swaps the placeholder fields for the inflated children. It then applies the
 * icon, texts, text appearances, colours, size and bold type from the styled attributes.
 */
package kz.zallavik.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kz.zallavik.app.R;

public class TripleView extends RelativeLayout {

    /**
     * These are placeholders only; the constructor replaces all three with views found in the
     * inflated layout.
     */
    private TextView textView = new TextView(getContext());
    private TextView subtextView = new TextView(getContext());
    private ImageView iconView = new ImageView(getContext());

    private Drawable icon;
    private String text;
    private String subtext;

    public TripleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // With this as the root, the layout is attached to this view and the returned view is
        // this, so the lookups search its new children.
        View view = inflate(context, R.layout.layout_trippleview, this);
        textView = view.findViewById(R.id.text);
        subtextView = view.findViewById(R.id.subtext);
        iconView = view.findViewById(R.id.icon);

        // The attributes are read by position in the TripleView styleable: 0 is the icon, 1 the
        // text, 2 and 3 the text appearance and colour, 4 the subtext, and 5 and 6 the subtext
        // appearance and colour.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.TripleView, 0, 0);

        try {
            icon = a.getDrawable(0);
            iconView.setImageDrawable(icon);

            text = a.getString(1);
            // A missing text attribute leaves whatever text the inflated layout supplied.
            if (text != null)
                textView.setText(text);

            subtext = a.getString(4);
            if (subtext != null)
                subtextView.setText(subtext);

            // An exception while applying an appearance is swallowed, and the view keeps its
            // current style.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    textView.setTextAppearance(a.getResourceId(2, android.R.style.TextAppearance_DeviceDefault));
                else
                    //noinspection deprecation
                    textView.setTextAppearance(context, a.getResourceId(2, android.R.style.TextAppearance_DeviceDefault));
            } catch (Exception e) {
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    subtextView.setTextAppearance(a.getResourceId(5, android.R.style.TextAppearance_DeviceDefault));
                else
                    //noinspection deprecation
                    subtextView.setTextAppearance(context, a.getResourceId(5, android.R.style.TextAppearance_DeviceDefault));
            } catch (Exception e) {
            }

            // These run after the appearances, so the colours, the 12sp subtext size and the bold
            // type override them. A missing colour falls back to black.
            textView.setTextColor(a.getColor(3, Color.BLACK));
            subtextView.setTextColor(a.getColor(6, Color.BLACK));
            subtextView.setTextSize(12);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            subtextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            subtextView.setPadding(0, 0, 0, 0);
            textView.setPadding(0, 0, 0, 0);
        } finally {
            // The array is recycled in finally, so it is released even if a step above throws.
            a.recycle();
        }
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }

    public void setSubext(CharSequence charSequence) {
        subtextView.setText(charSequence);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    @Override
    public boolean isInEditMode() {
        return false;
    }
}
