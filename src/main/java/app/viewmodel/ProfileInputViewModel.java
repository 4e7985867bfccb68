/*
 * Holds a profile entry form whose view writes fields through setters and reads the outcome from
 * two LiveData holders. Setters store values as given and do no checking. All checking happens in
 * submit, which takes its error texts from the injected ErrorMessages and builds a RegistInfoData
 * from the current field values. The birth text is an ObservableField so that a view can bind to
 * it directly, and showTitle forwards a title to the injected MenuModel.
 */
package app.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.member.repo.MenuModel;
import app.model.RegistInfoData;
import app.strings.ErrorMessages;

import kotlin.reflect.KProperty;
import kotlin.Lazy;
import jp.co.cydebex.members.MyApplication;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinProperty;

/**
 * Form state for profile entry. Text fields start as empty strings, and the birth year, month and
 * day fields start as null, which read back as defaults. submit either posts one RegistInfoData
 * to result or posts one message to errorMessageLiveData.
 */
public final class ProfileInputViewModel extends AndroidViewModel {

    /**
     * ErrorMessages resolved through Kodein at propertyRefs index 0; submit reads its three
     * empty-field texts from here.
     */
    private final Lazy message$delegate;
    /**
     * MenuModel resolved at index 1, used only by showTitle.
     */
    private final Lazy menuModel$delegate;
    /**
     * The birth year, month and day fields are read only through their getters; submit does not
     * put them into RegistInfoData.
     */
    private String birthDay;
    private String birthMonth;
    /**
     * Stays null until set; the getters map null to defaults (year "1990", month and day "01"),
     * while an empty string is returned as it is.
     */
    private String birthYear;
    private boolean dateValid;
    private boolean addressValid;
    private boolean memoValid;
    private boolean phoneValid;
    private boolean nameValid;
    /**
     * Kept as an ObservableField so a data-binding layout can read and write it; submit reads its
     * value at the moment it runs.
     */
    private ObservableField<java.lang.String> birth;
    private String sexName;
    private String sex;
    /**
     * The text fields start as "" in the constructor; submit calls length() on mailAddress,
     * password and phoneNumber, so none of those three may be set to null before submit.
     */
    private String phoneNumber;
    private String firstName;
    private String lastName;
    private String mailAddress;
    private String password;
    private String zip;
    /**
     * Receives one message for each failed submit; a successful submit leaves the last message in
     * place.
     */
    private final MutableLiveData<String> errorMessageLiveData;
    /**
     * Receives a new RegistInfoData on each submit that passes the checks; postValue delivers on
     * the main thread and keeps only the last value if several arrive first.
     */
    private final MutableLiveData<RegistInfoData> result;

    // ---------------------------------------------------------------------------
    // delegate accessors
    // ---------------------------------------------------------------------------

    private ErrorMessages getMessage() {
        Lazy lazy = this.message$delegate;
        KProperty prop = ProfileInputViewModel.propertyRefs[0];
        return (ErrorMessages) lazy.getValue();
    }

    private MenuModel getMenuModel() {
        Lazy lazy = this.menuModel$delegate;
        KProperty prop = ProfileInputViewModel.propertyRefs[1];
        return (MenuModel) lazy.getValue();
    }

    // ---------------------------------------------------------------------------
    // getters / setters
    // ---------------------------------------------------------------------------

    public final ObservableField<java.lang.String> getBirth() {
        return this.birth;
    }

    public final void setSex(String s) {
        this.sex = s;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String s) {
        this.firstName = s;
    }

    public final void setMailAddress(String s) {
        this.mailAddress = s;
    }

    public final void setLastName(String s) {
        this.lastName = s;
    }

    public final void setSexName(String s) {
        this.sexName = s;
    }

    public final String getPassword() {
        return this.password;
    }

    public final boolean isDateValid() {
        return this.dateValid;
    }

    public final String getBirthDay() {
        String it = this.birthDay;
        // Example: before any setBirthDay call this returns "01"; after setBirthDay("15") it
        // returns "15"; after setBirthDay(null) it returns "01" again.
        return it == null ? "01" : it;
    }

    public final void setBirthDay(String s) {
        this.birthDay = s;
    }

    public final String getZip() {
        return this.zip;
    }

    public final void setZip(String s) {
        this.zip = s;
    }

    public final void setBirthMonth(String s) {
        this.birthMonth = s;
    }

    public final String getBirthMonth() {
        String it = this.birthMonth;
        return it == null ? "01" : it;
    }

    public final void setBirthYear(String s) {
        this.birthYear = s;
    }

    public final boolean isMemoValid() {
        return this.memoValid;
    }

    public final boolean isAddressValid() {
        return this.addressValid;
    }

    public final void setPhoneNumber(String s) {
        this.phoneNumber = s;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getMailAddress() {
        return this.mailAddress;
    }

    public final boolean isNameValid() {
        return this.nameValid;
    }

    public final String getBirthYear() {
        String it = this.birthYear;
        return it == null ? "1990" : it;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final boolean isPhoneValid() {
        return this.phoneValid;
    }

    public final void setPassword(String s) {
        this.password = s;
    }

    public final MutableLiveData<String> getErrorMessageLiveData() {
        return this.errorMessageLiveData;
    }

    public final MutableLiveData<RegistInfoData> getResult() {
        return this.result;
    }

    // ---------------------------------------------------------------------------
    // constructor
    // ---------------------------------------------------------------------------

    public ProfileInputViewModel(Application application) {
        super(application);
        MyApplication.Companion companion = MyApplication.Companion;
        // Both dependencies come from the application Kodein container, each paired with its own
        // propertyRefs index.
        KodeinProperty t2 = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new ErrorMessagesToken()), null);
        this.message$delegate = t2.provideDelegate(this, ProfileInputViewModel.propertyRefs[0]);
        this.menuModel$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new MenuModelToken()), null).provideDelegate(this, ProfileInputViewModel.propertyRefs[1]);
        // Empty strings rather than null, so the length checks in submit work on a fresh form.
        this.mailAddress = "";
        this.password = "";
        this.phoneNumber = "";
        this.lastName = "";
        this.firstName = "";
        this.zip = "";
        this.sex = "";
        this.sexName = "";
        // Birth starts as "". submit converts it with String.valueOf, so a null value would
        // become the text "null".
        this.birth = new ObservableField<>("");
        this.errorMessageLiveData = new MutableLiveData<>();
        this.result = new MutableLiveData<>();
    }

    // ---------------------------------------------------------------------------
    // public methods
    // ---------------------------------------------------------------------------

    public final void submit() {
        RegistInfoData data;
        // Checks run in this order: mail address, then password, then phone number. The first
        // empty one posts its message and stops, so only one error shows at a time. Last name,
        // first name, zip, sex, sex name and birth may be empty.
        if (this.mailAddress.length() == 0) {
            // Example: with mail "x", password "" and phone "", only the password message is
            // posted before returning, and result is not touched.
            this.errorMessageLiveData.postValue(this.getMessage().getMailAddressEmptyError());
            return;
        }
        if (this.password.length() == 0) {
            this.errorMessageLiveData.postValue(this.getMessage().getPasswordEmptyError());
            return;
        }
        if (this.phoneNumber.length() == 0) {
            this.errorMessageLiveData.postValue(this.getMessage().getPhoneNumberEmptyError());
            return;
        }
        // The arguments are positional: mail, password, phone, last name, first name, zip, sex,
        // birth text, then sex name; changing their order would swap fields in RegistInfoData.
        data = new RegistInfoData(
            this.mailAddress,
            this.password,
            this.phoneNumber,
            this.lastName,
            this.firstName,
            this.zip,
            this.sex,
            String.valueOf(this.birth.get()),
            this.sexName
        );
        this.result.postValue(data);
    }

    public final void showTitle(String title) {
        // Forwards the title to MenuModel; nothing is kept here.
        this.getMenuModel().setTitle(title);
    }

    /** 委譲プロパティのメタデータ. */
    static final KProperty[] propertyRefs = new KProperty[]{
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ProfileInputViewModel.class), "message", "getMessage()Ljp/co/cydebex/members/setting/StringSetting$ErrorMessages;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ProfileInputViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;"))
    };
}
