package app.scanner;

import app.property.g_2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.u_2;

import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.model.BookmarkErrorData;
import app.model.ErrorData;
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

/**
 * <p>
 *     provide functions to handle bookmark model
 */
public final class BookmarkListViewModel extends androidx.lifecycle.a_2 {

    /**
     * Order is fixed: index 0 is menuModel and index 1 is customerModel, matching the reads in the
     * two getters below.
     */
    static final g_2[] propertyDelegates;
    static {
        propertyDelegates = new g_2[] {
            v_2.e(new q_2(v_2.b(BookmarkListViewModel.class), "menuModel",
                "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")),
            v_2.e(new q_2(v_2.b(BookmarkListViewModel.class), "customerModel",
                "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;"))
        };
    }

    // models
    private final h_2 menuModel$delegate = o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new MenuModelToken()), null).c(this, propertyDelegates[0]);
    private final h_2 customerModel$delegate = o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new CustomerModelToken()), null).c(this, propertyDelegates[1]);

    // rx
    private final m8.a_2 disposables;

    // livedata
    private final c9.b_2<ja.v_2> refreshSubject;

    private final u_2<String> bookmarkTitleData;

    private final LiveData<String> bookmarkTitle;

    private final u_2<BookmarkErrorData> deleteResult;
    private final LiveData<BookmarkErrorData> deleteResultLive;

    private final u_2<String> bookmarkError;
    private final LiveData<String> bookmarkErrorLive;

    public BookmarkListViewModel(@NonNull Application application) {
        super(application);
        disposables = new m8.a_2();

        // The refresh signal carries no data. Each emission only means the bookmarks changed.
        c9.b_2<ja.v_2> w = c9.b_2.w();
        k_2.b(w, "PublishSubject.create<Unit>()");
        refreshSubject = w;

        // The mutable holders stay private, and the getters expose them only as LiveData.
        bookmarkTitleData = new u_2<String>();
        bookmarkTitle = bookmarkTitleData;

        deleteResult = new u_2<BookmarkErrorData>();
        deleteResultLive = deleteResult;

        bookmarkError = new u_2<String>();
        bookmarkErrorLive = bookmarkError;

        // Subscriptions are made once, in the constructor, and all are held in disposables.
        addDisposables();
    }

    private void addDisposables() {

        // Each bookmark event sets the title before the refresh signal fires, so refresh listeners
        // already see the new title.
        m8.b_2 bookmarkDisposable = this.getCustomerModel().getBookmarkEvents().o(new d_2<String>() {
            @Override
            public final void accept(String it) {
                bookmarkTitleData.k(it);
                refreshSubject.h(ja.v_2.a);
            }
        });
        k_2.b(bookmarkDisposable, "customerModel.getBookmar\u2026ss.onNext(Unit)\n        }");
        DisposableExtensions.addTo(bookmarkDisposable, disposables);

        // Delete errors are forwarded unchanged to deleteResult.
        m8.b_2 deleteDisposable = this.getCustomerModel().getDeleteBookmarkErrors().o(new d_2<BookmarkErrorData>() {
            @Override
            public final void accept(BookmarkErrorData err) {
                deleteResult.k(err);
            }
        });
        k_2.b(deleteDisposable, "customerModel.deleteBook\u2026r.postValue(it)\n        }");
        DisposableExtensions.addTo(deleteDisposable, disposables);

        // Errors are filtered on their method name against "getBookmark". Only matching ones
        // update bookmarkError, and all others are ignored here.
        m8.b_2 errorDisposable = this.getCustomerModel().getGeneralErrors().o(new d_2<ErrorData>() {
            @Override
            public final void accept(ErrorData err) {
                if (k_2.a(err.getMethod(), "getBookmark")) {
                    bookmarkError.k(err.getMessage());
                }
            }
        });
        k_2.b(errorDisposable, "customerModel.onError.su\u2026)\n            }\n        }");
        DisposableExtensions.addTo(errorDisposable, disposables);
    }

    //region public
    public final void addBookmark(String goods) {
        k_2.f(goods, "goods");
        this.getCustomerModel().deleteBookmark2(goods);
    }

    public final LiveData<String> getBookmarkTitle() {
        return bookmarkTitle;
    }

    // asks the model to reload the bookmarks
    public final void refreshBookmarks() {
        this.getCustomerModel().fetchBookmarks();
    }

    public final LiveData<BookmarkErrorData> getDeleteResult() {
        return deleteResultLive;
    }

    public final c9.b_2<ja.v_2> getRefreshSignal() {
        return refreshSubject;
    }

    public final LiveData<String> getBookmarkError() {
        return bookmarkErrorLive;
    }
    //endregion

    //region private
    private final MemberRepository getCustomerModel() {
        h_2 lazy = customerModel$delegate;
        g_2 property = propertyDelegates[1];
        return (MemberRepository) lazy.getValue();
    }

    /**
     * Reads entry 0, the menuModel property.
     */
    private final MenuModel getMenuModel() {
        h_2 lazy = menuModel$delegate;
        g_2 property = propertyDelegates[0];
        return (MenuModel) lazy.getValue();
    }
    //endregion

    //region tokens
    // type tokens for the dependency lookup
    public static final class CustomerModelToken extends c0_2<MemberRepository> { }
    public static final class MenuModelToken extends c0_2<MenuModel> { }
    //endregion

    public final void renameMenu(final String newName) {
        // Only the menu model changes here. No refresh signal is sent.
        k_2.f(newName, "title");
        this.getMenuModel().setTitle(newName);
    }

}
