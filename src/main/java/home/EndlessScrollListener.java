/*
 * Subclasses supply onLoadMore, and onScrolled does the rest. On every scroll it runs three checks
 * in order: a shrunken list resets the count, a grown list ends the pending load, and a last
 * visible row near the end asks for the next page.
 */
package home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the last visible row comes within visibleThreshold rows of the end
 * of the list. It asks again only after the list has grown; a list that shrinks (a reload) starts
 * the count over at page 1.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
   private final LinearLayoutManager layoutManager;
   private final int visibleThreshold = 2;
   private int currentPage = 1;
   private int previousTotal;
   private boolean loading;

   public EndlessScrollListener(LinearLayoutManager layoutManager) {
      this.layoutManager = layoutManager;
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      int totalItemCount = this.layoutManager.getItemCount();
      // This runs first, so after a reload the check below can ask for page 2 in the same scroll.
      if (totalItemCount < this.previousTotal) {
         this.currentPage = 1;
         this.previousTotal = totalItemCount;
         this.loading = false;
      }

      if (this.loading && totalItemCount > this.previousTotal) {
         this.loading = false;
         this.previousTotal = totalItemCount;
      }

      int lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
      // For example, with 10 rows and the last visible at position 8, 8 + 2 >= 10, so page 2 is
      // asked for, and loading stays true until the count exceeds 10. An empty list never asks.
      if (!this.loading && totalItemCount > 0 && lastVisibleItem + this.visibleThreshold >= totalItemCount) {
         this.currentPage++;
         this.loading = true;
         this.previousTotal = totalItemCount;
         this.onLoadMore(this.currentPage);
      }
   }

   public abstract void onLoadMore(int currentPage);
}
