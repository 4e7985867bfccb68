package app.scanner;

import app.property.g_2;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.u_2;

import app.member.repo.MemberRepository;
import app.model.BookmarkErrorData;
import app.rx.DisposableExtensions;

import ja.h_2;

import jp.co.cydebex.members.MyApplication;

import o8.d_2;

import va.k_2;
import va.q_2;
import va.v_2;

import zb.c0_2;
import zb.g0_2;
import zb.o_2;

public final class BarcodeViewModel extends androidx.lifecycle.a_2 {

    /**
     * Property entry for customerModel. Index 0 must match the index read in getCustomerModel().
     */
    static final g_2[] propertyDelegates;
    static {
        propertyDelegates = new g_2[] {
            v_2.e(new q_2(v_2.b(BarcodeViewModel.class), "customerModel", "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;"))
        };
    }

    // rx
    private final m8.a_2 disposables;

    // models
    private final h_2 customerModel$delegate = o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new CustomerModelToken()), null).c(this, propertyDelegates[0]);

    // livedata
    private final u_2<Boolean> lightOn;
    private final u_2<Integer> visibility;
    private final u_2<Boolean> loading;
    private final u_2<ja.v_2> bookmarkResult;
    private final u_2<String> errorMessage;

    public BarcodeViewModel(@NonNull Application application) {
        super(application);
        disposables = new m8.a_2();
        lightOn = new u_2<Boolean>();
        visibility = new u_2<Integer>();
        loading = new u_2<Boolean>();
        bookmarkResult = new u_2<ja.v_2>();
        errorMessage = new u_2<String>();

        // default value
        visibility.m(View.GONE);
        lightOn.m(Boolean.FALSE);

        // Listens to the other-code completion stream, not the add-bookmark stream. Loading is
        // cleared before the result is published.
        m8.b_2 bookmarkDone = this.getCustomerModel().getOtherCodeBookmarkDone().o(new d_2<ja.v_2>() {
            @Override
            public final void accept(ja.v_2 it) {
                // loading off, show bookmark result
                loading.k(false);
                bookmarkResult.k(it);
            }
        });
        k_2.b(bookmarkDone, "customerModel.addBookmar\u2026s.postValue(it)\n        }");
        DisposableExtensions.addTo(bookmarkDone, disposables);

        // Errors from adding by code carry a nested error, and its message is what gets shown.
        // Loading ends either way.
        m8.b_2 onError = this.getCustomerModel().getAddBookmarkByCodeErrors().o(new d_2<BookmarkErrorData>() {
            @Override
            public final void accept(BookmarkErrorData it) {
                // loading off, show error
                loading.k(false);
                errorMessage.k(it.getError().getMessage());
            }
        });
        k_2.b(onError, "customerModel.addBookmar\u2026.error.message)\n        }");
        DisposableExtensions.addTo(onError, disposables);
    }

    //region public
    public final void dispose() {
        disposables.d();
    }

    public final void addBarcode(String goodBarcode) {
        k_2.f(goodBarcode, "goodBarcode");
        // Loading is set before the request and cleared only by the completion or the by-code
        // error subscription.
        loading.k(true);
        this.getCustomerModel().addBookmarkByOtherCode2(goodBarcode);
    }

    public final u_2<Integer> getVisibility() {
        return visibility;
    }
    public final u_2<Boolean> getLightOn() {
        return lightOn;
    }
    public final u_2<String> getErrorMessage() {
        return errorMessage;
    }
    public final u_2<ja.v_2> getBookmarkResult() {
        return bookmarkResult;
    }
    public final u_2<Boolean> getLoading() {
        return loading;
    }

    /**
     * Hidden uses GONE rather than INVISIBLE, so the view takes no layout space.
     */
    public final void setVisible(boolean visible) {
        visibility.m(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A missing value counts as off. From the initial FALSE, the first toggle turns the light on.
     */
    public final void toggleLight() {
        Boolean value = lightOn.e();

        if (value == null) {
            value = Boolean.FALSE;
        }
        k_2.b(value, "lightOn.value ?: false");
        boolean booleanValue = value.booleanValue();
        lightOn.k(!booleanValue);
    }
    //endregion

    //region private
    private final MemberRepository getCustomerModel() {
        h_2 lazy = customerModel$delegate;
        g_2 property = propertyDelegates[0];
        return (MemberRepository) lazy.getValue();
    }
    //endregion

    //region tokens
    // type token for the dependency lookup
    public static final class CustomerModelToken extends c0_2<MemberRepository> {
    }
    //endregion
}
