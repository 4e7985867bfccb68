/*
 * Holds the home screen's state as LiveData and connects it to an injected ContentModel.
 * requestTabs and loadIfNeeded raise a loading flag and start a request. The constructor's three
 * RxJava subscriptions, to the tab, popup and error streams, lower those flags and publish the
 * results. All three subscriptions share one CompositeDisposable, and after disposeRequests the
 * streams no longer reach this instance. Most updates use postValue, so they take effect on the
 * main thread some time after the call.
 */
package home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.ErrorData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.PopupData;
import jp.co.cydebex.members.model.api.TabData;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.member.repo.ContentModel;
import app.member.repo.MenuModel;

import org.kodein.di.KodeinProperty;
import org.kodein.di.TypeReference;

import jp.co.cydebex.members.prefs.UserStatusDataSource;

import io.reactivex.rxkotlin.DisposableKt;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class HomeViewModel extends AndroidViewModel {
   private final Lazy contentModel$delegate;
   // Property metadata handed to the injected delegates.
   static final KProperty[] delegatedProperties;
   /**
    * Carries only the messages from errors whose method is "getTabContent".
    */
   private final MutableLiveData<String> errorMessage;
   private final MutableLiveData<List<TabData>> tabs;
   private final MutableLiveData<List<PopupData>> popups;
   /**
    * Posted with every tab emission: false when the list is null or empty, true otherwise.
    */
   private final MutableLiveData<Boolean> hasTabs;
   /**
    * Starts false; loadIfNeeded raises it, and any popup emission or any error lowers it.
    */
   private final MutableLiveData<Boolean> popupsLoading;
   /**
    * Starts false; requestTabs raises it, and any tab emission or any error lowers it.
    */
   private final MutableLiveData<Boolean> tabsLoading;
   private final Lazy userStatusDataSource$delegate;
   private final Lazy menuModel$delegate;
   /**
    * Owns the three stream subscriptions; once it is disposed it cannot be reused, so this
    * instance stops receiving content for the rest of its life.
    */
   private final CompositeDisposable disposables;

   private final ContentModel getContentModel() {
      Lazy delegate = this.contentModel$delegate;
      KProperty property = delegatedProperties[0];
      return (ContentModel)delegate.getValue();
   }

   private final MenuModel getMenuModel() {
      Lazy delegate = this.menuModel$delegate;
      KProperty property = delegatedProperties[1];
      return (MenuModel)delegate.getValue();
   }

   private final UserStatusDataSource getUserStatusDataSource() {
      Lazy delegate = this.userStatusDataSource$delegate;
      KProperty property = delegatedProperties[2];
      return (UserStatusDataSource)delegate.getValue();
   }

   public final void refreshUserStatus() {
      this.getUserStatusDataSource().refresh();
   }

   public final void disposeRequests() {
      this.disposables.dispose();
   }

   public final MutableLiveData<String> getErrorMessage() {
      return this.errorMessage;
   }

   public final MutableLiveData<List<PopupData>> getPopups() {
      return this.popups;
   }

   /**
    * The load runs only for a logged-in user whose content is loaded; the flag is raised first, so
    * the next popup emission or error lowers it.
    */
   public final void loadIfNeeded() {
      Boolean loading = this.popupsLoading.getValue();
      Boolean loadingValue = Boolean.TRUE;
      if(Intrinsics.areEqual(loading, loadingValue)) {
         return;
      }

      if(this.isLoggedIn() && this.isContentLoaded()) {
         this.popupsLoading.postValue(loadingValue);
         this.getContentModel().load();
      }

   }

   public final MutableLiveData<List<TabData>> getTabs() {
      return this.tabs;
   }

   public final void requestTabs() {
      // The flag is compared with FALSE exactly, so a null value would also block requests; the
      // constructor therefore starts it at false.
      if(Intrinsics.areEqual(this.tabsLoading.getValue(), Boolean.FALSE)) {
         this.tabsLoading.postValue(Boolean.TRUE);
         this.getContentModel().requestTabContent();
      }

   }

   public final MutableLiveData<Boolean> getHasTabs() {
      return this.hasTabs;
   }

   public final boolean isLoggedIn() {
      return this.getUserStatusDataSource().isLoggedIn();
   }

   public final MutableLiveData<Boolean> getPopupsLoading() {
      return this.popupsLoading;
   }

   public final MutableLiveData<Boolean> getTabsLoading() {
      return this.tabsLoading;
   }

   public final boolean isContentLoaded() {
      return this.getContentModel().isLoaded();
   }

   /**
    * Disabling clears the popups with setValue, so the call must happen on the main thread; the
    * fragment makes it from a dialog dismiss listener, and the null it delivers makes the popup
    * observer show nothing.
    */
   public final void setPopupEnabled(boolean enabled) {
      this.getContentModel().setPopupEnabled(enabled);
      if(!enabled) {
         this.popups.setValue(null);
      }

   }

   public final void setTitle(String title) {
      this.getMenuModel().setTitle(title);
   }

   public HomeViewModel(Application application) {
      super(application);
      KodeinProperty property = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<ContentModel>() {
      }), null);
      KProperty[] properties = delegatedProperties;
      this.contentModel$delegate = property.provideDelegate(this, properties[0]);
      this.menuModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<MenuModel>() {
      }), null).provideDelegate(this, properties[1]);
      this.userStatusDataSource$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<UserStatusDataSource>() {
      }), null).provideDelegate(this, properties[2]);
      // Both loading flags get an initial false here; the null-valued LiveData below stay empty
      // until their streams emit.
      MutableLiveData<Boolean> liveData = new MutableLiveData<>();
      Boolean notLoading = Boolean.FALSE;
      liveData.setValue(notLoading);
      this.tabsLoading = liveData;
      liveData = new MutableLiveData<>();
      liveData.setValue(notLoading);
      this.popupsLoading = liveData;
      this.popups = new MutableLiveData<>();
      this.tabs = new MutableLiveData<>();
      this.hasTabs = new MutableLiveData<>();
      this.errorMessage = new MutableLiveData<>();
      this.disposables = new CompositeDisposable();
      Disposable tabSubscription = this.getContentModel().getTabContent().subscribe(new Consumer<List<TabData>>() {
         @Override
         public final void accept(List<TabData> tabList) {
            HomeViewModel.this.getTabsLoading().postValue(Boolean.FALSE);
            // Each tab emission lowers the flag and publishes both the list and whether it is
            // non-empty; for example, an empty list posts an empty tabs value and false for
            // hasTabs.
            HomeViewModel.this.getTabs().postValue(tabList);
            HomeViewModel.this.getHasTabs().postValue(!(tabList == null || tabList.isEmpty()));
         }
      });
      DisposableKt.addTo(tabSubscription, this.disposables);
      Disposable popupSubscription = this.getContentModel().getPopupContent().subscribe(new Consumer<List<PopupData>>() {
         @Override
         public final void accept(List<PopupData> popupList) {
            HomeViewModel.this.getPopupsLoading().postValue(Boolean.FALSE);
            // A list equal to the current value (by equals) is not posted again, so unchanged
            // content does not restart the popup chain; the loading flag still drops.
            if(!Intrinsics.areEqual(HomeViewModel.this.getPopups().getValue(), popupList)) {
               HomeViewModel.this.getPopups().postValue(popupList);
            }

         }
      });
      DisposableKt.addTo(popupSubscription, this.disposables);
      Disposable errorSubscription = this.getContentModel().getOnError().subscribe(new Consumer<ErrorData>() {
         @Override
         public final void accept(ErrorData errorData) {
            // Any error lowers both flags so that neither request stays marked as running, but
            // only tab-request errors reach the user.
            MutableLiveData<Boolean> loading = HomeViewModel.this.getTabsLoading();
            Boolean notLoading = Boolean.FALSE;
            loading.postValue(notLoading);
            HomeViewModel.this.getPopupsLoading().postValue(notLoading);
            if(Intrinsics.areEqual(errorData.getMethod(), "getTabContent")) {
               HomeViewModel.this.getErrorMessage().postValue(errorData.getMessage());
            }

         }
      });
      DisposableKt.addTo(errorSubscription, this.disposables);
   }

   static {
      // The order fixes the indexes used by the getters and the constructor: 0 for the content
      // model, 1 for the menu model and 2 for the user status source.
      KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeViewModel.class), "contentModel", "getContentModel()Ljp/co/cydebex/members/model/ContentModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeViewModel.class), "userStatusDataSource", "getUserStatusDataSource()Ljp/co/cydebex/members/prefs/UserStatusDataSource;"))};
      delegatedProperties = properties;
   }
}
