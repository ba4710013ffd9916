/*
 * Tallies the kinds of fields in one form: three counters that only go up and two flags that can
 * only be switched on. reset() is the single way to zero the counters or clear the flags, so one
 * instance can be reused from form to form.
 */
package com.cyvatro.android.autofill.legacy;

public class FormTypeStats {
    public int passwords = 0;
    public int texts = 0;
    public int logins = 0;
    public boolean creditCard = false;
    public boolean bankAccount = false;

    // Actions
    public void reset() {
        // Puts every field back to its declared initial value.
        passwords = 0;
        texts = 0;
        logins = 0;
        creditCard =false;
        bankAccount =false;
    }

    public void incPasswords() {
        passwords++;
    }

    public int getPasswords() {
        return passwords;
    }

    public void incTexts() {
        texts++;
    }

    public int getTexts() {
        return texts;
    }

    public void incLogins() {
        logins++;
    }

    public int getLogins() {
        return logins;
    }

    public void setCreditCard(){
        creditCard = true;
    }

    public boolean isCreditCard() {
        return creditCard;
    }

    public void setBankAccount(){
        bankAccount = true;
    }

    public boolean isBankAccount() {
        return bankAccount;
    }
}
