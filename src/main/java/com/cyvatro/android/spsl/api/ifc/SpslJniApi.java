/*
 * Defines the contract for a native shared-item layer. It has value holders that carry users,
 * status and login/account id pairs back to Java, callback interfaces that the enumeration, accept
 * and synchronize paths report through, and the operations themselves. Each enumeration method
 * takes a callback plus title and description strings and returns a String. Its callback receives
 * the item's fields, with the item's users as SpslUser arrays. A status can be read back
 * afterwards through getLastStatus.
 */
package com.cyvatro.android.spsl.api.ifc;

import com.cyvatro.android.core.jni.JniLoggingCallback;

public interface SpslJniApi {
  /**
   * Immutable user entry whose role and status stay raw ints; the enumeration handlers map them
   * through SharedItemRole.fromInt and SharedItemStatus.fromInt.
   */
  public static class SpslUser {
    private final String email;
    private final int role;
    private final int status;

    public SpslUser(String email, int role, int status) {
      this.email = email;
      this.role = role;
      this.status = status;
    }

    public String getEmail() {
      return email;
    }

    public int getRole() {
      return role;
    }

    public int getStatus() {
      return status;
    }
  }

  public static interface SpslEnumerateItemsCallback {
    void onSharedItem(
            String id, String title, String description,
            int role, int status, SpslUser[] spslUsers, int type);
  }

  public static interface SpslEnumerateWebItemsCallback {
    void onWebSharedItem(
            String id, String accountId, String description,
            int role, int status, SpslUser[] spslUsers,
            String login, String pattern, String url, long urlBitmask);
  }

  public static interface SpslEnumerateUsersCallback {
    void onSharedUser(String email, int role, int status);
  }

  public static interface SpslAcceptCallback {
    String onGetConflictingItemDescription(
            String description,
            String spusDescription,
            String accountOwner,
            String login
    );
  }

  public static interface SpslSynchronizeCallback {
    /**
     * Declared to throw SpslException, so an implementation can signal failure to its caller
     * instead of returning an account info string.
     */
    String onGetNewAccountInfo(long loginID, long callerContextID) throws SpslException;
  }

  static interface SpslSpdbGetHandleCallback {
    long onSpdbGetHandle() throws SpslException;
  }

  /**
   * Combines the accept and synchronize callbacks so that one object passed to
   * registerUiMessageCallback serves both.
   */
  static interface SpslUiMessageCallback extends SpslAcceptCallback, SpslSynchronizeCallback {}

  public static class GetLoginIdBySharedItemResponse {
    final int idLogin;
    final int idAccount;

    /**
     * Takes the account id first and the login id second, the reverse of the field order, so
     * arguments must be passed as (account, login).
     */
    public GetLoginIdBySharedItemResponse(int idAccount, int idLogin) {
      this.idLogin = idLogin;
      this.idAccount = idAccount;
    }

    public int getIdAccount() {
      return idAccount;
    }

    public int getIdLogin() {
      return idLogin;
    }
  }

  public static class GetLastStatusCont {
    private final int errorCode;
    private final String errorMessage;

    public GetLastStatusCont(int errorCode, String errorMessage) {
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
      return errorCode;
    }

    public String getErrorMessage() {
      return errorMessage;
    }
  }

  void initialize(
      JniLoggingCallback jniLog,
      SpslSpdbGetHandleCallback spdbHandleCallback);

  void spslFinalize();

  boolean checkSyncRequired();

  void synchronize();

  void unlockSharedUser();

  void removeSharedData(long id);

  String enumerateSharedItems(
          SpslEnumerateItemsCallback enumerateCallback,
          String title,
          String description);

  GetLastStatusCont getLastStatus();

  void enumerateSharedUsers(SpslEnumerateUsersCallback enumerateUsersCallback, String id);

  void sharedItemAccept(String ids[]);

  void sharedItemReject(String ids[]);

  String enumerateWebSharedItems(
          SpslEnumerateWebItemsCallback enumerateCallback,
          String title,
          String description);

  String getSharedItemIdByLogin(long idLogin);

  GetLoginIdBySharedItemResponse getLoginIdBySharedItem(String id);

  void registerUiMessageCallback(SpslUiMessageCallback callback);

  void unregisterUiMessageCallback();
}
