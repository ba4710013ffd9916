/*
 * Holds one credit card tied to an identity through identityID, as an SPItem built with the byte
 * 7. Card type, number, validation code, username, bank, service phones and PIN are byte arrays
 * that setters fill through XHelper.getXoredBytes and getters decode through
 * XHelper.getUnxoredString. The two LocalDate fields and identityID are stored unencoded, and
 * equality compares only the inherited id.
 */
package com.cyvatro.android.model.id;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.model.SPItem;

import org.threeten.bp.LocalDate;

public class IdentityCreditCard extends SPItem {

    /**
     * Card type is free text encoded like the other strings, unlike IdentityBankAccount, which
     * uses an enum for its account type.
     */
    public byte[] type = null;
    public byte[] number = null;
    public byte[] validationCode = null;
    /**
     * The two dates are stored as passed in; no code here checks that validFrom precedes
     * expiration or that either is set.
     */
    public LocalDate expiration = null;
    public LocalDate validFrom = null;
    public byte[] username = null;
    public byte[] bank = null;
    public byte[] customerServicePhone = null;
    public byte[] internationalServicePhone = null;
    public byte[] pin = null;
    /**
     * Plain long linking this card to an Identity's id; setting it does not change that Identity's
     * creditCardsCount.
     */
    public long identityID;

    public IdentityCreditCard() {
        super((byte) 7);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof IdentityCreditCard)) {
            return false;
        }

        IdentityCreditCard ls = (IdentityCreditCard) o;
        return this.getId() == ls.getId();
    }

    public String getType() {
        return XHelper.getUnxoredString(type);
    }

    public void setType(final String type) {
        this.type = XHelper.getXoredBytes(type);
    }

    /**
     * Decodes on every call, so the number is returned as a new String built from the stored
     * bytes.
     */
    public String getNumber() {
        return XHelper.getUnxoredString(number);
    }

    public void setNumber(final String number) {
        this.number = XHelper.getXoredBytes(number);
    }

    public String getValidationCode() {
        return XHelper.getUnxoredString(validationCode);
    }

    public void setValidationCode(final String validationCode) {
        this.validationCode = XHelper.getXoredBytes(validationCode);
    }

    public LocalDate getExpiration() {
        return expiration;
    }

    public void setExpiration(final LocalDate expiration) {
        this.expiration = expiration;
    }

    public LocalDate getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(final LocalDate validFrom) {
        this.validFrom = validFrom;
    }

    public String getUsername() {
        return XHelper.getUnxoredString(username);
    }

    public void setUsername(final String username) {
        this.username = XHelper.getXoredBytes(username);
    }

    public String getBank() {
        return XHelper.getUnxoredString(bank);
    }

    public void setBank(final String bank) {
        this.bank = XHelper.getXoredBytes(bank);
    }

    public String getCustomerServicePhone() {
        return XHelper.getUnxoredString(customerServicePhone);
    }

    public void setCustomerServicePhone(final String customerServicePhone) {
        this.customerServicePhone = XHelper.getXoredBytes(customerServicePhone);
    }

    public String getInternationalServicePhone() {
        return XHelper.getUnxoredString(internationalServicePhone);
    }

    public void setInternationalServicePhone(final String internationalServicePhone) {
        this.internationalServicePhone = XHelper.getXoredBytes(internationalServicePhone);
    }

    public String getPin() {
        return XHelper.getUnxoredString(pin);
    }

    public void setPin(final String pin) {
        this.pin = XHelper.getXoredBytes(pin);
    }

    public long getIdentityID() {
        return identityID;
    }

    public void setIdentityID(final long identityID) {
        this.identityID = identityID;
    }
}
