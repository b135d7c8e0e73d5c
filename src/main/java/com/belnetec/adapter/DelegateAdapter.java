/*
 * RecyclerView adapter that stores only an item count and hands view-type lookup, holder creation
 * and binding to one AdapterDelegate. configure must run before the list first lays out, because
 * getItemViewType and the create and bind methods use delegate without a null check.
 */
package com.belnetec.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.callback.AdapterDelegate;
import com.belnetec.callback.ProgressCallback;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int itemCount;
    private AdapterDelegate delegate;
    private ProgressCallback listener;

    /**
     * Stores the count and the delegate without notifying the RecyclerView, unlike setItemCount.
     */
    public void configure(int itemCount, AdapterDelegate delegate) {
        this.itemCount = itemCount;
        this.delegate = delegate;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(listener != null){
            // With itemCount 20, only binding position 19 calls onProgressChanged(20).
            boolean reached = position == getCount() - 1;
            if(reached){
                listener.onProgressChanged(getCount());
            }
        }

        delegate.bindViewHolder(position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.createViewHolder(parent, viewType);
    }

    public int getCount(){
        return itemCount;
    }
}
