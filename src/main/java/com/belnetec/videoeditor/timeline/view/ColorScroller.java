/*
 * Builds a horizontal strip of color swatches and reports the chosen color through an
 * IndexCallback. Position 0 opens a full ColorPicker in a dialog, and each later position p shows
 * colorForIndex(p - 1). The current selection is kept in selectedColor, and each swatch is
 * highlighted when its color equals that value. createView or createViewWithColor must run before
 * any click, because they set the adapter and the listener that onClick uses.
 */
package com.belnetec.videoeditor.timeline.view;

import andor.videoeditor.maker.videomix.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.activities.HostActivity;
import com.belnetec.callback.AdapterDelegate;
import com.belnetec.callback.IndexCallback;
import com.belnetec.r.onboarding.DynamicAdapter;
import com.belnetec.view.AppDialog;

public class ColorScroller implements View.OnClickListener {
    private HostActivity activity;
    private int selectedColor = Color.RED;
    private IndexCallback colorListener;
    private DynamicAdapter adapter;
    /**
     * There are four fixed presets (black, two grays, white) and 28 hue swatches after them.
     */
    private int presetCount = 4;

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public View backgroundView;
        public ImageView filterImage;
        public ImageView selectionImage;

        public ColorViewHolder(View v) {
            super(v);
            filterImage = v.findViewById(R.id.imgFilter);
            selectionImage = v.findViewById(R.id.imgFilterSelection);
            backgroundView = v.findViewById(R.id.bgView);
            // The highlight starts hidden; bindViewHolder shows it only on the swatch whose color
            // matches the selection.
            backgroundView.setVisibility(View.GONE);
        }
    }

    public ColorScroller(Context context) {
        // The context must be a HostActivity; any other Context fails the cast here.
        this.activity = (HostActivity) context;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the adapter position that bindViewHolder stored.
        int index = (int) v.getTag();
        if (index != 0) {
            // The position is shifted by one because position 0 is the picker button; for example,
            // position 1 maps to index 0, which is black.
            selectedColor = colorForIndex(index - 1);
            // Rebinding every item moves the highlight to the newly selected swatch.
            adapter.notifyDataSetChanged();
            colorListener.onIndexSelected(selectedColor);
        } else {
            final AppDialog dialog = new AppDialog(activity);
            ColorPicker submenu = new ColorPicker(activity);
            View view = submenu.createView(new IndexCallback() {
                @Override
                public void onIndexSelected(int color) {
                    // The picker callback updates the selection but does not rebind the strip;
                    // that happens when the picker is cancelled.
                    selectedColor = color;
                    if (colorListener != null)
                        colorListener.onIndexSelected(color);
                }
            }, new ColorPicker.CancelListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                }
            }, selectedColor);
            view.setBackgroundColor(activity.getResources().getColor(R.color.app_default));
            dialog.setContentView(view);
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            dialog.getWindow().setDimAmount(0.0f);
            // Back presses and outside touches cannot close the dialog, so it closes only through
            // the picker's cancel callback.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Maps indexes 0 to 3 to black, darker gray, lighter gray and white. Each index from
     * presetCount upward gets a hue step of 360/28, about 12.86 degrees, at full saturation and
     * value: index 4 is hue 0 and index 31 is about 347.1. Any other index, meaning a negative
     * one, falls through to the accent color.
     */
    private int colorForIndex(int index) {
        int color = 0;
        if (index >= presetCount) {
            float hueStep = 360.0f / 28f;
            float hue = hueStep * (index - presetCount);
            color = Color.HSVToColor(new float[]{hue, 1, 1});
        } else if (index == 1) {
            color = ContextCompat.getColor(activity, R.color.darker_gray);
        } else if (index == 2) {
            color = ContextCompat.getColor(activity, R.color.lighter_gray);
        } else if (index == 3) {
            color = ContextCompat.getColor(activity, android.R.color.white);
        } else if (index == 0) {
            color = ContextCompat.getColor(activity, android.R.color.black);
        } else {
            color = ContextCompat.getColor(activity, R.color.colorAccent);
        }
        return color;
    }

    public View createView(IndexCallback colorListener) {
        this.colorListener = colorListener;
        return buildRecyclerView();
    }


    /**
     * The selection is stored before the strip is built, so the first bind already highlights the
     * given color.
     */
    public View createViewWithColor(IndexCallback colorListener, int selectedColor) {
        this.selectedColor = selectedColor;
        this.colorListener = colorListener;
        return buildRecyclerView();
    }

    private RecyclerView buildRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setBackgroundColor(activity.getResources().getColor(R.color.text_toolbar_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new DynamicAdapter();
        // The item count is 4 + 28 + 1 = 33: one picker slot, then the presets, then the hues.
        adapter.setData(presetCount + 28 + 1, new AdapterDelegate() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.color_scroller_item, parent, false);
                itemView.setOnClickListener(ColorScroller.this);
                return new ColorViewHolder(itemView);
            }

            @Override
            public void bindViewHolder(int position, RecyclerView.ViewHolder holder) {
                ColorViewHolder viewHolder = (ColorViewHolder) holder;
                // A custom color from the picker that matches no swatch leaves every highlight
                // hidden.
                if (position > 0) {
                    final int color = colorForIndex(position - 1);
                    viewHolder.backgroundView.setVisibility(selectedColor == color ? View.VISIBLE : View.GONE);
                    viewHolder.selectionImage.setVisibility(View.GONE);
                    viewHolder.filterImage.setVisibility(View.VISIBLE);
                    // SRC_ATOP tints the swatch's background drawable with its color.
                    viewHolder.filterImage.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                } else {
                    viewHolder.backgroundView.setVisibility(View.GONE);
                    viewHolder.selectionImage.setVisibility(View.VISIBLE);
                    viewHolder.filterImage.setVisibility(View.GONE);
                }
                // The position is stored as the tag so that onClick can tell which swatch was
                // tapped.
                holder.itemView.setTag(position);
            }

            @Override
            public int getItemViewType(int position) {
                // Every row uses a single view type, so a single layout serves all positions.
                return 0;
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * This does not rebind the strip, so the new highlight appears only on the next bind.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
