/*
 * Shows the member's order history by relaying two MemberRepository streams into LiveData. load
 * raises the loading flag and asks the repository to fetch. The answer does not come back from
 * that call but through getOrderHistoryEvents, which posts the items, or through the shared error
 * stream, which posts the message. Either path lowers the flag again. The title goes to MenuModel,
 * and both subscriptions end in onCleared.
 */
package history;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.model.ErrorData;

import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.OrderHistoryData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * The member's order history: the ordered goods, the loading state and the error message of a
 * failed fetch.
 */
public final class OrderHistoryViewModel extends AndroidViewModel {
    /**
     * Descriptors for the delegates: index 0 is customerModel and index 1 is menuModel. This order
     * must match the delegates below.
     */
    static final kotlin.reflect.KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OrderHistoryViewModel.class), "customerModel",
            "getCustomerModel()Lapp/member/repo/MemberRepository;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OrderHistoryViewModel.class), "menuModel",
            "getMenuModel()Lapp/member/repo/MenuModel;"))};
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final kotlin.Lazy customerModelDelegate;
    private final kotlin.Lazy menuModelDelegate;
    private final MutableLiveData<List<OrderHistoryData>> items;
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<String> errorMessage;

    public OrderHistoryViewModel(Application application) {
        super(application);
        // Both delegates are set before the subscriptions below, which already read
        // getCustomerModel; the lazy value is resolved from the application's Kodein container on
        // that first read.
        this.customerModelDelegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CustomerModelToken()), null).provideDelegate(this, propertyDelegates[0]);
        this.menuModelDelegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new MenuModelToken()), null).provideDelegate(this, propertyDelegates[1]);
        this.items = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();
        io.reactivex.disposables.Disposable disposable;
        disposable = this.getCustomerModel().getOrderHistoryEvents().subscribe(new io.reactivex.functions.Consumer<List<OrderHistoryData>>() {
            @Override
            public final void accept(List<OrderHistoryData> it) {
                // Every emission ends the loading state that load started.
                OrderHistoryViewModel.this.getLoading().postValue(Boolean.FALSE);
                // postValue lets the stream emit on any thread; the list replaces the previous one
                // rather than adding to it.
                OrderHistoryViewModel.this.getItems().postValue(it);
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
        disposable = this.getCustomerModel().getGeneralErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                // The repository's error stream is shared; only the order history's own errors are
                // shown here.
                if (Intrinsics.areEqual(error.getMethod(), "getOrderHistory")) {
                    OrderHistoryViewModel.this.getLoading().postValue(Boolean.FALSE);
                    // items keeps its last value, so a failed refresh does not clear the earlier
                    // list.
                    OrderHistoryViewModel.this.getErrorMessage().postValue(error.getMessage());
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
    }

    private final MemberRepository getCustomerModel() {
        return (MemberRepository) this.customerModelDelegate.getValue();
    }

    private final MenuModel getMenuModel() {
        return (MenuModel) this.menuModelDelegate.getValue();
    }

    /**
     * Without forceRefresh the repository answers from its cache when it holds any orders.
     */
    public final void load(boolean forceRefresh) {
        // postValue allows calling load from any thread; the flag is lowered only by the two
        // subscriptions.
        this.loading.postValue(Boolean.TRUE);
        // Nothing comes back from this call: the result arrives through getOrderHistoryEvents or,
        // on failure, through getGeneralErrors.
        this.getCustomerModel().fetchOrderHistory(forceRefresh);
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        // The title is kept by the shared MenuModel, not here.
        this.getMenuModel().setTitle(title);
    }

    public final MutableLiveData<List<OrderHistoryData>> getItems() {
        return this.items;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Ends both constructor subscriptions so nothing posts to this view model after it is
        // cleared.
        this.disposables.dispose();
    }

    /**
     * Subclassing TypeReference keeps MemberRepository as a runtime type argument, which TT reads
     * to look up the binding; MenuModelToken does the same for MenuModel.
     */
    public static final class CustomerModelToken extends TypeReference<MemberRepository> {
    }

    public static final class MenuModelToken extends TypeReference<MenuModel> {
    }
}
