/*
 * Holds one bank account tied to an identity through identityID, as an SPItem built with the byte
 * 6. The bank, number, routing, branch, contact, SWIFT, owner and PIN values are byte arrays that
 * setters fill through XHelper.getXoredBytes and getters decode through XHelper.getUnxoredString.
 * The account type enum and identityID are stored unencoded, and equality compares only the
 * inherited id.
 */
package com.cyvatro.android.model.id;

import com.selvalix.spdb.iface.enums.SPDBBankAccountType;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.model.SPItem;

public class IdentityBankAccount extends SPItem{

    public byte[] bank = null;
    public byte[] accountNumber = null;
    public SPDBBankAccountType accountType = null;
    public byte[] routingNumber = null;
    public byte[] branch = null;
    public byte[] phone = null;
    public byte[] address = null;
    public byte[] swift = null;
    public byte[] accountOwner = null;
    public byte[] pin = null;
    /**
     * Plain long linking this account to an Identity's id; nothing here checks that such an
     * Identity exists or updates its bankAccountsCount.
     */
    public long identityID;

    public IdentityBankAccount() {
        super((byte) 6);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof IdentityBankAccount)) {
            return false;
        }

        IdentityBankAccount ls = (IdentityBankAccount) o;
        return this.getId() == ls.getId();
    }

    /**
     * Decodes on every call, so each getter returns a fresh String built from the stored bytes.
     */
    public String getBank() {
        return XHelper.getUnxoredString(bank);
    }

    public void setBank(final String bank) {
        this.bank = XHelper.getXoredBytes(bank);
    }

    public String getAccountNumber() {
        return XHelper.getUnxoredString(accountNumber);
    }

    public void setAccountNumber(final String accountNumber) {
        this.accountNumber = XHelper.getXoredBytes(accountNumber);
    }

    public SPDBBankAccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(final SPDBBankAccountType accountType) {
        // Stored as passed in, so null stays possible after construction.
        this.accountType = accountType;
    }

    public String getRoutingNumber() {
        return XHelper.getUnxoredString(routingNumber);
    }

    public void setRoutingNumber(final String routingNumber) {
        this.routingNumber = XHelper.getXoredBytes(routingNumber);
    }

    public String getBranch() {
        return XHelper.getUnxoredString(branch);
    }

    public void setBranch(final String branch) {
        this.branch = XHelper.getXoredBytes(branch);
    }

    public String getPhone() {
        return XHelper.getUnxoredString(phone);
    }

    public void setPhone(final String phone) {
        this.phone = XHelper.getXoredBytes(phone);
    }

    public String getAddress() {
        return XHelper.getUnxoredString(address);
    }

    public void setAddress(final String address) {
        this.address = XHelper.getXoredBytes(address);
    }

    public String getSwift() {
        return XHelper.getUnxoredString(swift);
    }

    public void setSwift(final String swift) {
        this.swift = XHelper.getXoredBytes(swift);
    }

    public String getAccountOwner() {
        return XHelper.getUnxoredString(accountOwner);
    }

    public void setAccountOwner(final String accountOwner) {
        this.accountOwner = XHelper.getXoredBytes(accountOwner);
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
