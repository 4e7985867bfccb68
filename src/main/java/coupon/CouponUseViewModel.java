/*
 * Drives using a coupon at a chosen store, exposing the store list, a store search, and the
 * outcome of using the selected coupon as LiveData. The constructor lazily resolves menu, coupon
 * and store dependencies from Kodein. It subscribes to the repository's filtered stores and to the
 * coupon model's use-result and error streams, then seeds the store list with the repository's
 * current stores. useCoupon raises progress and calls the coupon model; the result or error
 * subscription later lowers progress and publishes the success flag or a message. clearDisposables
 * ends all three subscriptions, after which these LiveData stop receiving updates.
 */
package coupon;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.model.CouponDetailData2;
import app.model.ErrorData;
import app.model.StoreData;

import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Lazy;

import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.UseCouponData;

import app.member.repo.CouponViewModel;
import app.member.repo.MenuModel;
import app.member.repo.StoreRepository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class CouponUseViewModel extends androidx.lifecycle.AndroidViewModel {
   /**
    * The order fixes the indexes the getters read: 0 menu, 1 coupon, 2 store.
    */
   static final kotlin.reflect.KProperty[] delegates = new kotlin.reflect.KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponUseViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponUseViewModel.class), "couponModel", "getCouponModel()Ljp/co/cydebex/members/model/CouponModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponUseViewModel.class), "storeModel", "getStoreModel()Ljp/co/cydebex/members/model/StoreModel;"))};
   private final io.reactivex.disposables.CompositeDisposable disposables;
   private final Lazy couponModel$delegate;
   /**
    * Holds the initial store list and then each filtered list from a search.
    */
   private final MutableLiveData<List<StoreData>> couponStores;
   /**
    * Holds the success flag of the last use request.
    */
   private final MutableLiveData<Boolean> couponUseResult;
   private final MutableLiveData<String> errorMessage;
   private final Lazy menuModel$delegate;
   private final MutableLiveData<Boolean> progress;
   private final Lazy storeModel$delegate;

   public CouponUseViewModel(Application application) {
      super(application);
      MyApplication.Companion companion = MyApplication.Companion;
      this.menuModel$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new CouponUseViewModel$MenuModelType()), null).provideDelegate(this, delegates[0]);
      this.couponModel$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new CouponUseViewModel$CouponModelType()), null).provideDelegate(this, delegates[1]);
      this.storeModel$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new CouponUseViewModel$StoreModelType()), null).provideDelegate(this, delegates[2]);
      this.disposables = new io.reactivex.disposables.CompositeDisposable();
      this.couponStores = new MutableLiveData<>();
      this.couponUseResult = new MutableLiveData<>();
      this.errorMessage = new MutableLiveData<>();
      this.progress = new MutableLiveData<>();
      // Each filtered list produced by searchStores replaces the shown store list.
      io.reactivex.disposables.Disposable disposable = this.getStoreModel().getFilteredStoresSubject().subscribe(new io.reactivex.functions.Consumer<List<StoreData>>() {
         @Override
         public final void accept(List<StoreData> stores) {
            CouponUseViewModel.this.getCouponStores().postValue(stores);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(disposable, "storeModel.couponUseStor\u2026t.postValue(it)\n        }");
      DisposableKt.addTo(disposable, this.disposables);
      // A use result ends the request: progress is hidden and the success flag is published.
      disposable = this.getCouponModel().getUseCouponResult().subscribe(new io.reactivex.functions.Consumer<UseCouponData>() {
         @Override
         public final void accept(UseCouponData data) {
            CouponUseViewModel.this.getProgressVisible().postValue(false);
            CouponUseViewModel.this.getUseResult().postValue(data.isSuccess());
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(disposable, "couponModel.onSuccess.su\u2026e(it.isSuccess)\n        }");
      DisposableKt.addTo(disposable, this.disposables);
      // A coupon-model error also ends the request, hiding progress and publishing the error's
      // message.
      disposable = this.getCouponModel().getErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
         @Override
         public final void accept(ErrorData error) {
            CouponUseViewModel.this.getProgressVisible().postValue(false);
            CouponUseViewModel.this.getErrorMessage().postValue(error.getMessage());
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(disposable, "couponModel.onError.subs\u2026lue(it.message)\n        }");
      DisposableKt.addTo(disposable, this.disposables);
      // setValue applies at once and, by LiveData rules, must run on the main thread, so this
      // constructor must as well; a list posted by the filtered subscription is applied on a later
      // pass and replaces this one.
      this.couponStores.setValue(this.getStoreModel().getStores());
   }

   private final CouponViewModel getCouponModel() {
      Lazy lazy = this.couponModel$delegate;
      kotlin.reflect.KProperty property = delegates[1];
      return (CouponViewModel)lazy.getValue();
   }

   private final MenuModel getMenuModel() {
      Lazy lazy = this.menuModel$delegate;
      kotlin.reflect.KProperty property = delegates[0];
      return (MenuModel)lazy.getValue();
   }

   private final StoreRepository getStoreModel() {
      Lazy lazy = this.storeModel$delegate;
      kotlin.reflect.KProperty property = delegates[2];
      return (StoreRepository)lazy.getValue();
   }

   /**
    * Disposes all three subscriptions; anything added to the CompositeDisposable afterwards is
    * disposed at once.
    */
   public final void clearDisposables() {
      this.disposables.dispose();
   }

   /**
    * Reads from the coupon model on every call rather than caching.
    */
   public final CouponDetailData2 getSelectedCoupon() {
      return this.getCouponModel().getCouponDetail();
   }

   public final MutableLiveData<String> getErrorMessage() {
      return this.errorMessage;
   }

   public final MutableLiveData<Boolean> getUseResult() {
      return this.couponUseResult;
   }

   public final MutableLiveData<List<StoreData>> getCouponStores() {
      return this.couponStores;
   }

   public final MutableLiveData<Boolean> getProgressVisible() {
      return this.progress;
   }

   /**
    * Asks the menu model to navigate to the COUPON_USE_RESULT item.
    */
   public final void openCouponUseResult(Activity activity) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      this.getMenuModel().navigate(activity, MenuModel.MenuItems.COUPON_USE_RESULT);
   }

   /**
    * Results arrive through the filtered-stores subscription, not a return value.
    */
   public final void searchStores(String searchText) {
      Intrinsics.checkParameterIsNotNull(searchText, "searchText");
      this.getStoreModel().searchFilteredStores(searchText);
   }

   public final void setScreenTitle(String title) {
      Intrinsics.checkParameterIsNotNull(title, "title");
      this.getMenuModel().setTitle(title);
   }

   /**
    * With no selected coupon, a fixed error message is posted and progress is left unchanged.
    * Otherwise progress is shown and the coupon id plus the given store go to the coupon model,
    * whose reply comes back through the result or error subscription.
    */
   public final void useCoupon(String store) {
      Intrinsics.checkParameterIsNotNull(store, "store");
      CouponDetailData2 coupon = this.getSelectedCoupon();
      if (coupon == null) {
         this.errorMessage.postValue("クーポンが無効です");
      } else {
         this.progress.postValue(true);
         this.getCouponModel().useCoupon(coupon.getCouponId(), store);
      }
   }
}
