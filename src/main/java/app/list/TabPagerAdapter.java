/*
 * Supplies one HomeTabFragment page per TabData entry, reading the page count and titles from the
 * list given at construction. getItem packs each tab's key, default flag, type and URL into a
 * Bundle under fixed keys and passes it to newInstance.
 */
package app.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import home.HomeTabFragment;
import jp.co.cydebex.members.model.api.TabData;

public final class TabPagerAdapter extends FragmentPagerAdapter {
   private final List<TabData> tabs;

   @Override
   public int getCount() {
      return this.tabs.size();
   }

   @Override
   public CharSequence getPageTitle(int position) {
      return this.tabs.get(position).getName();
   }

   @Override
   public Fragment getItem(int position) {
      // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so each
      // page's Bundle is built once and reused after that.
      Bundle bundle = new Bundle();
      bundle.putString("tabKey", this.tabs.get(position).getKey());
      bundle.putBoolean("isDefault", this.tabs.get(position).isDefault());
      bundle.putString("type", this.tabs.get(position).getType());
      bundle.putString("url", this.tabs.get(position).getUrl());
      Fragment f = HomeTabFragment.Companion.newInstance(bundle);
      return f;
   }

   public TabPagerAdapter(FragmentManager fragmentManager, List<TabData> tabDataList) {
      super(fragmentManager);
      this.tabs = tabDataList;
   }
}
