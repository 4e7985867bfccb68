/*
 * Drives the check-in result screen through LiveData that the layout binds. The constructor
 * subscribes to three streams of the member repository, which Kodein resolves lazily. An add-point
 * event posts the points as title and asks for a fresh balance, the balance event posts it as
 * subtitle, and a general error posts its message. The screen reports the outcome through
 * setSuccess, setCheckinStore and one of showSuccessView or showFailureView, and only the success
 * path asks the repository to add points. All subscriptions share one CompositeDisposable that
 * release ends.
 */
package jp.co.cydebex.members.scene.checkin;

import kotlin.reflect.KProperty;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.member.repo.MemberRepository;
import app.model.CustomerPointData;
import app.model.ErrorData;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Lazy;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.AddPointData;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * View model of the check-in result. A successful check-in adds the points it earned (addpoint),
 * and the screen shows the store, the points added and then the member's balance (subtitle, from
 * the point load once the points are added); a failed one shows the failure view. The layout also
 * binds hint, which no check-in answer fills.
 */
public final class ScreenViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Property entry for customerModel. Index 0 must match the index read in getCustomerModel().
     */
    static final KProperty[] propertyDelegates;
    static {
        // Filled in the static initializer, so the array exists before any instance field
        // initializer reads element 0 to bind the repository delegate.
        propertyDelegates = new KProperty[] {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScreenViewModel.class), "customerModel", "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;"))
        };
    }

    // rx
    private final io.reactivex.disposables.CompositeDisposable disposables;

    // models
    private final Lazy customerModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CustomerModelToken()), null).provideDelegate(this, propertyDelegates[0]);

    // livedata
    private final MutableLiveData<Boolean> success;
    /**
     * Set only by showSuccessView (true) and showFailureView (false); success is separate and
     * holds what setSuccess was told.
     */
    private final MutableLiveData<Boolean> flag;
    /**
     * Points from the last add-point event, as text: an event carrying 50 posts "50".
     */
    private final MutableLiveData<String> title;
    /**
     * Balance text from the point load that each add-point event starts.
     */
    private final MutableLiveData<String> subtitle;
    private final MutableLiveData<String> hint;
    /**
     * Store name given to setCheckinStore.
     */
    private final MutableLiveData<String> detail;
    /**
     * Message of each general error the repository emits.
     */
    private final MutableLiveData<String> errorMessage;

    /**
     * The delegate field initializer has already run when this body starts, so getCustomerModel
     * can resolve the repository here.
     */
    public ScreenViewModel(@NonNull Application application) {
        super(application);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        success = new MutableLiveData<Boolean>();
        flag = new MutableLiveData<Boolean>();
        title = new MutableLiveData<String>();
        subtitle = new MutableLiveData<String>();
        hint = new MutableLiveData<String>();
        detail = new MutableLiveData<String>();
        errorMessage = new MutableLiveData<String>();

        // The points added are shown as the title; the balance they make is loaded after them.
        io.reactivex.disposables.Disposable addPoint = this.getCustomerModel().getAddPointEvents().subscribe(new Consumer<AddPointData>() {
            @Override
            public final void accept(AddPointData it) {
                // postValue, because the event may arrive off the main thread; if several arrive
                // before the main thread runs, only the last one is delivered.
                title.postValue(String.valueOf(it.getPoint()));
                // The balance is requested only after the add-point answer, so it is read after
                // the points were added; its answer comes through the point events subscribed
                // below.
                getCustomerModel().fetchPoints();
            }
        });
        // Every subscription goes into disposables so that release can end them all at once.
        DisposableKt.addTo(addPoint, disposables);

        // The balance is shown as the subtitle.
        io.reactivex.disposables.Disposable points = this.getCustomerModel().getPointEvents().subscribe(new Consumer<CustomerPointData>() {
            @Override
            public final void accept(CustomerPointData it) {
                subtitle.postValue(it.getPoint());
            }
        });
        DisposableKt.addTo(points, disposables);

        // No other LiveData is reset on an error, so title and subtitle keep their last values
        // next to the message.
        io.reactivex.disposables.Disposable onError = this.getCustomerModel().getGeneralErrors().subscribe(new Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData it) {
                errorMessage.postValue(it.getMessage());
            }
        });
        DisposableKt.addTo(onError, disposables);
    }

    //region public
    public final void release() {
        // The owning screen has to call this, because the view model does not end the
        // subscriptions itself. A disposed CompositeDisposable also disposes anything added later,
        // so the streams cannot be subscribed again.
        disposables.dispose();
    }

    public final void setSuccess(boolean isSuccess) {
        // setValue, so this must be called on the main thread.
        success.setValue(isSuccess);
    }

    public final void setCheckinStore(String checkinStore) {
        // Throws at once for a null store name.
        Intrinsics.checkParameterIsNotNull(checkinStore, "checkinStore");
        detail.setValue(checkinStore);
    }

    public final void showSuccessView() {
        flag.setValue(true);
        // The flag is set before the request, so the success view appears first; points and
        // balance fill in as their events arrive.
        this.getCustomerModel().addPoint();
    }

    public final void showFailureView() {
        // Only the flag changes; no points are added and no balance is loaded.
        flag.setValue(false);
    }

    public final MutableLiveData<Boolean> getSuccess() {
        return success;
    }
    public final MutableLiveData<Boolean> isFlag() {
        return flag;
    }
    public final MutableLiveData<String> getTitle() {
        return title;
    }
    public final MutableLiveData<String> getSubtitle() {
        return subtitle;
    }
    public final MutableLiveData<String> getHint() {
        return hint;
    }
    public final MutableLiveData<String> getDetail() {
        return detail;
    }
    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }
    //endregion

    //region private
    private final MemberRepository getCustomerModel() {
        // The Kodein lazy resolves the repository on the first call and returns the same instance
        // afterwards.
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
