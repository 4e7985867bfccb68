/*
 * Drives one home tab. The fragment calls initialize, then setVisible, reload and loadMore. Each
 * request goes to ContentModel.requestContent with the tab key and a page number, and its
 * callbacks set contents, page, refresh and loading. The loading flag is both the spinner and the
 * only guard against overlapping requests, and on a web tab it follows the page loads instead.
 * Bookmark errors from MemberRepository are relayed to bookmarkError until release is called.
 */
package home;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.member.repo.ContentModel;
import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.model.BookmarkErrorData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.ContentData;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;

import io.reactivex.rxkotlin.DisposableKt;

/**
 * One home tab: a content list read page by page from ContentModel, or, for a tab of type "web",
 * the web page that HomeTabFragment loads itself. Pages count from 1; the first row of page 1 is
 * the banner.
 */
public final class ContentViewModel extends AndroidViewModel {
   // Property metadata handed to the injected delegates.
   static final KProperty[] delegatedProperties;
   /**
    * Each delegate resolves its dependency from the application's Kodein container on the first
    * getValue and returns that same instance afterwards.
    */
   private final Lazy contentModel$delegate;
   private final Lazy customerModel$delegate;
   private final Lazy menuModel$delegate;
   private final MutableLiveData<List<ContentData>> contents;
   private final MutableLiveData<Boolean> loading;
   private final MutableLiveData<String> urlEvent;
   private final MutableLiveData<BookmarkErrorData> bookmarkError;
   private final CompositeDisposable disposables;
   /**
    * Set by initialize and sent unchanged with every request.
    */
   private String tabKey;
   private boolean webViewShown;
   /**
    * Last page held in contents; 0 until the first successful reload, which keeps loadMore from
    * running before page 1 exists.
    */
   private int page;
   // True until page 1 has loaded, and again after a failed load.
   private boolean refresh;

   private final ContentModel getContentModel() {
      Lazy delegate = this.contentModel$delegate;
      KProperty property = delegatedProperties[0];
      return (ContentModel)delegate.getValue();
   }

   private final MemberRepository getCustomerModel() {
      Lazy delegate = this.customerModel$delegate;
      KProperty property = delegatedProperties[1];
      return (MemberRepository)delegate.getValue();
   }

   private final MenuModel getMenuModel() {
      Lazy delegate = this.menuModel$delegate;
      KProperty property = delegatedProperties[2];
      return (MenuModel)delegate.getValue();
   }

   /**
    * A null tabKey is the server's default tab. Only the type "web" shows the web view.
    */
   public final void initialize(String tabKey, Boolean isDefault, String type) {
      this.tabKey = tabKey;
      // areEqual accepts null, so a null type counts as a list tab.
      this.webViewShown = Intrinsics.areEqual(type, "web");
   }

   public final boolean isWebViewShown() {
      return this.webViewShown;
   }

   public final MutableLiveData<List<ContentData>> getContents() {
      return this.contents;
   }

   public final MutableLiveData<Boolean> getLoading() {
      return this.loading;
   }

   public final boolean isLoading() {
      // Compares with TRUE, so a null value counts as not loading.
      return Intrinsics.areEqual(this.loading.getValue(), Boolean.TRUE);
   }

   // Messages of failed loads, shown by the fragment as a dialog.
   public final MutableLiveData<String> getUrlEvent() {
      return this.urlEvent;
   }

   public final MutableLiveData<BookmarkErrorData> getBookmarkError() {
      return this.bookmarkError;
   }

   public final boolean needsRefresh() {
      return this.refresh;
   }

   /**
    * The page this tab shows is handed to its web view by the fragment, never to this view model,
    * so there is none to report and every resume reloads the list.
    */
   public final String getUrl() {
      return null;
   }

   public final void setVisible(boolean visible) {
      // Loads only for a shown tab that still lacks page 1 and has no request running. For
      // example, after a failed reload refresh stays true, so the next time the tab becomes
      // visible it tries again.
      if (visible && this.refresh && !this.isLoading()) {
         this.reload();
      }
   }

   /**
    * Loads page 1 again and replaces the list with it. A web tab has no list.
    */
   public final void reload() {
      if (this.webViewShown || this.isLoading()) {
         return;
      }

      // setValue, so reload must run on the main thread; TRUE also makes later reload and loadMore
      // calls return until a callback lowers it.
      this.loading.setValue(Boolean.TRUE);
      this.getContentModel().requestContent(this.tabKey, 1, new Function1<List<ContentData>, Unit>() {
         @Override
         public Unit invoke(List<ContentData> data) {
            // The list is replaced, not appended, so after three pages a reload leaves page 1 and
            // the next loadMore asks for 2.
            ContentViewModel.this.page = 1;
            ContentViewModel.this.refresh = false;
            // These callbacks use setValue, so ContentModel has to call them on the main thread.
            ContentViewModel.this.contents.setValue(data);
            ContentViewModel.this.loading.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
         }
      }, new Function1<String, Unit>() {
         @Override
         public Unit invoke(String errorMessage) {
            // Only a failed reload sets refresh again; the old contents stay, and the message goes
            // out through urlEvent.
            ContentViewModel.this.refresh = true;
            ContentViewModel.this.loading.setValue(Boolean.FALSE);
            ContentViewModel.this.urlEvent.setValue(errorMessage);
            return Unit.INSTANCE;
         }
      });
   }

   /**
    * Appends the next page. An empty page leaves the list and the page count as they are.
    */
   public final void loadMore() {
      // page is 0 until a reload has succeeded, so there is no page 1 to follow yet.
      if (this.webViewShown || this.isLoading() || this.page == 0) {
         return;
      }

      // Captured by the callback, which stores the page it asked for: with page 3 the request is
      // for 4, and page becomes 4 only if that answer holds rows.
      final int nextPage = this.page + 1;
      this.loading.setValue(Boolean.TRUE);
      this.getContentModel().requestContent(this.tabKey, nextPage, new Function1<List<ContentData>, Unit>() {
         @Override
         public Unit invoke(List<ContentData> data) {
            // After an empty answer page stays put, so the next loadMore asks for the same page
            // again.
            if (!data.isEmpty()) {
               // A new list is built instead of adding to the current one, so observers get a
               // different object and the list they already hold is not changed.
               List<ContentData> list = new ArrayList<>();
               List<ContentData> current = ContentViewModel.this.contents.getValue();
               if (current != null) {
                  list.addAll(current);
               }

               list.addAll(data);
               ContentViewModel.this.page = nextPage;
               ContentViewModel.this.contents.setValue(list);
            }

            ContentViewModel.this.loading.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
         }
      }, new Function1<String, Unit>() {
         @Override
         public Unit invoke(String errorMessage) {
            // A failed loadMore changes neither page nor refresh, so the next call asks for the
            // same page.
            ContentViewModel.this.loading.setValue(Boolean.FALSE);
            ContentViewModel.this.urlEvent.setValue(errorMessage);
            return Unit.INSTANCE;
         }
      });
   }

   // The web view's page loads drive the same spinner as the list.
   public final void onPageStarted() {
      // postValue lets the web view call these from any thread. Sharing the flag with the list
      // does not block it, because reload and loadMore already return at once on a web tab.
      this.loading.postValue(Boolean.TRUE);
   }

   public final void onPageFinished() {
      this.loading.postValue(Boolean.FALSE);
   }

   // Called from the page's script, off the main thread.
   public final void addBookmark(String goods) {
      this.getCustomerModel().addBookmark(goods);
   }

   public final void openBookmarks(Activity activity) {
      // Navigation goes through MenuModel with the menu item itself, while the shop web view
      // starts MainActivity with the item's name.
      this.getMenuModel().navigate(activity, MenuModel.MenuItems.BOOKMARK_LIST);
   }

   public final void openMemberTransit(Activity activity) {
      this.getMenuModel().navigate(activity, MenuModel.MenuItems.MEMBER);
   }

   public final void release() {
      // Ends the bookmark error subscription made in the constructor; the owner must call it when
      // the tab is done.
      this.disposables.dispose();
   }

   public ContentViewModel(Application application) {
      super(application);
      // The static block has already filled delegatedProperties, since class initialisation runs
      // before any constructor.
      KProperty[] properties = delegatedProperties;
      // The anonymous TypeReference subclasses keep their type argument at runtime for TT. All
      // three delegates are set before the subscription below reads getCustomerModel.
      this.contentModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<ContentModel>() {
      }), null).provideDelegate(this, properties[0]);
      this.customerModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<MemberRepository>() {
      }), null).provideDelegate(this, properties[1]);
      this.menuModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<MenuModel>() {
      }), null).provideDelegate(this, properties[2]);
      this.contents = new MutableLiveData<>();
      MutableLiveData<Boolean> liveData = new MutableLiveData<>();
      // Starts at FALSE instead of null, so observers get a defined state from the start.
      liveData.setValue(Boolean.FALSE);
      this.loading = liveData;
      this.urlEvent = new MutableLiveData<>();
      this.bookmarkError = new MutableLiveData<>();
      this.disposables = new CompositeDisposable();
      // True at start, so the first setVisible(true) loads page 1.
      this.refresh = true;
      Disposable bookmarkErrorSubscription = this.getCustomerModel().getAddBookmarkErrors().subscribe(new Consumer<BookmarkErrorData>() {
         @Override
         public final void accept(BookmarkErrorData error) {
            // postValue lets the repository stream emit on any thread.
            ContentViewModel.this.bookmarkError.postValue(error);
         }
      });
      DisposableKt.addTo(bookmarkErrorSubscription, this.disposables);
   }

   static {
      // Order must match the indices used by the getters and the constructor: 0 contentModel, 1
      // customerModel, 2 menuModel.
      KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentViewModel.class), "contentModel", "getContentModel()Lapp/member/repo/ContentModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentViewModel.class), "customerModel", "getCustomerModel()Lapp/member/repo/MemberRepository;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentViewModel.class), "menuModel", "getMenuModel()Lapp/member/repo/MenuModel;"))};
      delegatedProperties = properties;
   }
}
