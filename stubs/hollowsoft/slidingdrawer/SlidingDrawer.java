/*
 * Stand-in for hollowsoft SlidingDrawer (hollowsoft.slidingdrawer.SlidingDrawer): a drawer with a
 * handle and a content child, laid out in XML order (vertical unless android:orientation says
 * otherwise). The "handle" and "content" attributes (read by name, so android:handle and
 * android:content do) name the two children. The content is GONE while closed. A tap on the handle
 * or animateOpen/animateClose opens or closes it; the listeners fire after the change, on the next
 * turn of the main looper, and only when the state changes. There is no dragging.
 */
package hollowsoft.slidingdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SlidingDrawer extends LinearLayout {

    private final int handleId;
    private final int contentId;
    private View content;
    private boolean opened;
    private OnDrawerOpenListener openListener;
    private OnDrawerCloseListener closeListener;

    public SlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleId = resource(attrs, "handle");
        contentId = resource(attrs, "content");
        if (find(attrs, "orientation") < 0) {
            setOrientation(VERTICAL);
        }
    }

    private static int find(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    private static int resource(AttributeSet attrs, String name) {
        int index = find(attrs, name);
        return index < 0 ? NO_ID : attrs.getAttributeResourceValue(index, NO_ID);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View handle = findViewById(handleId);
        content = findViewById(contentId);
        if (handle == null || content == null) {
            throw new IllegalArgumentException("The handle and content attributes must refer to children of the drawer");
        }
        handle.setOnClickListener(v -> {
            if (opened) {
                animateClose();
            } else {
                animateOpen();
            }
        });
        content.setVisibility(GONE);
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        openListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        closeListener = listener;
    }

    public void animateOpen() {
        if (!opened) {
            opened = true;
            content.setVisibility(VISIBLE);
            post(() -> {
                if (openListener != null) {
                    openListener.onDrawerOpened();
                }
            });
        }
    }

    public void animateClose() {
        if (opened) {
            opened = false;
            content.setVisibility(GONE);
            post(() -> {
                if (closeListener != null) {
                    closeListener.onDrawerClosed();
                }
            });
        }
    }
}
