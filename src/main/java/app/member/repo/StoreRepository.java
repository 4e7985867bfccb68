/*
 * Loads the member's store list through the API client, caches it, and publishes the store list
 * and search results through Rx PublishSubjects. Both load methods call getStoreList with the
 * current member id and map each StoreListData to StoreData before replacing the cached stores.
 * The location-aware load can also build a distance-sorted nearby list first. The three search
 * methods filter the cached lists in memory and emit the matches without overwriting the caches,
 * so a load must complete before searches return anything. API failures arrive on errorSubject,
 * tagged with the request name.
 */
package app.member.repo;

import android.location.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.common.LinkPolicy;
import app.model.ErrorData;
import app.model.StoreData;
import app.model.StoreWithDistance;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.api.ApiClient;
import jp.co.cydebex.members.model.api.StoreListData;
import jp.co.cydebex.members.model.api.StoreListResult;
import jp.co.cydebex.members.services.UserDataService;

import org.kodein.di.KodeinProperty;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.reflect.KProperty;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.comparisons.ComparisonsKt;

import io.reactivex.rxkotlin.DisposableKt;

public final class StoreRepository {
   public static final StoreRepository.Companion Companion = new StoreRepository.Companion(null);
   /**
    * Metadata for the two lazily injected dependencies: index 0 is userDataService and index 1 is
    * apiClient, matching the order built in the static initializer and read by the getters and
    * constructor.
    */
   static final KProperty[] $$delegatedProperties;
   private final Lazy userDataService$delegate;
   private final Lazy apiClient$delegate;
   /**
    * PublishSubject does not replay, so a subscriber only sees lists emitted after it subscribes;
    * getStores returns the current cache instead.
    */
   private final PublishSubject<List<StoreData>> storesSubject;
   /**
    * Last full list from a load; searches read it but emit filtered copies, so it stays unfiltered
    * between searches.
    */
   private List<StoreData> stores;
   private final PublishSubject<List<StoreWithDistance>> nearbyStoresSubject;
   /**
    * Last distance-filtered list; only buildNearbyStores replaces it, so it keeps its old value
    * when a load has no coordinates or no data.
    */
   private List<StoreWithDistance> nearbyStores;
   private final PublishSubject<List<StoreData>> filteredStoresSubject;
   private final PublishSubject<ErrorData> errorSubject;

   private final UserDataService getUserDataService() {
      Lazy delegate = this.userDataService$delegate;
      KProperty property = $$delegatedProperties[0];
      // Resolved through the Lazy delegate created in the constructor.
      return (UserDataService)delegate.getValue();
   }

   private final ApiClient getApiClient() {
      Lazy delegate = this.apiClient$delegate;
      KProperty property = $$delegatedProperties[1];
      return (ApiClient)delegate.getValue();
   }

   public final Observable<List<StoreData>> getStoresSubject() {
      return this.storesSubject;
   }

   public final List<StoreData> getStores() {
      return this.stores;
   }

   public final Observable<List<StoreWithDistance>> getNearbyStoresSubject() {
      return this.nearbyStoresSubject;
   }

   public final Observable<List<StoreData>> getFilteredStoresSubject() {
      return this.filteredStoresSubject;
   }

   public final Observable<ErrorData> getErrorSubject() {
      return this.errorSubject;
   }

   /**
    * Requests stores for the member with null in the coupon slot. Nearby stores are computed only
    * when both coordinates are present and the response has data; in that case nearbyStoresSubject
    * emits before storesSubject.
    */
   public final void loadStoresNear(final Double latitude, final Double longitude) {
      String memberId = this.getUserDataService().getMemberId();
      // Holds the request's disposable, which addTo adds after getStoreList returns, so the first
      // callback disposes the subscription through this container.
      final CompositeDisposable disposables = new CompositeDisposable();
      DisposableKt.addTo(this.getApiClient().getStoreList(memberId, null, new Function0<Unit>() {
         @Override
         public Unit invoke() {
            disposables.dispose();
            return Unit.INSTANCE;
         }
      }, new Function1<StoreListResult, Unit>() {
         @Override
         public Unit invoke(StoreListResult result) {
            // The null checks guard the unboxing into buildNearbyStores' double parameters, which
            // would throw NullPointerException on a null value.
            if (latitude != null && longitude != null && !result.getData().isEmpty()) {
               StoreRepository.this.buildNearbyStores(latitude, longitude, result.getData());
            }

            StoreRepository repository = StoreRepository.this;
            Iterable<StoreListData> data = result.getData();
            // Capacity hint is the collection size when data is a Collection, otherwise 10.
            ArrayList<StoreData> storeList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
            Iterator<StoreListData> iterator = data.iterator();

            while(iterator.hasNext()) {
               StoreListData it = iterator.next();
               StoreData store = new StoreData(it);
               storeList.add(store);
            }

            // The cache is replaced before emitting, so a subscriber that calls getStores sees the
            // same list it was sent.
            repository.stores = storeList;
            StoreRepository.this.storesSubject.onNext(StoreRepository.this.getStores());
            return Unit.INSTANCE;
         }
      }, new Function1<String, Unit>() {
         @Override
         public Unit invoke(String error) {
            // This tag differs from the one in loadCouponStores, so the error shows which load
            // failed.
            StoreRepository.this.errorSubject.onNext(ErrorData.FACTORY.createError("getStoreDataList", error));
            return Unit.INSTANCE;
         }
      }), disposables);
   }

   /**
    * Same flow as loadStoresNear, but it passes couponId to getStoreList and never rebuilds
    * nearbyStores, so the nearby cache may still hold results from an earlier location load.
    */
   public final void loadCouponStores(final String couponId) {
      String memberId = this.getUserDataService().getMemberId();
      final CompositeDisposable disposables = new CompositeDisposable();
      DisposableKt.addTo(this.getApiClient().getStoreList(memberId, couponId, new Function0<Unit>() {
         @Override
         public Unit invoke() {
            disposables.dispose();
            return Unit.INSTANCE;
         }
      }, new Function1<StoreListResult, Unit>() {
         @Override
         public Unit invoke(StoreListResult result) {
            StoreRepository repository = StoreRepository.this;
            Iterable<StoreListData> data = result.getData();
            ArrayList<StoreData> storeList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
            Iterator<StoreListData> iterator = data.iterator();

            while(iterator.hasNext()) {
               StoreListData it = iterator.next();
               StoreData store = new StoreData(it);
               storeList.add(store);
            }

            repository.stores = storeList;
            StoreRepository.this.storesSubject.onNext(StoreRepository.this.getStores());
            return Unit.INSTANCE;
         }
      }, new Function1<String, Unit>() {
         @Override
         public Unit invoke(String errorMessage) {
            StoreRepository.this.errorSubject.onNext(ErrorData.FACTORY.createError("getCouponStoreList", errorMessage));
            return Unit.INSTANCE;
         }
      }), disposables);
   }

   /**
    * Filters the cached stores and emits the matches on storesSubject without touching the cache,
    * so each search starts from the full last-loaded list. Empty search text matches every store,
    * because Kotlin contains returns true for an empty substring.
    */
   public final void searchStores(String searchText) {
      Iterable<StoreData> storeList = this.stores;
      Collection<StoreData> matches = new ArrayList<>();
      Iterator<StoreData> iterator = storeList.iterator();

      while(iterator.hasNext()) {
         StoreData it = iterator.next();
         if (this.matchesStore(searchText, it)) {
            matches.add(it);
         }
      }

      this.storesSubject.onNext((List<StoreData>)matches);
   }

   /**
    * Applies the same filter to nearbyStores and emits on nearbyStoresSubject; the nearby cache is
    * also left whole.
    */
   public final void searchNearbyStores(String searchText) {
      Iterable<StoreWithDistance> storeList = this.nearbyStores;
      Collection<StoreWithDistance> matches = new ArrayList<>();
      Iterator<StoreWithDistance> iterator = storeList.iterator();

      while(iterator.hasNext()) {
         StoreWithDistance it = iterator.next();
         if (this.matchesNearbyStore(searchText, it)) {
            matches.add(it);
         }
      }

      this.nearbyStoresSubject.onNext((List<StoreWithDistance>)matches);
   }

   /**
    * Uses the same matching as searchStores, but results go to filteredStoresSubject, so
    * storesSubject subscribers are not notified.
    */
   public final void searchFilteredStores(String searchText) {
      Iterable<StoreData> storeList = this.stores;
      Collection<StoreData> matches = new ArrayList<>();
      Iterator<StoreData> iterator = storeList.iterator();

      while(iterator.hasNext()) {
         StoreData it = iterator.next();
         if (this.matchesStore(searchText, it)) {
            matches.add(it);
         }
      }

      this.filteredStoresSubject.onNext((List<StoreData>)matches);
   }

   private final boolean matchesStore(String searchText, StoreData store) {
      // Case-sensitive substring search (ignoreCase false) across name, zip, prefecture, three
      // address lines and kana; the first field that contains the text short-circuits to true.
      // Example: "Shibuya" matches a store whose address1 contains it even if the name does not.
      if (!StringsKt.contains(store.getStoreName(), searchText, false) && !StringsKt.contains(store.getZip(), searchText, false) && !StringsKt.contains(store.getPrefecture(), searchText, false) && !StringsKt.contains(store.getAddress1(), searchText, false) && !StringsKt.contains(store.getAddress2(), searchText, false) && !StringsKt.contains(store.getAddress3(), searchText, false) && !StringsKt.contains(store.getStoreKana(), searchText, false)) {
         // Hiragana-only input is also matched against the kana reading in katakana
         if (!(new Regex("^[\\u3040-\\u309F]+$")).matches(searchText)) {
            return false;
         } else {
            String searchTextKatakana = LinkPolicy.INSTANCE.toKatakana(searchText);
            return StringsKt.contains(store.getStoreKana(), searchTextKatakana, false);
         }
      } else {
         return true;
      }
   }

   /**
    * Same logic as matchesStore but for StoreWithDistance; any change to the matching rules must
    * be made in both methods.
    */
   private final boolean matchesNearbyStore(String searchText, StoreWithDistance store) {
      if (!StringsKt.contains(store.getStoreName(), searchText, false) && !StringsKt.contains(store.getZip(), searchText, false) && !StringsKt.contains(store.getPrefecture(), searchText, false) && !StringsKt.contains(store.getAddress1(), searchText, false) && !StringsKt.contains(store.getAddress2(), searchText, false) && !StringsKt.contains(store.getAddress3(), searchText, false) && !StringsKt.contains(store.getStoreKana(), searchText, false)) {
         // Hiragana-only input is also matched against the kana reading in katakana
         if (!(new Regex("^[\\u3040-\\u309F]+$")).matches(searchText)) {
            return false;
         } else {
            String searchTextKatakana = LinkPolicy.INSTANCE.toKatakana(searchText);
            return StringsKt.contains(store.getStoreKana(), searchTextKatakana, false);
         }
      } else {
         return true;
      }
   }

   /**
    * Computes the distance from the given point to each store, keeps the stores in range and sorts
    * them nearest first, then replaces nearbyStores and emits it. An empty result still replaces
    * the cache and emits an empty list.
    */
   private final void buildNearbyStores(double latitude, double longitude, List<StoreListData> list) {
      ArrayList<StoreWithDistance> tempStoreList = new ArrayList<>();
      Iterator<StoreListData> iterator = list.iterator();

      while(iterator.hasNext()) {
         StoreListData it = iterator.next();
         // distanceBetween writes metres into index 0 and bearings into the later slots, which are
         // not read here.
         float[] distance = new float[]{0.0F, 0.0F, 0.0F};
         // A store with latitude or longitude of exactly 0.0 is skipped and never appears in the
         // nearby list.
         if (it.getStoreLatitude() != 0.0D && it.getStoreLongitude() != 0.0D) {
            Location.distanceBetween(latitude, longitude, it.getStoreLatitude(), it.getStoreLongitude(), distance);
            // Keep stores within 30 km, distance rounded to one decimal
            if (distance[0] / (float)1000 <= (float)30 && distance[0] >= (float)0) {
               StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
               String format = "%.1f";
               Object[] formatArgs = new Object[]{distance[0] / (float)1000};
               // Locale.US forces a '.' decimal separator so that parseFloat can read the text; a
               // default locale with comma decimals would make it throw NumberFormatException.
               // Example: 12345 m gives 12.345 km, formatted as "12.3" and stored as 12.3.
               String formatted = String.format(Locale.US, format, Arrays.copyOf(formatArgs, formatArgs.length));
               float distanceNumber = Float.parseFloat(formatted);
               StoreWithDistance storeWithDistance = new StoreWithDistance(it, distanceNumber);
               tempStoreList.add(storeWithDistance);
            }
         }
      }

      // Sorting is skipped for zero or one element; sortWith is stable, so equal distances keep
      // their response order.
      if (tempStoreList.size() > 1) {
         CollectionsKt.sortWith(tempStoreList, new DistanceComparator<StoreWithDistance>());
      }

      this.nearbyStores = tempStoreList;
      this.nearbyStoresSubject.onNext(this.nearbyStores);
   }

   static {
      KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreRepository.class), "userDataService", "getUserDataService()Ljp/co/cydebex/members/services/UserDataService;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreRepository.class), "apiClient", "getApiClient()Ljp/co/cydebex/members/api/ApiClient;"))};
      $$delegatedProperties = properties;
   }

   public StoreRepository() {
      MyApplication.Companion companion = MyApplication.Companion;
      // Both dependencies come from the application-wide Kodein container; the TypeReference
      // subclasses carry the generic type used as the lookup key.
      KodeinProperty userDataServiceProvider = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new StoreRepository.UserDataServiceKey()), null);
      KProperty[] properties = $$delegatedProperties;
      this.userDataService$delegate = userDataServiceProvider.provideDelegate(this, properties[0]);
      this.apiClient$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new StoreRepository.ApiClientKey()), null).provideDelegate(this, properties[1]);
      PublishSubject<List<StoreData>> storesSubject = PublishSubject.create();
      this.storesSubject = storesSubject;
      // Caches start empty, so a search before any load emits an empty list rather than failing.
      this.stores = CollectionsKt.emptyList();
      PublishSubject<List<StoreWithDistance>> nearbyStoresSubject = PublishSubject.create();
      this.nearbyStoresSubject = nearbyStoresSubject;
      this.nearbyStores = CollectionsKt.emptyList();
      PublishSubject<List<StoreData>> filteredStoresSubject = PublishSubject.create();
      this.filteredStoresSubject = filteredStoresSubject;
      PublishSubject<ErrorData> errorSubject = PublishSubject.create();
      this.errorSubject = errorSubject;
   }

   public static final class UserDataServiceKey extends TypeReference<UserDataService> {
   }

   public static final class ApiClientKey extends TypeReference<ApiClient> {
   }

   /**
    * Orders stores nearest first by distance; the cast means it works only on StoreWithDistance
    * elements.
    */
   public static final class DistanceComparator<T> implements Comparator<T> {
      @Override
      public final int compare(T a, T b) {
         return ComparisonsKt.compareValues(((StoreWithDistance) a).getDistance(), ((StoreWithDistance) b).getDistance());
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
