/*
 * Checks that EndlessScrollListener calls onLoadMore for the next page once while the end of a
 * list is in view, and calls it again only after the list has grown. The list is a real
 * RecyclerView with 10 px rows, measured and laid out by hand. The listener is given its
 * LinearLayoutManager and driven through onScrolled directly.
 */
package home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The next page of a content list is asked for once per growth of the list. */
@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {

    @Test
    public void aPageIsAskedForOnceUntilTheListGrows() {
        // An array so the anonymous adapter reads the count that the test changes later.
        final int[] count = {5};
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager layout = new LinearLayoutManager(RuntimeEnvironment.getApplication());
        list.setLayoutManager(layout);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
                return new RecyclerView.ViewHolder(row) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return count[0]; }
        });
        // Five rows of 10 px take 50 px of the 1000 px height, so every row, the last one
        // included, is laid out in view.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);
        final List<Integer> asked = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener(layout) {
            @Override public void onLoadMore(int currentPage) {
                asked.add(currentPage);
            }
        };

        // Two scrolls over the same five rows ask only once, for page 2.
        listener.onScrolled(list, 0, 10);
        listener.onScrolled(list, 0, 10);
        assertEquals(Arrays.asList(2), asked);

        // Ten rows still fit in 1000 px. The list is measured and laid out again so the layout
        // manager holds all of them before the next scroll, which asks for page 3.
        count[0] = 10;
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);
        listener.onScrolled(list, 0, 10);
        assertEquals(Arrays.asList(2, 3), asked);
    }
}
