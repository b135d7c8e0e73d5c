/*
 * Lays out a RecyclerView backed by DynamicAdapter, whose rows come from an AdapterDelegate and
 * whose count comes from setData. It checks row count, row text and SpacingItemDecoration offsets,
 * and how insertItems and removeItems change the rows shown.
 */
package com.belnetec.r.onboarding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.callback.AdapterDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicAdapterTest {

    /**
     * Measures and lays out at a fixed 200 × 1000 px so the list creates and places its children
     * at once, without a drawn frame; each change below is followed by another call.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 1000);
    }

    @Test
    public void listShowsTheCountedItemsSpacedApart() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Without an item animator, removed rows leave the list at once instead of staying
        // attached during a removal animation and being counted.
        list.setItemAnimator(null);
        list.addItemDecoration(new SpacingItemDecoration(10));
        DynamicAdapter adapter = new DynamicAdapter();
        adapter.setData(3, new AdapterDelegate<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new DynamicAdapter.ItemViewHolder(view);
            }
            public int getItemViewType(int position) {
                return 0;
            }
            public void bindViewHolder(int position, RecyclerView.ViewHolder holder) {
                ((TextView) holder.itemView).setText("item " + position);
            }
        });
        list.setAdapter(adapter);
        layout(list);
        assertEquals(3, list.getChildCount());
        assertEquals("item 2", ((TextView) list.getChildAt(2)).getText().toString());
        // 5 px on each side: the second row starts 5 + 40 + 5 + 5 px down.
        assertEquals(5, list.getChildAt(0).getLeft());
        assertEquals(55, list.getChildAt(1).getTop());

        // Two rows are added at the end as positions 3 and 4, giving five rows, and all of them
        // fit in 1000 px.
        adapter.insertItems(3, 2);
        layout(list);
        assertEquals(5, list.getChildCount());
        adapter.removeItems(0, 4);
        layout(list);
        assertEquals(1, list.getChildCount());
        // The only row left still reads item 4, so removal shifted it up without rebinding it at
        // position 0.
        assertEquals("item 4", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
