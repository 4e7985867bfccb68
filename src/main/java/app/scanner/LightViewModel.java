/*
 * Holds state for a screen that adds several goods codes at once. addGoodCodes turns loading on
 * and passes the codes to the repository's multi-bookmark call. The repository's add-done stream
 * and its general error stream later turn loading off and publish either a result or an error
 * message. The repository is resolved lazily from the application's Kodein container, first in the
 * constructor where both subscriptions are made. A light on/off flag and a visibility value are
 * kept for the view, and the subscriptions end only when dispose() is called.
 */
package app.scanner;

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

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class LightViewModel extends androidx.lifecycle.AndroidViewModel {

    static final KProperty[] propertyDelegates;
    static {
        // A single descriptor at index 0, used by the customerModel delegate and its getter.
        propertyDelegates = new KProperty[] {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LightViewModel.class), "customerModel", "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;"))
        };
    }

    // rx
    private final io.reactivex.disposables.CompositeDisposable disposables;

    // models
    private final Lazy customerModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CustomerModelToken()), null).provideDelegate(this, propertyDelegates[0]);

    // livedata
    private final MutableLiveData<Boolean> lightOn;
    private final MutableLiveData<Integer> visibility;
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<kotlin.Unit> bookmarkResult;
    private final MutableLiveData<String> errorMessage;

    public LightViewModel(@NonNull Application application) {
        super(application);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        lightOn = new MutableLiveData<Boolean>();
        visibility = new MutableLiveData<Integer>();
        loading = new MutableLiveData<Boolean>();
        bookmarkResult = new MutableLiveData<kotlin.Unit>();
        errorMessage = new MutableLiveData<String>();

        // default value
        visibility.setValue(View.GONE);
        lightOn.setValue(Boolean.FALSE);

        io.reactivex.disposables.Disposable bookmarkDone = this.getCustomerModel().getAddBookmarkDone().subscribe(new Consumer<kotlin.Unit>() {
            @Override
            public final void accept(kotlin.Unit it) {
                // loading off, show bookmark result
                loading.postValue(false);
                bookmarkResult.postValue(it);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(bookmarkDone, "customerModel.addBookmar\u2026s.postValue(it)\n        }");
        DisposableKt.addTo(bookmarkDone, disposables);

        // Every error on the shared general stream is shown here, whatever method raised it, and
        // it also clears loading.
        io.reactivex.disposables.Disposable onError = this.getCustomerModel().getGeneralErrors().subscribe(new Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData it) {
                // loading off, show error
                loading.postValue(false);
                errorMessage.postValue(it.getMessage());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(onError, "customerModel.onError.su\u2026lue(it.message)\n        }");
        DisposableKt.addTo(onError, disposables);
    }

    //region public
    public final void dispose() {
        // Disposes all collected subscriptions; any disposable added to the container afterwards
        // is disposed at once.
        disposables.dispose();
    }

    public final void addGoodCodes(String goodCodes) {
        Intrinsics.checkParameterIsNotNull(goodCodes, "goodCodes");
        // Loading is raised before the request and lowered only by one of the two subscriptions.
        loading.postValue(true);
        this.getCustomerModel().addMultiBookmark(goodCodes);
    }

    public final MutableLiveData<Integer> getVisibility() {
        return visibility;
    }
    public final MutableLiveData<Boolean> getLightOn() {
        return lightOn;
    }
    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }
    public final MutableLiveData<kotlin.Unit> getBookmarkResult() {
        return bookmarkResult;
    }
    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final void setVisible(boolean visible) {
        // True maps to View.VISIBLE and false to View.GONE, which is also the starting value.
        visibility.setValue(visible ? View.VISIBLE : View.GONE);
    }

    public final void toggleLight() {
        Boolean value = lightOn.getValue();

        if (value == null) {
            value = Boolean.FALSE;
        }
        Intrinsics.checkExpressionValueIsNotNull(value, "lightOn.value ?: false");
        boolean booleanValue = value.booleanValue();
        lightOn.postValue(!booleanValue);
    }
    //endregion

    //region private
    private final MemberRepository getCustomerModel() {
        // The first call resolves the repository; the Lazy returns that same instance afterwards.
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
