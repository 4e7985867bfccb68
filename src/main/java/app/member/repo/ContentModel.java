/*
 * Fetches home-screen content through the shared ApiClient, sending the access token
 * UserDataService holds at the moment of each call. Both services come lazily from the
 * application's Kodein container. Each request keeps its subscription in its own
 * CompositeDisposable, which the first callback given to ApiClient disposes. Tab lists, pop-ups
 * and errors go out through the three subjects, while content pages go straight back to the
 * caller's callbacks.
 */
package app.member.repo;

import java.util.List;

import app.model.ErrorData;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.api.ApiClient;
import jp.co.cydebex.members.model.api.ContentData;
import jp.co.cydebex.members.model.api.ContentResult;
import jp.co.cydebex.members.model.api.PopupData;
import jp.co.cydebex.members.model.api.PopupResult;
import jp.co.cydebex.members.model.api.TabData;
import jp.co.cydebex.members.model.api.TabResult;
import jp.co.cydebex.members.services.UserDataService;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;

import io.reactivex.rxkotlin.DisposableKt;

/**
 * The home screen's content: the tab list, the content pages of a tab and the pop-ups. The tab
 * list replays its last value to a new subscriber, so a home screen made again shows the tabs
 * without asking the server; pop-ups and errors are PublishSubjects and reach only subscribers
 * that are already there.
 */
public final class ContentModel {
   /**
    * Property metadata handed to Kodein when each lazy delegate is made; the getters only index
    * into it.
    */
   static final KProperty[] $$delegatedProperties;
   private final Lazy userDataService$delegate;
   private final Lazy apiClient$delegate;
   private final BehaviorSubject<List<TabData>> tabContentSubject;
   private final PublishSubject<List<PopupData>> popupContentSubject;
   private final PublishSubject<ErrorData> errorSubject;
   // True once a tab list has arrived; MainViewModel.resetContent sets it back to false.
   private boolean loaded;
   // Cleared by the home screen after the last pop-up, so later loads show none.
   private boolean popupEnabled;

   /**
    * The Kodein lookup runs on the first call and its result is reused afterwards.
    */
   private final UserDataService getUserDataService() {
      Lazy delegate = this.userDataService$delegate;
      KProperty property = $$delegatedProperties[0];
      return (UserDataService)delegate.getValue();
   }

   private final ApiClient getApiClient() {
      Lazy delegate = this.apiClient$delegate;
      KProperty property = $$delegatedProperties[1];
      return (ApiClient)delegate.getValue();
   }

   /**
    * Exposed as Observable so callers see only the subscribe side of the subject.
    */
   public final Observable<List<TabData>> getTabContent() {
      return this.tabContentSubject;
   }

   public final Observable<List<PopupData>> getPopupContent() {
      return this.popupContentSubject;
   }

   public final Observable<ErrorData> getOnError() {
      return this.errorSubject;
   }

   public final boolean isLoaded() {
      return this.loaded;
   }

   public final void setLoaded(boolean loaded) {
      this.loaded = loaded;
   }

   public final void setPopupEnabled(boolean enabled) {
      this.popupEnabled = enabled;
   }

   /**
    * Asks for the tab list. A failed request reports its error and then an empty list, so the
    * home screen still shows its default tab.
    */
   public final void requestTabContent() {
      // Read on every call, so each request carries the token current at that moment.
      String token = this.getUserDataService().getAccessToken();
      final CompositeDisposable disposables = new CompositeDisposable();
      // addTo puts this request's subscription into disposables, and the first callback disposes
      // that container, ending this one request without touching others.
      DisposableKt.addTo(this.getApiClient().getTab(token, new Function0<Unit>() {
         @Override
         public Unit invoke() {
            disposables.dispose();
            return Unit.INSTANCE;
         }
      }, new Function1<TabResult, Unit>() {
         @Override
         public Unit invoke(TabResult result) {
            // loaded is set before the emit, so a subscriber reacting to the list already sees
            // isLoaded true.
            ContentModel.this.loaded = true;
            // RxJava 2 subjects reject null, so getData must return a list here.
            ContentModel.this.tabContentSubject.onNext(result.getData());
            return Unit.INSTANCE;
         }
      }, new Function1<String, Unit>() {
         @Override
         public Unit invoke(String errorMessage) {
            // The error goes out before the empty list, and loaded is left as it was, so a failed
            // first load keeps isLoaded false.
            ContentModel.this.errorSubject.onNext(ErrorData.FACTORY.createError("getTabContent", errorMessage));
            ContentModel.this.tabContentSubject.onNext(CollectionsKt.<TabData>emptyList());
            return Unit.INSTANCE;
         }
      }), disposables);
   }

   /**
    * Loads the pop-ups. Once they are disabled an empty list is emitted without a request, which
    * still ends the caller's loading state.
    */
   public final void load() {
      if (!this.popupEnabled) {
         // The empty list reaches only current subscribers, since this subject keeps no last
         // value.
         this.popupContentSubject.onNext(CollectionsKt.<PopupData>emptyList());
         return;
      }

      String token = this.getUserDataService().getAccessToken();
      final CompositeDisposable disposables = new CompositeDisposable();
      DisposableKt.addTo(this.getApiClient().getPopupContent(token, new Function0<Unit>() {
         @Override
         public Unit invoke() {
            disposables.dispose();
            return Unit.INSTANCE;
         }
      }, new Function1<PopupResult, Unit>() {
         @Override
         public Unit invoke(PopupResult result) {
            ContentModel.this.popupContentSubject.onNext(result.getData());
            return Unit.INSTANCE;
         }
      }, new Function1<String, Unit>() {
         @Override
         public Unit invoke(String errorMessage) {
            // Unlike requestTabContent, a failure emits only the error and no empty list, so a
            // subscriber waiting on pop-ups gets nothing for this call.
            ContentModel.this.errorSubject.onNext(ErrorData.FACTORY.createError("getPopupContent", errorMessage));
            return Unit.INSTANCE;
         }
      }), disposables);
   }

   /**
    * One page (from 1) of a tab's content; a null tabKey asks for the default tab. The answer goes
    * to the caller only, since every tab pages on its own.
    */
   public final void requestContent(String tabKey, int page, final Function1<? super List<ContentData>, Unit> success, final Function1<? super String, Unit> failure) {
      String token = this.getUserDataService().getAccessToken();
      final CompositeDisposable disposables = new CompositeDisposable();
      // page and tabKey go to ApiClient unchanged; no range or null check is made here.
      DisposableKt.addTo(this.getApiClient().getContent(token, page, tabKey, new Function0<Unit>() {
         @Override
         public Unit invoke() {
            disposables.dispose();
            return Unit.INSTANCE;
         }
      }, new Function1<ContentResult, Unit>() {
         @Override
         public Unit invoke(ContentResult result) {
            // The caller's callback gets the data directly, and its Unit result is handed back to
            // ApiClient.
            return success.invoke(result.getData());
         }
      }, new Function1<String, Unit>() {
         @Override
         public Unit invoke(String errorMessage) {
            return failure.invoke(errorMessage);
         }
      }), disposables);
   }

   static {
      // Index 0 is userDataService and index 1 is apiClient, as the getters read them.
      KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentModel.class), "userDataService", "getUserDataService()Ljp/co/cydebex/members/services/UserDataService;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentModel.class), "apiClient", "getApiClient()Ljp/co/cydebex/members/api/ApiClient;"))};
      $$delegatedProperties = properties;
   }

   public ContentModel() {
      // getKodein is called here, so the application's container must exist before construction;
      // the services themselves are looked up only on first use.
      MyApplication.Companion companion = MyApplication.Companion;
      KProperty[] properties = $$delegatedProperties;
      this.userDataService$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new TypeReference<UserDataService>() {
      }), null).provideDelegate(this, properties[0]);
      this.apiClient$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new TypeReference<ApiClient>() {
      }), null).provideDelegate(this, properties[1]);
      // Created empty, so a subscriber before the first response receives nothing until a list
      // arrives.
      BehaviorSubject<List<TabData>> tabContentSubject = BehaviorSubject.create();
      this.tabContentSubject = tabContentSubject;
      PublishSubject<List<PopupData>> popupContentSubject = PublishSubject.create();
      this.popupContentSubject = popupContentSubject;
      PublishSubject<ErrorData> errorSubject = PublishSubject.create();
      this.errorSubject = errorSubject;
      // Pop-ups start enabled, so the first load always sends a request.
      this.popupEnabled = true;
   }
}
