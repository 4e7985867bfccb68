/*
 * Turns a coupon selection into a store-list load and then into navigation signals for the coupon
 * screen. The constructor resolves menu, coupon and store dependencies lazily from the
 * application's Kodein container. It then subscribes to the store repository's stores and error
 * streams and maps them onto the progress, loaded and errorMessage LiveData. A caller invokes
 * selectCoupon, which raises progress and starts the load; a stores emission then clears progress
 * and sets loaded to true, while an error clears progress and publishes its message. clear drops
 * the coupon detail and disposes both subscriptions, so repository emissions no longer reach this
 * object afterwards.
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

import app.member.repo.CouponViewModel;
import app.member.repo.MenuModel;
import app.member.repo.StoreRepository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class CouponStoreListViewModel extends androidx.lifecycle.AndroidViewModel {
   /**
    * Property references handed to provideDelegate, one per injected dependency; each getter must
    * read the matching index (0 menu, 1 coupon, 2 store).
    */
   static final kotlin.reflect.KProperty[] delegates = new kotlin.reflect.KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponStoreListViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponStoreListViewModel.class), "couponModel", "getCouponModel()Ljp/co/cydebex/members/model/CouponModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponStoreListViewModel.class), "storeModel", "getStoreModel()Ljp/co/cydebex/members/model/StoreModel;"))};
   /**
    * Holds both constructor subscriptions so clear can cancel them together.
    */
   private final io.reactivex.disposables.CompositeDisposable disposables;
   private final Lazy couponModel$delegate;
   private final MutableLiveData<String> errorMessage;
   private final MutableLiveData<Boolean> loaded;
   private final Lazy menuModel$delegate;
   private final MutableLiveData<Boolean> progress;
   private final Lazy storeModel$delegate;

   public CouponStoreListViewModel(Application application) {
      super(application);
      MyApplication.Companion companion = MyApplication.Companion;
      this.menuModel$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new CouponStoreListViewModel$MenuModelType()), null).provideDelegate(this, delegates[0]);
      this.couponModel$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new CouponStoreListViewModel$CouponModelType()), null).provideDelegate(this, delegates[1]);
      this.storeModel$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new CouponStoreListViewModel$StoreModelType()), null).provideDelegate(this, delegates[2]);
      this.disposables = new io.reactivex.disposables.CompositeDisposable();
      this.errorMessage = new MutableLiveData<>();
      this.progress = new MutableLiveData<>();
      this.loaded = new MutableLiveData<>();
      // A stores emission means the load started by selectCoupon has finished, so progress is
      // hidden and loaded flips to true; the list itself is not kept here.
      io.reactivex.disposables.Disposable disposable = this.getStoreModel().getStoresSubject().subscribe(new io.reactivex.functions.Consumer<List<StoreData>>() {
         @Override
         public final void accept(List<StoreData> stores) {
            CouponStoreListViewModel.this.getProgress().postValue(false);
            CouponStoreListViewModel.this.getLoaded().postValue(true);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(disposable, "storeModel.storeDataList\u2026postValue(true)\n        }");
      DisposableKt.addTo(disposable, this.disposables);
      // Any repository error ends the pending load: progress is hidden and the error's message is
      // published for display.
      disposable = this.getStoreModel().getErrorSubject().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
         @Override
         public final void accept(ErrorData error) {
            CouponStoreListViewModel.this.getProgress().postValue(false);
            CouponStoreListViewModel.this.getErrorMessage().postValue(error.getMessage());
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(disposable, "storeModel.onError.subsc\u2026lue(it.message)\n        }");
      DisposableKt.addTo(disposable, this.disposables);
      // Seeds loaded with false so observers do not navigate before a load; postValue applies it
      // on a later main-thread pass, not immediately.
      this.loaded.postValue(false);
   }

   /**
    * The Lazy resolves the Kodein instance on first access and returns that same value on later
    * calls.
    */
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
    * Once the CompositeDisposable is disposed, anything later added to it is disposed at once, so
    * this object cannot resume listening.
    */
   public final void clear() {
      this.getCouponModel().clearCouponDetail();
      this.disposables.dispose();
   }

   public final CouponDetailData2 getSelectedCoupon() {
      return this.getCouponModel().getCouponDetail();
   }

   /**
    * Shows progress before asking the repository to load stores for this coupon id; completion
    * arrives through the stores or error subscription, not a return value.
    */
   public final void selectCoupon(String couponId) {
      Intrinsics.checkParameterIsNotNull(couponId, "couponId");
      this.progress.postValue(true);
      this.getStoreModel().loadCouponStores(couponId);
   }

   public final MutableLiveData<String> getErrorMessage() {
      return this.errorMessage;
   }

   public final MutableLiveData<Boolean> getLoaded() {
      return this.loaded;
   }

   public final MutableLiveData<Boolean> getProgress() {
      return this.progress;
   }

   /**
    * Asks the menu model to navigate to the COUPON_STORE_LIST item from the given activity.
    */
   public final void openStoreList(Activity activity) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      this.getMenuModel().navigate(activity, MenuModel.MenuItems.COUPON_STORE_LIST);
   }

   public final void setScreenTitle(String title) {
      Intrinsics.checkParameterIsNotNull(title, "title");
      this.getMenuModel().setTitle(title);
   }

   /**
    * Returns a fixed label followed by the coupon's formatted use date, or null when there is no
    * selected coupon or the date is null or empty; for a date string "X" the result is the label
    * then "X", for "" it is null.
    */
   public final String getUsageDateText() {
      CouponDetailData2 coupon = this.getSelectedCoupon();
      String useDate;
      if (coupon != null) {
         useDate = coupon.getFormatUseDt();
      } else {
         useDate = null;
      }

      boolean isEmpty;
      if (useDate != null && useDate.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      if (!isEmpty) {
         return "ご利用日時：" + useDate;
      } else {
         return null;
      }
   }
}
