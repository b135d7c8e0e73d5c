/*
 * Supplies view types, creates holders of type T and binds them; DelegateAdapter forwards its
 * three matching RecyclerView calls here.
 */
package com.belnetec.callback;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface AdapterDelegate<T extends RecyclerView.ViewHolder> {
    T createViewHolder(ViewGroup parent, int viewType);

    int getItemViewType(int position);
    void bindViewHolder(int position, T holder);
}
