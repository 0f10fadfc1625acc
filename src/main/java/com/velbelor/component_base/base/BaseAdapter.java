/*
 * Adapts a list to a RecyclerView through view holders that are inner classes of the adapter, so
 * each holder reads the adapter's context, attached RecyclerView and listeners directly. Binding
 * first wires click handlers onto the row and its registered child views, then asks the holder to
 * fill itself for the position. Clicks come back through the holder, which looks up the row's
 * current layout position and picks a child listener by view id, else the item listener. The
 * attached RecyclerView is tracked so holders can inflate against it and pass it to listeners.
 */
package com.velbelor.component_base.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose view holders inflate their own layout and bind by position;
 * it routes item clicks, long clicks and clicks on child views (by id) to its listeners.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    /**
     * Set while attached and null after detach; listeners receive this value, so a click after
     * detach reports null.
     */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Keyed by child view id; there is one listener per id, and a later registration for the same
     * id replaces the earlier one.
     */
    private final SparseArray<OnChildClickListener> mChildClickListeners = new SparseArray<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Wiring runs on each bind, so listeners registered after a holder was created still reach
        // rows bound afterwards.
        holder.wireClicks();
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public String getString(@StringRes int id) {
        return mContext.getString(id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mItemClickListener;
    }

    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        mChildClickListeners.put(id, listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        private final View.OnClickListener mClick = this::dispatchClick;
        private final View.OnLongClickListener mLongClick = this::dispatchLongClick;

        public ViewHolder(@LayoutRes int id) {
            // Inflating with a parent but without attaching turns the root's layout_width and
            // layout_height into real LayoutParams; before the adapter is attached, a new
            // FrameLayout serves as that parent.
            super(LayoutInflater.from(mContext).inflate(id,
                    mRecyclerView != null ? mRecyclerView : new FrameLayout(mContext), false));
        }

        public abstract void onBindView(int position);

        public View getItemView() {
            return itemView;
        }

        public final <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        void wireClicks() {
            if (mItemClickListener != null) {
                itemView.setOnClickListener(mClick);
            }
            if (mItemLongClickListener != null) {
                itemView.setOnLongClickListener(mLongClick);
            }
            // Only ids present in this row's layout get the shared click handler; ids missing from
            // it are skipped.
            for (int i = 0; i < mChildClickListeners.size(); i++) {
                View child = itemView.findViewById(mChildClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(mClick);
                }
            }
        }

        private void dispatchClick(View view) {
            int position = getLayoutPosition();
            // A negative position (-1, no position) means the holder no longer has a laid-out row,
            // for example while it is being removed, so the click is dropped.
            if (position < 0) {
                return;
            }
            // A child listener also serves the row's root view when it is registered for its id.
            OnChildClickListener listener = mChildClickListeners.get(view.getId());
            if (listener != null) {
                listener.onChildClick(mRecyclerView, view, position);
            } else if (view == itemView && mItemClickListener != null) {
                mItemClickListener.onItemClick(mRecyclerView, view, position);
            }
        }

        private boolean dispatchLongClick(View view) {
            int position = getLayoutPosition();
            // Returns false when there is no long-click listener or no position, so the view does
            // not consume the event.
            return position >= 0 && mItemLongClickListener != null
                    && mItemLongClickListener.onItemLongClick(mRecyclerView, view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }
}
