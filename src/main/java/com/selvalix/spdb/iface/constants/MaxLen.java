/*
 * Fixed length limits for database fields: names, keys, passwords, user names and similar short
 * fields allow 255, while URLs, comments, descriptions and field or identity values allow 4000.
 */
package com.selvalix.spdb.iface.constants;

public class MaxLen {
    public static final int SPDB_MAXLEN_ACCOUNT_NAME        = 255;
    public static final int SPDB_MAXLEN_BANKACCOUNT_NAME    = 255;
    public static final int SPDB_MAXLEN_CREDITCARD_NAME     = 255;
    /**
     * Not a length: this parent ID of -1 sits among the limits as a shared constant.
     */
    public static final long SPDB_PlainListParentID             = -1L;
    public static final int SPDB_MAXLEN_FIELD_NAME          = 255;
    public static final int SPDB_MAXLEN_FIELD_KEY           = 255;
    public static final int SPDB_MAXLEN_FIELD_VALUE        = 4000;
    public static final int SPDB_MAXLEN_PASSWORD            = 255;
    public static final int SPDB_MAXLEN_USERNAME            = 255;
    public static final int SPDB_MAXLEN_URL                = 4000;
    public static final int SPDB_MAXLEN_COMMENT            = 4000;
    public static final int SPDB_MAXLEN_DESCRIPTION        = 4000;
    public static final int SPDB_MAXLEN_GROUP_NAME          = 255;
    public static final int SPDB_MAXLEN_MEMO_NAME           = 255;
    public static final int SPDB_MAXLEN_IDENTITY_NAME       = 255;
    /**
     * 16777216 is 2^24, far above the other limits.
     */
    public static final int SPDB_MAXLEN_VALUE_DATA      = 16777216;
    public static final int SPDB_MAXLEN_IDENTITY_VALUE     = 4000;
}
