/*
 * Connects the content list's endless scrolling to the fragment's view model: when the
 * EndlessScrollListener base requests another page, onLoadMore calls loadMore.
 */
package home;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.ContentAdapter;

public final class InfiniteScrollListener extends EndlessScrollListener {
   final HomeTabFragment fragment;
   final ContentAdapter adapter;
   final LinearLayoutManager layoutManager;

   InfiniteScrollListener(LinearLayoutManager manager, HomeTabFragment fragment, ContentAdapter adapter, LinearLayoutManager layoutManager) {
      super(manager);
      this.fragment = fragment;
      this.adapter = adapter;
      this.layoutManager = layoutManager;
   }

   // Requests more content unless the view model is already loading.
   @Override
   public void onLoadMore(int currentPage) {
      // access$getViewModel$p throws when the fragment's view model is still unassigned.
      if (!HomeTabFragment.access$getViewModel$p(this.fragment).isLoading()) {
         HomeTabFragment.access$getViewModel$p(this.fragment).loadMore();
      }

   }
}
