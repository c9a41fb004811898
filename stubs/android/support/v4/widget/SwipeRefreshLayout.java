// Stand-in for the support library's SwipeRefreshLayout: pulling down with the list at its top starts a refresh.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final float pullDistance;
    private ProgressBar spinner;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean tracking;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    // The spinner goes on top of the list, once the XML children are in.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spinner = new ProgressBar(getContext());
        spinner.setIndeterminate(true);
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (spinner != null) {
            spinner.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    // Watches every gesture on its way to the list, which still gets it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a gesture that starts with the list at its top can pull.
                View target = getChildAt(0);
                downY = ev.getY();
                tracking = !refreshing && target != null && !target.canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_MOVE:
                // The refresh fires mid-move once the pull passes 64dp, unlike the support
                // library, which waits for the finger to lift.
                if (tracking && ev.getY() - downY > pullDistance) {
                    tracking = false;
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        // The list still gets every event, unlike the support library, which takes over the
        // gesture once a pull starts.
        return super.dispatchTouchEvent(ev);
    }
}
