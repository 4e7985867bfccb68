/*
 * Links the shop web page to MemberRepository. At construction the view model subscribes to five
 * repository streams and relays each into its own LiveData with postValue. The page's commands
 * first pass canExecute, which checks the command against currentHost. Then executeExternal starts
 * the matching repository load, whose JSON comes back through those streams, or whose failure
 * comes back as a message for dialogMessage. The subscriptions live in one CompositeDisposable
 * that onCleared disposes.
 */
package ecwebview;

import kotlin.reflect.KProperty;

import android.app.Activity;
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
import jp.co.cydebex.members.scene.root.MainActivity;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * <p>
 *     provide functions to the shop web view: favourites, the goods lists the page asks for, and
 *     the way back to the member screen
 */
public final class EcWebviewViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Property descriptor handed to the Kodein delegate; index 0 is the one the delegate and
     * getCustomerModel both use, so the two must stay in step.
     */
    static final KProperty[] propertyDelegates = new KProperty[] {
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EcWebviewViewModel.class), "customerModel",
            "getCustomerModel()Lapp/member/repo/MemberRepository;"))
    };

    // models
    private final Lazy customerModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CustomerModelToken()), null).provideDelegate(this, propertyDelegates[0]);

    // rx
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    // host of the page now loading; the goods lists are shown only on allowed hosts
    private String currentHost = "";

    // livedata
    private final MutableLiveData<String> backorderList = new MutableLiveData<String>();
    private final MutableLiveData<String> limitedStockList = new MutableLiveData<String>();
    private final MutableLiveData<String> priceCutList = new MutableLiveData<String>();
    private final MutableLiveData<kotlin.Unit> notDisplayed = new MutableLiveData<kotlin.Unit>();
    private final MutableLiveData<BookmarkErrorData> bookmarkError = new MutableLiveData<BookmarkErrorData>();
    private final MutableLiveData<String> dialogMessage = new MutableLiveData<String>();

    public EcWebviewViewModel(@NonNull Application application) {
        super(application);
        // The repository is first resolved here, through the lazy delegate, and the subscriptions
        // then last until onCleared.
        addDisposables();
    }

    private void addDisposables() {
        // Each list arrives as the JSON text the page pushes into its own list.
        DisposableKt.addTo(this.getCustomerModel().getBackorderEvents().subscribe(new Consumer<String>() {
            @Override
            public final void accept(String json) {
                // postValue lets the stream emit on any thread; if several lists arrive before the
                // main thread runs, observers see only the latest.
                backorderList.postValue(json);
            }
        }), disposables);
        DisposableKt.addTo(this.getCustomerModel().getLimitedStockEvents().subscribe(new Consumer<String>() {
            @Override
            public final void accept(String json) {
                limitedStockList.postValue(json);
            }
        }), disposables);
        DisposableKt.addTo(this.getCustomerModel().getPriceCutEvents().subscribe(new Consumer<String>() {
            @Override
            public final void accept(String json) {
                priceCutList.postValue(json);
            }
        }), disposables);

        DisposableKt.addTo(this.getCustomerModel().getAddBookmarkErrors().subscribe(new Consumer<BookmarkErrorData>() {
            @Override
            public final void accept(BookmarkErrorData err) {
                bookmarkError.postValue(err);
            }
        }), disposables);

        // Only the errors of the three goods lists are shown here; other screens show their own.
        DisposableKt.addTo(this.getCustomerModel().getGeneralErrors().subscribe(new Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData err) {
                String method = err.getMethod();
                // Any other method is ignored, so for example a "getOrderHistory" error never
                // reaches this dialog.
                if (Intrinsics.areEqual(method, "getPriceCut") || Intrinsics.areEqual(method, "getLimitedStock") || Intrinsics.areEqual(method, "getBackorder")) {
                    dialogMessage.postValue(err.getMessage());
                }
            }
        }), disposables);
    }

    //region public
    public final LiveData<String> getBackorderList() {
        return backorderList;
    }

    public final LiveData<String> getLimitedStockList() {
        return limitedStockList;
    }

    public final LiveData<String> getPriceCutList() {
        return priceCutList;
    }

    public final LiveData<kotlin.Unit> getNotDisplayed() {
        return notDisplayed;
    }

    public final LiveData<BookmarkErrorData> getBookmarkError() {
        return bookmarkError;
    }

    public final LiveData<String> getDialogMessage() {
        return dialogMessage;
    }

    public final void setCurrentHost(String host) {
        Intrinsics.checkParameterIsNotNull(host, "host");
        // Read by every later canExecute; until this is called the host is the empty string.
        this.currentHost = host;
    }

    public final void addBookmark(String goods) {
        Intrinsics.checkParameterIsNotNull(goods, "goods");
        // Failures come back through getAddBookmarkErrors and reach the page as bookmarkError.
        this.getCustomerModel().addBookmark(goods);
    }

    // opens the favourites list
    public final void showBookmarkResult(Activity activity) {
        // The menu item travels to MainActivity as its enum constant name.
        MainActivity.Companion.start(activity, MenuModel.MenuItems.BOOKMARK_LIST.name());
    }

    /**
     * A list type the current host may not show is reported to the page as not displayed.
     */
    public final boolean canExecute(String command) {
        Intrinsics.checkParameterIsNotNull(command, "command");
        // The repository decides from the command and the host. On false, notDisplayed gets Unit
        // once per refused command and the caller gets false, so it should not go on to
        // executeExternal.
        if (this.getCustomerModel().shouldShowBadge(command, currentHost)) {
            return true;
        }
        notDisplayed.postValue(kotlin.Unit.INSTANCE);
        return false;
    }

    /**
     * params[0] is the list type, params[1] the goods_list_id.
     */
    public final void executeExternal(String command, String[] params) {
        Intrinsics.checkParameterIsNotNull(command, "command");
        Intrinsics.checkParameterIsNotNull(params, "params");
        // Any other command does nothing. params needs at least two entries, or params[1] throws
        // ArrayIndexOutOfBoundsException; the command itself is what the repository receives as
        // the list type.
        switch (command) {
            case "price_cut":
                // The list arrives later through getPriceCutEvents into priceCutList, or a failure
                // arrives as a "getPriceCut" error into dialogMessage; the other two cases follow
                // the same pattern.
                this.getCustomerModel().loadPriceCutList(command, params[1]);
                break;
            case "limited_stock":
                this.getCustomerModel().loadLimitedStockList(command, params[1]);
                break;
            case "backorder":
                this.getCustomerModel().loadBackorderList(command, params[1]);
                break;
        }
    }

    // opens the member card tab
    public final void transitMember(Activity activity) {
        MainActivity.Companion.start(activity, MenuModel.MenuItems.MEMBER.name());
    }
    //endregion

    @Override
    protected void onCleared() {
        super.onCleared();
        // Ends all five subscriptions, so no more events are posted to the LiveData of a cleared
        // view model.
        disposables.dispose();
    }

    //region private
    private final MemberRepository getCustomerModel() {
        Lazy lazy = customerModel$delegate;
        KProperty property = propertyDelegates[0];
        // The first getValue resolves MemberRepository from the application's Kodein container;
        // the Lazy returns that same instance afterwards.
        return (MemberRepository) lazy.getValue();
    }
    //endregion

    //region tokens
    // type tokens for the dependency lookup
    public static final class CustomerModelToken extends TypeReference<MemberRepository> { }
    //endregion
}
