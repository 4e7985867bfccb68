/*
 * Connects a bookmark list screen to the repository. Repository events become LiveData for the
 * view and a PublishSubject refresh signal, while deleteBookmark, refreshBookmarks and renameMenu
 * forward requests to the repository or the menu model. Both models are resolved lazily from the
 * application's Kodein container: the repository on the first subscription in the constructor, the
 * menu model only on the first renameMenu call. Each mutable LiveData is also exposed as a
 * read-only LiveData reference to the same object, and all subscriptions are cleared in onCleared.
 */
package app.scanner;

import kotlin.reflect.KProperty;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.model.BookmarkErrorData;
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

/**
 * <p>
 *     provide functions to handle bookmark model
 */
public final class BookmarkListViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Index 0 describes menuModel and index 1 customerModel; the delegates and getters below must
     * use the same indexes.
     */
    static final KProperty[] propertyDelegates;
    static {
        propertyDelegates = new KProperty[] {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BookmarkListViewModel.class), "menuModel",
                "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BookmarkListViewModel.class), "customerModel",
                "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;"))
        };
    }

    // models
    private final Lazy menuModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new MenuModelToken()), null).provideDelegate(this, propertyDelegates[0]);
    private final Lazy customerModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CustomerModelToken()), null).provideDelegate(this, propertyDelegates[1]);

    // rx
    private final io.reactivex.disposables.CompositeDisposable disposables;

    // livedata
    private final io.reactivex.subjects.PublishSubject<kotlin.Unit> refreshSubject;

    private final MutableLiveData<String> bookmarkTitleData;

    private final LiveData<String> bookmarkTitle;

    private final MutableLiveData<BookmarkErrorData> deleteResult;
    private final LiveData<BookmarkErrorData> deleteResultLive;

    private final MutableLiveData<String> bookmarkError;
    private final LiveData<String> bookmarkErrorLive;

    public BookmarkListViewModel(@NonNull Application application) {
        super(application);
        disposables = new io.reactivex.disposables.CompositeDisposable();

        // A PublishSubject replays nothing, so a view subscribing to getRefreshSignal sees only
        // refreshes raised after it subscribes.
        io.reactivex.subjects.PublishSubject<kotlin.Unit> w = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(w, "PublishSubject.create<Unit>()");
        refreshSubject = w;

        bookmarkTitleData = new MutableLiveData<String>();
        // The read-only field points to the same object, so observers of bookmarkTitle see every
        // post to bookmarkTitleData.
        bookmarkTitle = bookmarkTitleData;

        deleteResult = new MutableLiveData<BookmarkErrorData>();
        deleteResultLive = deleteResult;

        bookmarkError = new MutableLiveData<String>();
        bookmarkErrorLive = bookmarkError;

        // Called last so that every field a callback writes to is already assigned, in case a
        // stream emits during subscribe.
        addDisposables();
    }

    private void addDisposables() {

        io.reactivex.disposables.Disposable bookmarkDisposable = this.getCustomerModel().getBookmarkEvents().subscribe(new Consumer<String>() {
            @Override
            public final void accept(String it) {
                // Each bookmark event posts its string as the title, then emits a refresh signal
                // on the same thread that delivered the event.
                bookmarkTitleData.postValue(it);
                refreshSubject.onNext(kotlin.Unit.INSTANCE);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(bookmarkDisposable, "customerModel.getBookmar\u2026ss.onNext(Unit)\n        }");
        DisposableKt.addTo(bookmarkDisposable, disposables);

        io.reactivex.disposables.Disposable deleteDisposable = this.getCustomerModel().getBookmarkErrors().subscribe(new Consumer<BookmarkErrorData>() {
            @Override
            public final void accept(BookmarkErrorData err) {
                // Delete errors are forwarded unchanged for the view to inspect.
                deleteResult.postValue(err);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(deleteDisposable, "customerModel.deleteBook\u2026r.postValue(it)\n        }");
        DisposableKt.addTo(deleteDisposable, disposables);

        io.reactivex.disposables.Disposable errorDisposable = this.getCustomerModel().getGeneralErrors().subscribe(new Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData err) {
                // The general error stream is shared, so only errors whose method is exactly
                // getBookmark are shown; Intrinsics.areEqual also tolerates a null method.
                if (Intrinsics.areEqual(err.getMethod(), "getBookmark")) {
                    bookmarkError.postValue(err.getMessage());
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(errorDisposable, "customerModel.onError.su\u2026)\n            }\n        }");
        DisposableKt.addTo(errorDisposable, disposables);
    }

    @Override
    protected void onCleared() {
        // clear() disposes every subscription but leaves the container usable; the superclass then
        // does its own cleanup.
        disposables.clear();
        super.onCleared();
    }

    //region public
    public final void deleteBookmark(String goods) {
        Intrinsics.checkParameterIsNotNull(goods, "goods");
        // A null code throws from the parameter check; a non-null code is passed to the repository
        // as is.
        this.getCustomerModel().deleteBookmark(goods);
    }

    public final LiveData<String> getBookmarkTitle() {
        return bookmarkTitle;
    }

    // asks the model to reload the bookmarks
    public final void refreshBookmarks() {
        // Only starts the fetch; this method changes no state of the view model itself.
        this.getCustomerModel().fetchBookmarks();
    }

    public final LiveData<BookmarkErrorData> getDeleteResult() {
        return deleteResultLive;
    }

    public final io.reactivex.subjects.PublishSubject<kotlin.Unit> getRefreshSignal() {
        return refreshSubject;
    }

    public final LiveData<String> getBookmarkError() {
        return bookmarkErrorLive;
    }
    //endregion

    //region private
    private final MemberRepository getCustomerModel() {
        Lazy lazy = customerModel$delegate;
        KProperty property = propertyDelegates[1];
        return (MemberRepository) lazy.getValue();
    }

    private final MenuModel getMenuModel() {
        Lazy lazy = menuModel$delegate;
        // The menu model is resolved only when renameMenu first calls this getter.
        KProperty property = propertyDelegates[0];
        return (MenuModel) lazy.getValue();
    }
    //endregion

    //region tokens
    // type tokens for the dependency lookup
    public static final class CustomerModelToken extends TypeReference<MemberRepository> { }
    public static final class MenuModelToken extends TypeReference<MenuModel> { }
    //endregion

    public final void renameMenu(final String newName) {
        // A null name throws, with the parameter reported as title.
        Intrinsics.checkParameterIsNotNull(newName, "title");
        this.getMenuModel().setTitle(newName);
    }

}
