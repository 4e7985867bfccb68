/*
 * Shows the home screen. It binds the layout to a HomeViewModel, turns the view model's tab list
 * into a tabbed ViewPager, and turns its popup list into a chain of modal dialogs. onCreateView
 * must run first, because it creates the binding and view model that every later callback uses.
 * onViewCreated registers the LiveData observers, asks for tabs, and then either shows the cookie
 * dialog or tries the popup load; the dialog's answer comes back through onCookieAgreement.
 * Closing the last popup clears the popup list, and the view model's subscriptions are disposed in
 * onDestroy unless the activity is changing configuration.
 */
package home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;

import app.list.TabPagerAdapter;
import app.base.BaseFragment;
import app.common.LinkPolicy;
import app.binding.AbstractMainBinding;
import app.media.GlideHelper;
import app.strings.MenuLabels;
import app.analytics.AnalyticsReporter;
import app.analytics.ScreenName;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.model.api.PopupData;
import jp.co.cydebex.members.model.api.TabData;
import jp.co.cydebex.members.scene.EcWebviewActivity;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinProperty;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.TypeReference;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class HomeFragment extends BaseFragment implements CookieAgreementDialog.CookieAgreementDialogListener, KodeinAware {
   /**
    * Lazy delegate for the MenuLabels from the application-wide container; its getHome() value
    * becomes the screen title.
    */
   private final Lazy activityTitleSetting;
   // Property metadata handed to the injected delegates.
   static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeFragment.class), "activityTitleSetting", "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeFragment.class), "kodein", "getKodein()Lorg/kodein/di/Kodein;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeFragment.class), "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;"))};
   /**
    * Set in onCreateView; the observers and showPopup reach every view through it, so none of them
    * may run before onCreateView.
    */
   private AbstractMainBinding binding;
   private final Lazy kodein$delegate;
   /**
    * Fragment-scoped view model obtained in onCreateView; onResume, onDestroy and the dialog
    * callback all assume it is already set.
    */
   private HomeViewModel viewModel;
   private HashMap viewCache;
   private final Lazy tracker$delegate;

   /**
    * Each delegate is only built here, and the object it holds is looked up on first access. The
    * title labels come from the application container, while the tracker is looked up through this
    * fragment's own Kodein, which getKodein returns. The indexes 0 to 2 into delegatedProperties
    * must match the order used by the getters.
    */
   public HomeFragment() {
      KodeinProperty titleProperty = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<MenuLabels>() {
      }), null);
      KProperty[] properties = delegatedProperties;
      this.activityTitleSetting = titleProperty.provideDelegate(this, properties[0]);
      this.kodein$delegate = org.kodein.di.android.x.ClosestKt.closestKodein(this).provideDelegate(this, properties[1]);
      this.tracker$delegate = KodeinAwareKt.Instance(this, TypesKt.TT(new TypeReference<AnalyticsReporter>() {
      }), null).provideDelegate(this, properties[2]);
   }

   /**
    * The view model decides whether anything happens: it skips the load while popups are flagged
    * as loading, or unless the user is logged in and content is loaded.
    */
   private final void loadIfNeeded() {
      this.viewModel.loadIfNeeded();
   }

   private final MenuLabels getActivityTitleSetting() {
      Lazy delegate = this.activityTitleSetting;
      KProperty property = delegatedProperties[0];
      return (MenuLabels)delegate.getValue();
   }

   private final AnalyticsReporter getTracker() {
      Lazy delegate = this.tracker$delegate;
      KProperty property = delegatedProperties[2];
      return (AnalyticsReporter)delegate.getValue();
   }

   /**
    * index advances for every entry, not only default ones, so it is the entry's list position and
    * is used as the tab position. If several entries are default, tab.select() is called for each
    * matching tab in list order.
    */
   private final void setupTabs(List<TabData> tabDataList) {
      FragmentManager fragmentManager = this.getChildFragmentManager();
      // The adapter uses the child fragment manager, so the tab pages belong to this fragment
      // rather than to the activity.
      TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager, tabDataList);
      ViewPager viewPager = this.binding.viewPager;
      viewPager.setAdapter(adapter);
      // Keeps every page except the current one alive offscreen, so switching tabs does not
      // rebuild pages. For example, 4 tabs give a limit of 3; a single tab gives 0, which
      // ViewPager raises to its minimum of 1.
      viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
      TabLayout tabLayout = this.binding.tabLayout;
      // setupWithViewPager creates one tab per adapter page in page order, which is why
      // getTabAt(index) below lines up with the list position.
      tabLayout.setupWithViewPager(this.binding.viewPager);
      int index = 0;
      Iterator<TabData> iterator = tabDataList.iterator();

      while(iterator.hasNext()) {
         if(iterator.next().isDefault()) {
            TabLayout.Tab tab = this.binding.tabLayout.getTabAt(index);
            if(tab != null) {
               tab.select();
            }
         }

         ++index;
      }

   }

   // Shows the popups one after another, starting at the given index.
   private final void showPopup(final List<PopupData> popupDataList, final View anchor, final int index) {
      // The overlay stays visible for the whole chain; only the dismiss of the last popup hides it
      // again.
      final View overlay = this.binding.mainOverlay;
      overlay.setVisibility(View.VISIBLE);
      final View popupView = this.getLayoutInflater().inflate(R.layout.view_popup, null);
      // Kept invisible until Glide reports either success or failure, so the dialog never shows
      // half-filled content.
      popupView.setVisibility(View.INVISIBLE);
      TextView popupTitle = (TextView)popupView.findViewById(R.id.pop_up_title);
      boolean showTitle = popupDataList.get(index).showTitle();
      if(showTitle) {
         popupTitle.setText(popupDataList.get(index).getTitle());
      } else {
         popupTitle.setVisibility(View.GONE);
      }

      TextView popupBody = (TextView)popupView.findViewById(R.id.pop_up_body);
      popupBody.setText(popupDataList.get(index).getMessage());
      CharSequence bodyText = popupBody.getText();
      // An empty message hides the body, so a popup may show only its title and image, or only the
      // image when showTitle is false.
      if(bodyText.length() == 0) {
         popupBody.setVisibility(View.GONE);
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
      builder.setView(popupView);
      // Starts non-cancellable; both image callbacks turn cancelling on once the content is
      // visible, so the back key cannot dismiss a blank dialog.
      final AlertDialog dialog = builder.setCancelable(false).create();
      Window window = dialog.getWindow();
      if(window != null) {
         WindowManager.LayoutParams attributes = window.getAttributes();
         if(attributes != null) {
            attributes.windowAnimations = R.style.DialogFadeAnimation;
         }
      }

      window = dialog.getWindow();
      if(window != null) {
         // Removes the dimming behind the dialog.
         window.setFlags(0, 2);
      }

      dialog.setCancelable(false);
      // Any dismissal moves the chain on, whether from the close button, the link button, or back
      // once cancelling is allowed. With 3 popups, dismissing index 0 shows index 1, dismissing
      // index 1 shows index 2, and dismissing index 2 hides the overlay and clears the popup list
      // through setPopupEnabled(false).
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public final void onDismiss(DialogInterface dialogInterface) {
            if(index + 1 < popupDataList.size()) {
               HomeFragment.this.showPopup(popupDataList, anchor, index + 1);
            } else {
               overlay.setVisibility(View.GONE);
               HomeFragment.this.viewModel.setPopupEnabled(false);
            }

         }
      });
      ImageView popupImage = (ImageView)popupView.findViewById(R.id.pop_up_image);
      int anchorHeight = anchor.getHeight();
      float textSize = popupBody.getTextSize();
      Resources system = Resources.getSystem();
      float scaledDensity = system.getDisplayMetrics().scaledDensity;
      int maxLines = popupBody.getMaxLines();
      // Caps the image so the text fits within the anchor's height: text size times the system
      // scaled density times the body's max lines, plus 74, is subtracted. For example, an anchor
      // of 1600 px, a text size of 42, a density of 3 and 4 lines give 1600 - (504 + 74) = 1022.
      int maxHeight = anchorHeight - ((int)(textSize * scaledDensity * (float)maxLines) + 74);
      popupImage.setMaxHeight(maxHeight);
      // Both listeners return false, so Glide still applies the result to the target itself; the
      // load fades in over 1000 ms.
      GlideHelper.withView(popupImage).load(popupDataList.get(index).getImage()).listener(new RequestListener<Drawable>() {
         @Override
         public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            dialog.setCancelable(true);
            popupView.setVisibility(View.VISIBLE);
            return false;
         }

         @Override
         public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            dialog.setCancelable(true);
            // On failure the image is hidden and the popup shows its text alone.
            View imageView = popupView.findViewById(R.id.pop_up_image);
            ((ImageView)imageView).setVisibility(View.GONE);
            popupView.setVisibility(View.VISIBLE);
            return false;
         }
      }).transition(DrawableTransitionOptions.withCrossFade(1000)).into(popupImage);
      ((ImageButton)popupView.findViewById(R.id.pop_up_close_btn)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            dialog.dismiss();
         }
      });
      ((ImageButton)popupView.findViewById(R.id.pop_up_window_btn)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            // Dismissing first starts the next popup through the dismiss listener, then the link
            // is opened. An empty link, or one that fails the LinkPolicy web-URL check, only
            // dismisses the popup.
            dialog.dismiss();
            String link = popupDataList.get(index).getLink();
            if(LinkPolicy.INSTANCE.isWebUrl(link) && link.length() > 0) {
               HomeFragment.this.openWebView(link);
            }

         }
      });
      dialog.show();
   }

   private final void openWebView(String url) {
      Intent intent = new Intent(this.getActivity(), EcWebviewActivity.class);
      intent.putExtra("url", url);
      startActivity(intent);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Data binding inflation lets the layout bind to the view model; setLifecycleOwner makes the
      // LiveData expressions in the layout update while the fragment is active.
      ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
      AbstractMainBinding homeBinding = (AbstractMainBinding)inflated;
      this.binding = homeBinding;
      homeBinding.setLifecycleOwner(this);
      // ViewModelProviders.of(this) scopes the instance to this fragment, so the same view model
      // and its subscriptions come back after a configuration change.
      ViewModel model = ViewModelProviders.of(this).get(HomeViewModel.class);
      this.viewModel = (HomeViewModel)model;
      this.binding.setViewModel(this.viewModel);
      // The title is set here and again in onResume, so returning to this screen restores it after
      // another screen has changed it.
      this.viewModel.setTitle(this.getActivityTitleSetting().getHome());
      return this.binding.getRoot();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Content subscriptions are created only in the HomeViewModel constructor, so they are
      // kept while the view model outlives a configuration change.
      if(this.getActivity() == null || !this.getActivity().isChangingConfigurations()) {
         this.viewModel.disposeRequests();
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onResume() {
      super.onResume();
      // The screen view is reported on every resume, not only on first creation, and the popup
      // load is then tried again.
      AnalyticsReporter tracker = this.getTracker();
      ScreenName screenName = ScreenName.Home;
      String simpleName = HomeFragment.class.getSimpleName();
      tracker.trackScreen(screenName, simpleName);
      this.viewModel.setTitle(this.getActivityTitleSetting().getHome());
      this.loadIfNeeded();
   }

   @Override
   public void onCookieAgreement(boolean checked) {
      // Called back by CookieAgreementDialog. Only a checked agreement refreshes the user status,
      // but the popup load is tried either way and still depends on the login and content checks.
      if(checked) {
         this.viewModel.refreshUserStatus();
      }

      this.loadIfNeeded();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Both loading flags drive the same progress bar, so whichever flag changed last decides its
      // visibility. For example, tabs finishing while popups are still loading hides the bar; a
      // null value also hides it.
      this.viewModel.getTabsLoading().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
         @Override
         public final void onChanged(Boolean isLoading) {
            ProgressBar progressBar;
            int visibility;
            if(Intrinsics.areEqual(isLoading, Boolean.TRUE)) {
               progressBar = HomeFragment.this.binding.progressBar;
               visibility = View.VISIBLE;
            } else {
               progressBar = HomeFragment.this.binding.progressBar;
               visibility = View.GONE;
            }

            progressBar.setVisibility(visibility);
         }
      });
      this.viewModel.getPopupsLoading().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
         @Override
         public final void onChanged(Boolean isLoading) {
            ProgressBar progressBar;
            int visibility;
            if(Intrinsics.areEqual(isLoading, Boolean.TRUE)) {
               progressBar = HomeFragment.this.binding.progressBar;
               visibility = View.VISIBLE;
            } else {
               progressBar = HomeFragment.this.binding.progressBar;
               visibility = View.GONE;
            }

            progressBar.setVisibility(visibility);
         }
      });
      this.viewModel.getErrorMessage().observe(this.getViewLifecycleOwner(), new Observer<String>() {
         @Override
         public final void onChanged(String message) {
            if(message != null) {
               // Null messages are skipped; the view model only posts messages that come from
               // failed tab requests.
               LinkPolicy.INSTANCE.showErrorDialog(HomeFragment.this.getContext(), message, null);
            }

         }
      });
      this.viewModel.getPopups().observe(this.getViewLifecycleOwner(), new Observer<List<PopupData>>() {
         @Override
         public final void onChanged(List<PopupData> popupDataList) {
            // When popups arrive and content is already loaded, tabs are requested as well;
            // requestTabs only starts a request when its flag reads false.
            if(HomeFragment.this.viewModel.isContentLoaded()) {
               HomeFragment.this.viewModel.requestTabs();
            }

            boolean isEmpty;
            // A null or empty list shows nothing; this includes the null that
            // setPopupEnabled(false) posts after the last popup closes.
            if(popupDataList != null && !popupDataList.isEmpty()) {
               isEmpty = false;
            } else {
               isEmpty = true;
            }

            if(!isEmpty) {
               View root = HomeFragment.this.binding.getRoot();
               HomeFragment.this.showPopup(popupDataList, root, 0);
            }

         }
      });
      this.viewModel.getTabs().observe(this.getViewLifecycleOwner(), new Observer<List<TabData>>() {
         @Override
         public final void onChanged(List<TabData> tabs) {
            boolean isEmpty;
            // A non-empty list builds the pager. With no tabs, a single default HomeTabFragment
            // with a null tab key is placed straight into the layout, but only while the child
            // fragment manager holds no fragments, so repeated empty results do not stack copies.
            if(tabs != null && !tabs.isEmpty()) {
               isEmpty = false;
            } else {
               isEmpty = true;
            }

            if(!isEmpty) {
               HomeFragment.this.setupTabs(tabs);
            } else {
               FragmentManager fragmentManager = HomeFragment.this.getChildFragmentManager();
               Collection fragments = fragmentManager.getFragments();
               boolean noFragments;
               if(fragments != null && !fragments.isEmpty()) {
                  noFragments = false;
               } else {
                  noFragments = true;
               }

               if(noFragments) {
                  Bundle arguments = new Bundle();
                  arguments.putString("tabKey", null);
                  arguments.putBoolean("isDefault", true);
                  HomeTabFragment tabFragment = HomeTabFragment.Companion.newInstance(arguments);
                  FragmentTransaction transaction = HomeFragment.this.getChildFragmentManager().beginTransaction();
                  transaction.add(R.id.home_constraint, tabFragment).commit();
               }
            }

         }
      });
      // Tabs are requested here only before content has loaded; otherwise they come from a popup
      // emission or from the value the LiveData already holds, which is sent to the new observer.
      if(!this.viewModel.isContentLoaded()) {
         this.viewModel.requestTabs();
      }

      // A logged-out user, when a privacy URL is configured, gets the cookie dialog, and the popup
      // load waits for its answer in onCookieAgreement; everyone else tries the load now.
      if(CookieAgreementDialog.Companion.hasPrivacyUrl() && !this.viewModel.isLoggedIn()) {
         this.viewModel.requestTabs();
         CookieAgreementDialog dialog = new CookieAgreementDialog();
         dialog.show(this.getChildFragmentManager(), "HomeFragment");
      } else {
         this.loadIfNeeded();
      }

   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   @Override
   public String getScreenName() {
      // The same fixed name is used as the tag for the cookie dialog.
      return "HomeFragment";
   }

   @Override
   public Kodein getKodein() {
      // Looked up lazily through closestKodein; the tracker delegate resolves its instance through
      // this container.
      Lazy delegate = this.kodein$delegate;
      KProperty property = delegatedProperties[1];
      return (Kodein)delegate.getValue();
   }

   @Override
   public KodeinTrigger getKodeinTrigger() {
      return KodeinAware.DefaultImpls.getKodeinTrigger(this);
   }

   @Override
   public KodeinContext<?> getKodeinContext() {
      return KodeinAware.DefaultImpls.getKodeinContext(this);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }
}
