/*
 * Bridges a coupon model taken from the Kodein container to LiveData that the UI can observe. The
 * constructor sets up lazy delegates for the models, then subscribes once to three streams of the
 * coupon model: the coupon list, the coupon detail and errors. Each callback posts FALSE to the
 * loading LiveData before posting its own payload, so any of the three outcomes ends a loading
 * state. All three subscriptions are collected in one CompositeDisposable, and onCleared ends them
 * together.
 */
package coupon;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.CouponDetailData2;
import app.model.ErrorData;
import app.member.repo.CouponViewModel;
import app.member.repo.MenuModel;

import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.CouponData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final  class CouponListViewModel extends AndroidViewModel {
    /**
     * Property descriptors handed to provideDelegate. Index 0 pairs with the menu model delegate
     * and index 1 with the coupon model delegate, so the order here must match the constructor and
     * getCouponModel.
     */
    static final kotlin.reflect.KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponListViewModel.class), "menuModel",
            "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponListViewModel.class), "couponModel",
            "getCouponModel()Ljp/co/cydebex/members/model/CouponModel;"))};
    /**
     * Holds every subscription made in the constructor, so one clear in onCleared stops them all.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Lazy handles from Kodein; getCouponModel reads the coupon one through getValue, and the
     * constructor does so three times.
     */
    private final kotlin.Lazy menuModelDelegate;
    private final kotlin.Lazy couponModelDelegate;
    private final MutableLiveData<List<CouponData>> couponListLiveData;
    private final MutableLiveData<CouponDetailData2> couponDetailLiveData;
    private final MutableLiveData<String> errorMessageLiveData;
    private final MutableLiveData<Boolean> loadingLiveData;

    public CouponListViewModel(Application application) {
        super(application);
        // Both delegates are assigned before the subscriptions below, because getCouponModel reads
        // couponModelDelegate as soon as the first subscribe call is built.
        this.menuModelDelegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new MenuModelToken()), null).provideDelegate(this, propertyDelegates[0]);
        this.couponModelDelegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CouponModelToken()), null).provideDelegate(this, propertyDelegates[1]);
        // The LiveData objects are created before subscribing, since a stream that emits during
        // subscribe calls the getters for them at once.
        this.couponListLiveData = new MutableLiveData<>();
        this.couponDetailLiveData = new MutableLiveData<>();
        this.errorMessageLiveData = new MutableLiveData<>();
        this.loadingLiveData = new MutableLiveData<>();
        io.reactivex.disposables.Disposable disposable;
        // postValue lets values arrive from any thread. If several are posted before the main
        // thread runs, observers see only the last one.
        disposable = this.getCouponModel().getCouponList().subscribe(new io.reactivex.functions.Consumer() {
            public final void accept(List<CouponData> it) {
                CouponListViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                CouponListViewModel.this.getCouponListLiveData().postValue(it);
            }

            // Bridge for the raw Consumer type: RxJava calls accept with an Object, which is cast
            // to a list and passed to the typed accept above.
            @Override
            @SuppressWarnings("unchecked")
            public void accept(Object o) {
                accept((List<CouponData>) o);
            }
        });
        // Fails fast if subscribe returned null, before the disposable is added to the composite.
        Intrinsics.checkExpressionValueIsNotNull(disposable, "couponModel.couponList.s\u2026t.postValue(it)\n        }");
        // addTo puts the subscription into disposables, so onCleared can end it.
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
        disposable = this.getCouponModel().observeCouponDetail().subscribe(new io.reactivex.functions.Consumer<CouponDetailData2>() {
            @Override
            public final void accept(CouponDetailData2 it) {
                CouponListViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                CouponListViewModel.this.getCouponDetailLiveData().postValue(it);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "couponModel.couponDetail\u2026l.postValue(it)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
        disposable = this.getCouponModel().getErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData it) {
                CouponListViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                // Only the message of each ErrorData is forwarded, and loading is turned off just
                // as it is for a successful result.
                CouponListViewModel.this.getErrorMessageLiveData().postValue(it.getMessage());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "couponModel.onError.subs\u2026lue(it.message)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
    }

    /**
     * Every call goes through the same Lazy, so all callers get one shared model instance.
     */
    private final CouponViewModel getCouponModel() {
        kotlin.Lazy delegate = this.couponModelDelegate;
        kotlin.reflect.KProperty property = propertyDelegates[1];
        return (CouponViewModel) delegate.getValue();
    }

    public final MutableLiveData<List<CouponData>> getCouponListLiveData() {
        return this.couponListLiveData;
    }

    public final MutableLiveData<CouponDetailData2> getCouponDetailLiveData() {
        return this.couponDetailLiveData;
    }

    public final MutableLiveData<String> getErrorMessageLiveData() {
        return this.errorMessageLiveData;
    }

    public final MutableLiveData<Boolean> getLoadingLiveData() {
        return this.loadingLiveData;
    }

    @Override
    protected void onCleared() {
        // Clearing stops the three streams from posting into LiveData after the ViewModel is gone,
        // and it leaves the composite reusable.
        this.disposables.clear();
        super.onCleared();
    }

    /**
     * Type tokens that keep the generic type at runtime so Kodein can find the binding:
     * MenuModelToken resolves MenuModel, and CouponModelToken resolves CouponViewModel.
     */
    public static final class MenuModelToken extends TypeReference<MenuModel> {
    }

    public static final class CouponModelToken extends TypeReference<CouponViewModel> {
    }
}
