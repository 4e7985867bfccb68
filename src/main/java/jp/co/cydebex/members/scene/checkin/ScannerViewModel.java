/*
 * Drives the check-in QR scanner screen through LiveData. When it is built, it subscribes to the
 * member repository's check-in stream and its general-error stream. onCodeScanned turns loading on
 * and asks the repository to check in. Whichever stream answers turns loading off and publishes
 * either the check-in data or the error message. The repository is resolved lazily through Kodein,
 * and the owner should call release to end both subscriptions.
 */
package jp.co.cydebex.members.scene.checkin;

import kotlin.reflect.KProperty;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.member.repo.MemberRepository;
import app.model.ErrorData;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Lazy;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.CheckinData;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * View model of the check-in QR scanner: a scanned check-in id goes to the check-in request, and
 * its answer or error is handed to the screen. The flash state is both the torch and the flash
 * button's icon.
 */
public final class ScannerViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Property entry for customerModel. Index 0 must match the index read in getCustomerModel().
     */
    static final KProperty[] propertyDelegates;
    static {
        // This array is built in the static block before any instance exists, because the instance
        // initializer of customerModel$delegate reads propertyDelegates[0].
        propertyDelegates = new KProperty[] {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScannerViewModel.class), "customerModel", "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;"))
        };
    }

    // rx
    private final io.reactivex.disposables.CompositeDisposable disposables;

    // models
    private final Lazy customerModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CustomerModelToken()), null).provideDelegate(this, propertyDelegates[0]);

    // livedata
    private final MutableLiveData<Boolean> flashOn;
    /**
     * Holds View.VISIBLE or View.GONE for the flash button; only the GONE default and setHasFlash
     * write it.
     */
    private final MutableLiveData<Integer> visibility;
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<CheckinData> checkinData;
    /**
     * Receives the message of each ErrorData on the repository's general error stream while this
     * model is subscribed.
     */
    private final MutableLiveData<String> errorMessage;

    public ScannerViewModel(@NonNull Application application) {
        super(application);
        // The composite must exist before the constructor's subscriptions are added to it below.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        flashOn = new MutableLiveData<Boolean>();
        visibility = new MutableLiveData<Integer>();
        loading = new MutableLiveData<Boolean>();
        checkinData = new MutableLiveData<CheckinData>();
        errorMessage = new MutableLiveData<String>();

        // default value
        visibility.setValue(View.GONE);
        // The flash starts off, so the first toggleFlash call turns it on.
        flashOn.setValue(Boolean.FALSE);

        // A check-in answer ends loading and is published for the result screen.
        io.reactivex.disposables.Disposable checkin = this.getCustomerModel().getCheckinEvents().subscribe(new Consumer<CheckinData>() {
            @Override
            public final void accept(CheckinData it) {
                // postValue rather than setValue, because the thread this callback runs on is not
                // fixed here; postValue hands the value over to the main thread.
                loading.postValue(false);
                checkinData.postValue(it);
            }
        });
        // Adding the subscription to the composite lets release() end it together with the error
        // subscription.
        DisposableKt.addTo(checkin, disposables);

        io.reactivex.disposables.Disposable onError = this.getCustomerModel().getGeneralErrors().subscribe(new Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData it) {
                // loading off, show error
                loading.postValue(false);
                errorMessage.postValue(it.getMessage());
            }
        });
        DisposableKt.addTo(onError, disposables);
    }

    //region public
    public final void release() {
        // After this call, check-in answers and errors no longer reach the LiveData fields.
        disposables.dispose();
    }

    public final void onCodeScanned(String checkinId) {
        Intrinsics.checkParameterIsNotNull(checkinId, "checkinId");
        // Only a check-in answer or a general error turns loading off again.
        loading.postValue(true);
        this.getCustomerModel().checkIn(checkinId);
    }

    public final MutableLiveData<Integer> getVisibility() {
        return visibility;
    }
    public final MutableLiveData<Boolean> isFlashOn() {
        return flashOn;
    }
    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }
    public final MutableLiveData<CheckinData> getCheckinData() {
        return checkinData;
    }
    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Without a flash the button is GONE.
     */
    public final void setHasFlash(boolean hasFlash) {
        // setValue must run on the main thread, unlike the postValue calls elsewhere in this
        // class.
        visibility.setValue(hasFlash ? View.VISIBLE : View.GONE);
    }

    public final void toggleFlash() {
        Boolean value = flashOn.getValue();

        if (value == null) {
            value = Boolean.FALSE;
        }
        // A missing value counts as off. Because the new state is posted, getValue still returns
        // the old state until the main thread applies it.
        flashOn.postValue(!value.booleanValue());
    }
    //endregion

    //region private
    private final MemberRepository getCustomerModel() {
        // On first access, the Kodein delegate resolves the MemberRepository and then reuses it;
        // the constructor's subscriptions are that first access.
        Lazy lazy = customerModel$delegate;
        KProperty property = propertyDelegates[0];
        return (MemberRepository) lazy.getValue();
    }
    //endregion

    //region tokens
    // type token for the dependency lookup
    public static final class CustomerModelToken extends TypeReference<MemberRepository> {
    }
    //endregion
}
