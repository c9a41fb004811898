// Stand-in for the support library's RecyclerView: a vertical list of all rows.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recycler = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            // Only the last list attached gets notifyDataSetChanged here; the support library
            // notifies every RecyclerView using the adapter.
            adapter.recycler = this;
        }
        removeAllViews();
        if (adapter != null) {
            adapter.fill(this);
        }
    }

    // Adapter: one row per item, each made by a fresh holder.
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recycler;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        // Rebuilds every row of the attached list.
        public final void notifyDataSetChanged() {
            if (recycler != null) {
                recycler.removeAllViews();
                fill(recycler);
            }
        }

        void fill(RecyclerView parent) {
            for (int i = 0; i < getItemCount(); i++) {
                // Always view type 0; the support library passes getItemViewType(position).
                VH holder = onCreateViewHolder(parent, 0);
                onBindViewHolder(holder, i);
                parent.addView(holder.itemView);
            }
        }
    }

    // Holder of one row's view.
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
