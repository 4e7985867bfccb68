/*
 * Holds the state behind the additional-authentication form and links it to the member repository.
 * The constructor subscribes to the repository's login-status and general-error streams and turns
 * each emission into LiveData updates. authenticate starts a request, and clear ends the whole
 * arrangement. Every LiveData write uses postValue, so the Rx callbacks may run on any thread and
 * observers still get the values on the main thread. The repository comes lazily from Kodein, but
 * the constructor uses it at once, so it is resolved when the model is made.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.model.ErrorData;
import io.reactivex.rxkotlin.DisposableKt;

import jp.co.cydebex.members.MyApplication;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * State of the native additional-authentication form (fragment_auth): the title is the pending
 * mail address the code was sent to, and the input is the code typed into the form.
 */
public final class FormViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Resolved on first access, and the constructor makes that first access.
     */
    private final kotlin.Lazy customerModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CustomerModelTypeRef()), null).provideDelegate(this, delegatedProperties[0]);
    /**
     * Resolved only when setActivityTitle is first called.
     */
    private final kotlin.Lazy menuModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new MenuModelTypeRef()), null).provideDelegate(this, delegatedProperties[1]);

    private MemberRepository getCustomerModel() { kotlin.Lazy lazy$delegate = customerModel$delegate; kotlin.reflect.KProperty p = delegatedProperties[0]; return (MemberRepository) lazy$delegate.getValue(); }
    private MenuModel getMenuModel() { kotlin.Lazy lazy$delegate = menuModel$delegate; kotlin.reflect.KProperty p = delegatedProperties[1]; return (MenuModel) lazy$delegate.getValue(); }

    /**
     * Collects both subscriptions so that clear can end them together. Once disposed, it also
     * disposes anything added later.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Never null; "" when there is no pending mail address.
     */
    private String title = "";
    /**
     * Starts empty and is replaced by setInput. authenticate sends it with no trimming or check.
     */
    private String inputText = "";

    /**
     * These start with no value, so observers get no call until the first post.
     */
    private final MutableLiveData<Boolean> loggedIn = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getLoggedIn() {
        return loggedIn;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final String getTitle() {
        return title;
    }

    public final String getInputText() {
        return inputText;
    }

    public final void setInput(String input) {
        // Kotlin non-null check: a null input throws instead of being stored.
        Intrinsics.checkParameterIsNotNull(input, "<set-?>");
        this.inputText = input;
    }

    public FormViewModel(Application application) {
        super(application);
        // Each login status emission ends loading and forwards the status.
        io.reactivex.disposables.Disposable disposable = getCustomerModel().getLoginStatus().subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean b) {
                // Loading ends on any status, true or false.
                loading.postValue(false);
                loggedIn.postValue(b);
            }
        });
        DisposableKt.addTo(disposable, disposables);

        // Every general error ends loading, but only errors whose method is "auth" reach
        // errorMessage.
        io.reactivex.disposables.Disposable disposable1 = getCustomerModel().getGeneralErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                loading.postValue(false);
                // Errors from other calls still clear loading, but their message is not posted
                // here. For example, an error whose method is "validateCustomer" only hides the
                // bar.
                if (Intrinsics.areEqual(error.getMethod(), "auth")) {
                    errorMessage.postValue(error.getMessage());
                }
            }
        });
        DisposableKt.addTo(disposable1, disposables);
        // Read once at construction, so a later change to the pending address does not update
        // title.
        String mailAddress = getCustomerModel().getPendingMailAddress();
        this.title = mailAddress == null ? "" : mailAddress;
    }

    public final void setActivityTitle(String title) {
        // Resolves the menu model on first use and hands it the text unchanged.
        getMenuModel().setTitle(title);
    }

    /**
     * Sends the code as typed; loading stays true until a login status or general error clears it.
     */
    public final void authenticate() {
        loading.postValue(true);
        // inputText goes out unchanged, empty if nothing was typed.
        getCustomerModel().authorize(inputText);
    }

    public final void clear() {
        // Clears the repository's pending address first, so a FormViewModel made later starts with
        // an empty title.
        getCustomerModel().clearPendingMailAddress();
        // A disposed CompositeDisposable cannot be reused, so this instance cannot restart its
        // subscriptions.
        disposables.dispose();
    }

    /**
     * Metadata for the two Kodein delegates, indexed 0 and 1 in field order.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FormViewModel.class), "customerModel", "getCustomerModel()Lapp/member/repo/MemberRepository;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FormViewModel.class), "menuModel", "getMenuModel()Lapp/member/repo/MenuModel;"))
    };
}
