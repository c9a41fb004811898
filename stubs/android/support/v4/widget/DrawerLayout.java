// Stand-in for the support library's DrawerLayout: the child laid out with gravity start is the drawer, hidden until opened.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    // Told when a drawer opens or closes (the drawer toggle implements it).
    public interface DrawerListener {
        /**
         * Only two callbacks here; the support library's listener also has onDrawerSlide and
         * onDrawerStateChanged.
         */
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) {
            child.setVisibility(GONE);
        }
    }

    // Absolute horizontal side (LEFT/RIGHT) of a drawer child, 0 for content.
    private int side(View child) {
        int relative = ((LayoutParams) child.getLayoutParams()).gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        if (relative != Gravity.START && relative != Gravity.END
                && relative != Gravity.LEFT && relative != Gravity.RIGHT) {
            return 0;
        }
        return Gravity.getAbsoluteGravity(relative, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private View drawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) == wanted) {
                return child;
            }
        }
        return null;
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    public void openDrawer(int gravity) {
        // With no drawer at that gravity nothing happens here, unlike the support library, which
        // throws IllegalArgumentException; a found drawer shows at once, with no slide or scrim.
        View d = drawer(gravity);
        if (d != null && d.getVisibility() != VISIBLE) {
            d.setVisibility(VISIBLE);
            d.bringToFront();
            for (DrawerListener l : listeners) {
                l.onDrawerOpened(d);
            }
        }
    }

    public void closeDrawer(int gravity) {
        // Also silent for a missing drawer, where the support library throws.
        View d = drawer(gravity);
        if (d != null && d.getVisibility() == VISIBLE) {
            d.setVisibility(GONE);
            for (DrawerListener l : listeners) {
                l.onDrawerClosed(d);
            }
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View d = drawer(gravity);
        return d != null && d.getVisibility() == VISIBLE;
    }

    // A touch outside an open drawer closes it and goes no further.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (side(child) != 0 && child.getVisibility() == VISIBLE) {
                    Rect r = new Rect();
                    child.getHitRect(r);
                    if (!r.contains((int) ev.getX(), (int) ev.getY())) {
                        closeDrawer(((LayoutParams) child.getLayoutParams()).gravity);
                        return true;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
