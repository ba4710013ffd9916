package com.cyvatro.android.spsl.model;

import android.text.TextUtils;

/**
 * Web account shared item that adds login, description and URL data, plus the ids of the linked
 * login and account. Both ids stay null until SharedItemDetailWebLoader sets them from the login
 * lookup.
 */
public class SharedWebItem extends SharedItem {

    private String login;

    private String description;

    /**
     * A primitive, so it reads 0 until setUrlBitmask is called.
     */
    private long urlBitmask;
    private String url;

    // Id of login
    private Integer idLogin;

    // Id of account
    private Integer idAccount;

    public SharedWebItem() {
        super(SharedItemType.WEB_ACCOUNT);
    }

    public SharedWebItem(String id, String name, String sharedItemOwner, SharedItemRole role, SharedItemStatus status) {
        super(SharedItemType.WEB_ACCOUNT, id, name, sharedItemOwner, role, status);
    }

    // Falls back to the login when there is no description
    public String getAccountName() {
        String desc = getDescription();
        // TextUtils.isEmpty is true for both null and "". A description of null or "" therefore
        // returns the login, while "Work mail" returns itself.
        if (TextUtils.isEmpty(desc)) {
            return getLogin();
        }
        return desc;
    }

    public String getDescription() {
        return description;
    }

    public Integer getIdAccount() {
        return idAccount;
    }

    public Integer getIdLogin() {
        return idLogin;
    }

    public String getLogin() {
        return login;
    }

    public String getUrl() {
        return url;
    }

    public long getUrlBitmask() {
        return urlBitmask;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdAccount(Integer idAccount) {
        this.idAccount = idAccount;
    }

    public void setIdLogin(Integer idLogin) {
        this.idLogin = idLogin;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlBitmask(long urlBitmask) {
        this.urlBitmask = urlBitmask;
    }

}
