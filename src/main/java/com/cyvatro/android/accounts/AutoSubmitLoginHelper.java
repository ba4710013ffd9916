/*
 * Tracks and writes the two account fields that control auto-submit: a flag field and a field
 * holding the chosen login id. Call loadValues first, since it sets the account and the ids of any
 * existing fields. Then call updateWithLogin for each saved login, and finalizeAccount once at the
 * end. A helper records at most one login, because after the first match later updateWithLogin and
 * finalizeAccount calls do nothing.
 */
package com.cyvatro.android.accounts;

import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WLong;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountField;

import java.util.List;

/**
 * Class dealing with autosubmit login feature
 */
class AutoSubmitLoginHelper {
    public final String spdbACCFLDAutoSubmit="asbt";//marker field telling whether the account is autosubmitted
    public final String spdbACCFLDAutoSubmitLoginID="aslogid";//value of the field is id of login used to autosubmit
    public boolean autoLoginSet=false;
    /**
     * Ids of the existing flag and login-id fields, null until found or created. When one is set,
     * writes modify that field instead of creating another.
     */
    public Long submitFieldID=null;
    public Long loginIDFieldID=null;
    /**
     * Login id stored in the account. Null means no stored choice, so any login qualifies.
     */
    public Long loginIDFieldValue=null;
    public AccountBase account;

    public void loadValues(SPDBManager spdbManager, AccountBase account){
        this.account=account;
        final List<AccountField> fields = spdbManager.getAccountFields(account);
        // If several fields share a type, the last one in the list wins.
        for(AccountField field : fields){
            // 1879048194L: autosubmit field type, 1879048195L: autosubmit login id field type
            if (field.getFieldType()==1879048194L) {
                submitFieldID=field.getFieldId();
            } else if (field.getFieldType()==1879048195L) {
                try {
                    loginIDFieldValue = Long.parseLong(field.getValue());
                    loginIDFieldID = field.getFieldId();
                } catch (NumberFormatException e){
                    SpLog.logException(e);
                }
            }
        }
    }
    public void updateWithLogin(SPDBManager spdbManager,long loginId){
        if (autoLoginSet) return;
        // The cast unboxes the Long so the check compares numeric values rather than references.
        if (loginIDFieldValue!=null && loginId!= (long)loginIDFieldValue) return;
        if (submitFieldID!=null){
            RetVal.checkRetValOk(spdbManager.spdb.Acc_ModifyAccountField(spdbManager.dbHandle,submitFieldID,1879048194L,spdbACCFLDAutoSubmit,"1"));
        } else {
            WLong l=new WLong();
            RetVal.checkRetValOk(spdbManager.spdb.Acc_CreateAccountField(spdbManager.dbHandle,account.getId(),1879048194L,spdbACCFLDAutoSubmit,"1",l));
            submitFieldID=l.getValue();
        }
        if (loginIDFieldID !=null){
            RetVal.checkRetValOk(spdbManager.spdb.Acc_ModifyAccountField(spdbManager.dbHandle,loginIDFieldID, 1879048195L,spdbACCFLDAutoSubmitLoginID,String.valueOf(loginId)));
        } else {
            WLong l=new WLong();
            RetVal.checkRetValOk(spdbManager.spdb.Acc_CreateAccountField(spdbManager.dbHandle,account.getId(),1879048195L,spdbACCFLDAutoSubmitLoginID,String.valueOf(loginId),l));
            loginIDFieldID=l.getValue();
        }
        autoLoginSet=true;
    }
    public void finalizeAccount(SPDBManager spdbManager){
        // Runs only when no login matched, then sets the flag to "0", creating the field if it is
        // absent.
        if (autoLoginSet) return;
        if (submitFieldID!=null){
            RetVal.checkRetValOk(spdbManager.spdb.Acc_ModifyAccountField(spdbManager.dbHandle,submitFieldID,1879048194L,spdbACCFLDAutoSubmit,"0"));
        } else {
            WLong l=new WLong();
            RetVal.checkRetValOk(spdbManager.spdb.Acc_CreateAccountField(spdbManager.dbHandle,account.getId(),1879048194L,spdbACCFLDAutoSubmit,"0",l));
        }
    }
}
