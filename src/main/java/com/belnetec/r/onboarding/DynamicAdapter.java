/*
 * A RecyclerView adapter that keeps only an item count and hands view types, holder creation and
 * binding to an AdapterDelegate. The count-changing methods either notify RecyclerView of the
 * change or, in setItemCountSilently, do not.
 */
package com.belnetec.r.onboarding;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.callback.AdapterDelegate;
import com.belnetec.callback.ProgressCallback;

public class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int itemCount;

    private AdapterDelegate itemBinder;
    private ProgressCallback endListener;

    /**
     * The binder must be set before RecyclerView asks for view types or holders, because those
     * calls use it directly. Nothing is notified here.
     */
    public void setData(int count, AdapterDelegate binder) {
        itemCount = count;

        itemBinder = binder;
    }

    /**
     * The count changes without any notification, so RecyclerView learns of it only on a later
     * notify call.
     */
    public void setItemCountSilently(int count) {
        itemCount = count;
    }

    public void setItemCount(int count) {
        itemCount = count;

        notifyDataSetChanged();
    }

    /**
     * Only the count is adjusted, so the delegate's data must already match the reduced count.
     */
    public void removeItems(int start, int count) {
        itemCount -= count;

        notifyItemRangeRemoved(start, count);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return itemBinder.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the last position is bound, the listener is given the item count before binding.
        // This lets it load more items.
        if (endListener != null)
            if (position == getCount() - 1) {
                endListener.onProgressChanged(getCount());
            }

        itemBinder.bindViewHolder(position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return itemBinder.createViewHolder(parent, viewType);
    }

    public int getCount() {
        return itemCount;
    }

    public void insertItems(int start, int count) {
        itemCount += count;

        notifyItemRangeInserted(start, count);
    }

    public void resetItemCount(int count) {
        itemCount = count;

        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        public ItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }
}
