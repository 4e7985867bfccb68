/*
 * View model for the store list screen. It gets StoreRepository and MenuModel lazily from the
 * application's Kodein container, and its constructor subscribes to the repository's store,
 * nearby-store and error streams, reposting each emission into LiveData. loadStores and search
 * only start repository work; results come back through those subscriptions.
 */
package app.location.store;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.member.repo.MenuModel;
import app.member.repo.StoreRepository;
import app.model.ErrorData;
import app.model.StoreData;
import app.model.StoreWithDistance;
import kotlin.reflect.KProperty;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.List;

import jp.co.cydebex.members.MyApplication;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinProperty;

public final class StoreViewModel extends AndroidViewModel {
    /**
     * Property metadata passed to provideDelegate: index 0 belongs to storeModel and index 1 to
     * menuModel, matching the constructor's use.
     */
    static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreViewModel.class), "storeModel",
                    "getStoreModel()Ljp/co/cydebex/members/model/StoreModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreViewModel.class), "menuModel",
                    "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;"))};

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Lazy storeModel;
    private final Lazy menuModel;
    private final MutableLiveData<List<StoreData>> storeList;
    private final MutableLiveData<List<StoreWithDistance>> nearStoreList;
    private final MutableLiveData<String> errorMessage;
    private final MutableLiveData<Boolean> loading;

    public StoreViewModel(Application application) {
        super(application);
        MyApplication.Companion companion = MyApplication.Companion;
        // The token subclass keeps the generic type so Kodein can match the StoreRepository
        // binding, with a null tag.
        KodeinProperty property = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new StoreModelToken()), null);
        KProperty[] properties = delegatedProperties;
        storeModel = property.provideDelegate(this, properties[0]);
        menuModel = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new MenuModelToken()), null).provideDelegate(this, properties[1]);
        storeList = new MutableLiveData<>();
        nearStoreList = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        loading = new MutableLiveData<>();

        // Calling getStoreModel here makes the lazy repository resolve during construction, so the
        // container must already be ready when the view model is created.
        Disposable storeListDisposable = getStoreModel().getStoresSubject().subscribe(new Consumer<List<StoreData>>() {
            @Override
            public final void accept(List<StoreData> list) {
                // postValue lets emissions arrive from any thread; if several are posted before
                // the main thread runs, only the latest is delivered.
                StoreViewModel.this.getLoading().postValue(Boolean.FALSE);
                StoreViewModel.this.getStoreList().postValue(list);
            }
        });
        DisposableKt.addTo(storeListDisposable, disposables);

        Disposable nearStoreListDisposable = getStoreModel().getNearbyStoresSubject().subscribe(new Consumer<List<StoreWithDistance>>() {
            @Override
            public final void accept(List<StoreWithDistance> list) {
                // Nearby results leave loading unchanged; only a full list or an error ends the
                // loading state.
                StoreViewModel.this.getNearStoreList().postValue(list);
            }
        });
        DisposableKt.addTo(nearStoreListDisposable, disposables);

        Disposable errorDisposable = getStoreModel().getErrorSubject().subscribe(new Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                StoreViewModel.this.getLoading().postValue(Boolean.FALSE);
                StoreViewModel.this.getErrorMessage().postValue(error.getMessage());
            }
        });
        DisposableKt.addTo(errorDisposable, disposables);
    }

    private final MenuModel getMenuModel() {
        return (MenuModel) menuModel.getValue();
    }

    // Default-argument bridge: a set bit in mask means that argument was omitted.
    public static void loadStores$default(StoreViewModel viewModel, Double latitude, Double longitude, int mask, Object unused) {
        // For example, mask 2 keeps latitude and passes null for longitude, and mask 3 calls
        // loadStores(null, null).
        viewModel.loadStores((mask & 1) != 0 ? null : latitude, (mask & 2) != 0 ? null : longitude);
    }

    private final StoreRepository getStoreModel() {
        return (StoreRepository) storeModel.getValue();
    }

    /**
     * Clearing disposes the three subscriptions, and they are created only in the constructor, so
     * the LiveData stop updating after this call.
     */
    public final void clearDisposables() {
        disposables.clear();
    }

    public final MutableLiveData<List<StoreWithDistance>> getNearStoreList() {
        return nearStoreList;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public final MutableLiveData<List<StoreData>> getStoreList() {
        return storeList;
    }

    public final void loadStores(Double latitude, Double longitude) {
        // Loading is raised before the request and lowered later by the next store list or error
        // emission, not by this method.
        loading.postValue(Boolean.TRUE);
        getStoreModel().loadStoresNear(latitude, longitude);
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final void search(String text) {
        // One query refreshes both the full and the nearby results, each returning through its own
        // subscription.
        getStoreModel().searchStores(text);
        getStoreModel().searchNearbyStores(text);
    }

    public final void setMenuTitle(String title) {
        // The menu model is not touched in the constructor, so the first call here resolves it.
        getMenuModel().setTitle(title);
    }
}
