/*
 * Carries the nine string fields collected for a registration as one Serializable value. Every
 * field is required non-null and is final, so an instance never changes after construction. equals
 * compares all nine in declaration order and stops at the first mismatch, and hashCode folds them
 * in that same order, so equal objects hash alike.
 */
package app.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class RegistInfoData implements Serializable {
    /**
     * All nine parameters are Strings in the order mailAddress, password, phoneNumber, lastName,
     * firstName, zip, sex, birth, sexName, so the compiler does not catch two swapped arguments. A
     * null in any of them throws before any field is assigned; empty strings pass.
     */
    public RegistInfoData(String mailAddress, String password, String phoneNumber, String lastName, String firstName, String zip, String sex, String birth, String sexName) {
        Intrinsics.checkNotNullParameter(mailAddress, "mailAddress");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(zip, "zip");
        Intrinsics.checkNotNullParameter(sex, "sex");
        Intrinsics.checkNotNullParameter(birth, "birth");
        Intrinsics.checkNotNullParameter(sexName, "sexName");
        this.mailAddress = mailAddress;
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.lastName = lastName;
        this.firstName = firstName;
        this.zip = zip;
        this.sex = sex;
        this.birth = birth;
        this.sexName = sexName;
    }

    public final String getBirth() {
        return this.birth;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getMailAddress() {
        return this.mailAddress;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getSex() {
        return this.sex;
    }

    public final String getSexName() {
        return this.sexName;
    }

    public final String getZip() {
        return this.zip;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof RegistInfoData)) {
            return false;
        }
        RegistInfoData object1 = (RegistInfoData)other;
        if(!Intrinsics.areEqual(this.mailAddress, object1.mailAddress)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.password, object1.password)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.phoneNumber, object1.phoneNumber)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.lastName, object1.lastName)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.firstName, object1.firstName)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.zip, object1.zip)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.sex, object1.sex)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.birth, object1.birth)) {
            return false;
        }
        return Intrinsics.areEqual(this.sexName, object1.sexName) ? true : false;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier 31, so with nine fields the first one ends up multiplied by
        // 31^8; int overflow simply wraps, which does no harm to hashing.
        int result = this.mailAddress.hashCode();
        result = result * 0x1F + this.password.hashCode();
        result = result * 0x1F + this.phoneNumber.hashCode();
        result = result * 0x1F + this.lastName.hashCode();
        result = result * 0x1F + this.firstName.hashCode();
        result = result * 0x1F + this.zip.hashCode();
        result = result * 0x1F + this.sex.hashCode();
        result = result * 0x1F + this.birth.hashCode();
        return result * 0x1F + this.sexName.hashCode();
    }

    @Override
    public String toString() {
        // Lists all nine fields by name in constructor order with no quoting, so an empty value
        // shows as nothing after its equals sign.
        return "RegistInfoData(mailAddress=" + this.mailAddress + ", password=" + this.password + ", phoneNumber=" + this.phoneNumber + ", lastName=" + this.lastName + ", firstName=" + this.firstName + ", zip=" + this.zip + ", sex=" + this.sex + ", birth=" + this.birth + ", sexName=" + this.sexName + ')';
    }

    /**
     * The class declares no serialVersionUID, so Java derives one from the class shape, and adding
     * or changing fields changes the identity of the serialized form.
     */
    private final String mailAddress;
    private final String password;
    private final String phoneNumber;
    private final String lastName;
    private final String firstName;
    private final String zip;
    private final String sex;
    private final String birth;
    private final String sexName;
}
