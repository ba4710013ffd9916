package com.cyvatro.android.spc.api.consts;

/**
 * Výčet odpovědí ze serveru.
 */
public class SpcLsCode {

    /**
     * Holds constants only. Codes fall into ranges: 1-3 protocol, 100x user authentication, 20xx
     * registration and PID, 400x device authorization, 500x two-factor, 800x CC, 91xx sync
     * failures, 92xx sync outcomes, and 14xxx subscription. Declaration order is not numeric.
     */
    private SpcLsCode() {
    }

    /**
     * 0 Success
     */
    public static final int Success = 0;

    /**
     * 1 Unknown error
     */
    public static final int UnknownError = 1;

    /**
     * Invalid protocol:
     * 2 - Obsolete SPCB protocol
     */
    public static final int ObsoleteSPCBProtocol = 2;

    /**
     * 3 - Unsupported SPCB protocol
     */
    public static final int UnsupportedSPCBProtocol = 3;

    /**
     * User authentication errors:
     * 1001 - User authentication failed
     */
    public static final int UserAuthenticationFailed = 1001;

    /**
     * 1002 - Unauthorized Device
     */
    public static final int UnauthorizedDevice = 1002;

    /**
     * 1003 - Bad local time setting
     */
    public static final int BadLocalTimeSetting = 1003;

    /**
     * 1004 - Subscription expired
     */
    public static final int SubscriptionExpired = 1004;

    /**
     * 1006 - StickyID does not exist
     */
    public static final int StickyIDdoesNotExist = 1006;

    /**
     * 1007 - Token and cryptographic token do not exist
     */
    public static final int TokenAndCrpTokendoNotExist = 1007;

    /**
     * 1008 - Token and cryptographic token already exist
     */
    public static final int TokenAndCrpTokenAlreadyExist = 1008;

    /**
     * Invalid registration fields:
     * 2002 - Invalid uaID format
     */
    public static final int InvalidUAIDFormat = 2002;

    /**
     * 2001 - User account exists
     */
    public static final int UserAccountExists = 2001;

    /**
     * 2011 - Password  too week
     */
    public static final int PasswordTooWeek = 2011;

    /**
     * 2024 - PID already accepted by SPCB
     */
    public static final int PIDAlreadyAcceptedBySPCB = 2024;


    /**
     * 9101 - Failed accessing metadata
     */
    public static final int FailedAccessingMetadata = 9101;

    /**
     * 9102 - Error proceeding Server response
     */
    public static final int ErrorProcessingServerResponse = 9102;

    /**
     * 9117 - Crypto Error
     */
    public static final int CryptoError = 9117;

    /**
     * 1053 - Incorrect time setting
     */
    public static final int LocalSync_BadLocalTimeSetting = 1053;

    /**
     * 4053 - Invalid PIN
     */
    public static final int LocalSync_InvalidPIN = 4053;

    /**
     * 9250 - Equal databases
     */
    public static final int LocalSync_EqualDatabases = 9250;

    /**
     * 9253 - Databases Merged
     */
    public static final int LocalSync_DatabasesMerged = 9253;

    /**
     * 9252 - Local database replaced
     */
    public static final int LocalSync_LocalDatabaseReplaced = 9252;

    /**
     * 9156 - Failed downloading database
     */
    public static final int LocalSync_FailedDownloadingDatabase = 9156;

    /**
     * 9154 - Sync process interrupted
     */
    public static final int LocalSync_SyncProcessInterrupted = 9154;

    /**
     * 9157 - Failed merging databases
     */
    public static final int LocalSync_FailedMergingDatabases = 9157;

    /**
     * 9160 - Local database not available
     */
    public static final int LocalSync_LocalDatabaseNotAvailable = 9160;

    /**
     * 9155 - Failed uploading database
     */
    public static final int LocalSync_FailedUploadingDatabase = 9155;

    /**
     * 9165 - Sync process cancelled
     */
    public static final int LocalSync_SyncProcessCancelled = 9165;

    /**
     * 9103 - Network error
     */
    public static final int NetworkError = 9103;

    /**
     * 9100 - Failed updating metadata
     */
    public static final int FailedUpdatingMetadata = 9100;

    /**
     * 9118 - Server or client database version obsolete
     */
    public static final int Sync_FutureDatabaseVersion = 9118;

    /**
     * 9116 - Failed register account
     */
    public static final int FailedRegisterAccount = 9116;

    /**
     * 9106 - Failed downloading database
     */
    public static final int Sync_FailedDownloadingDatabase = 9106;

    /**
     * 9114 - Configuration is broken
     */
    public static final int Sync_ConfigurationIsBroken = 9114;

    /**
     * 9113 - Configuration not available
     */
    public static final int Sync_ConfigurationNotAvailable = 9113;

    /**
     * 9115 - Sync process cancelled
     */
    public static final int Sync_SyncProcessCancelled = 9115;

    /**
     * 9112 - File error
     */
    public static final int Sync_FileError = 9112;

    /**
     * 9200 - Equal databases
     */
    public static final int Sync_EqualDatabases = 9200;

    /**
     * 9111 - Failed applying databases
     */
    public static final int Sync_FailedApplyingDatabase = 9111;

    /**
     * 9202 - Local database replaced
     */
    public static final int Sync_LocalDatabaseReplaced = 9202;

    /**
     * 9109 - Last sync greater than cloud
     */
    public static final int Sync_LastSyncGreaterThanCloud = 9109;

    /**
     * 9110 - Local database not available
     */
    public static final int Sync_LocalDatabaseNotAvailable = 9110;

    /**
     * 9201 - Cloud database replaced
     */
    public static final int Sync_CloudDatabaseReplaced = 9201;

    /**
     * 9108 - Local DB timestamp wrong
     */
    public static final int Sync_LocalDBTimestampWrong = 9108;

    /**
     * 9107 - Failed merging databases
     */
    public static final int Sync_FailedMergingDatabases = 9107;

    /**
     * 9203 - Databases merged
     */
    public static final int Sync_DatabasesMerged = 9203;

    /**
     * 9105 - Failed uploading database
     */
    public static final int Sync_FailedUploadingDatabase = 9105;

    /**
     * 9104 - Sync process interrupted
     */
    public static final int Sync_SyncProcessInterrupted = 9104;

    /**
     * 14001 - Subscription terminated
     */
    public static final int SubscriptionTerminated = 14001;

    /**
     * 14005 - Already authorized
     */
    public static final int AlreadyAuthorized = 14005;

    /**
     * 4005 - Already authorized - OBSOLETE!
     */
    public static final int AlreadyAuthorized_Obsolete = 4005;

    /**
     * 4001 - Refused auth
     */
    public static final int RefusedAuth = 4001;

    /**
     * 4002 - Pin Required
     */
    public static final int PINRequired = 4002;

    /**
     * 4003 - Invalid Pin
     */
    public static final int InvalidPIN = 4003;

    /**
     * 4004 - Waiting for auth confirmation
     */
    public static final int WaitingForAuthConfirmed = 4004;

    /**
     *
     * Specific TFA errors
     *
     */

    /**
     * 5001 - Unknown auth provider
     */
    public static final int TFA_Unknown_faAuth_Provider = 5001;

    /**
     * 5002 - TFA already set
     */
    public static final int TFA_already_set = 5002;

    /**
     * 5003 - TFA not set
     */
    public static final int TFA_not_set = 5003;

    /**
     * 5004 - Unauthorized TFA code
     */
    public static final int TFA_Unauthorized_faCode = 5004;

    /**
     * 5005 - Too many failed attempts - TFA code
     */
    public static final int TFA_Too_many_failed_attempts_faCode = 5005;

    /**
     * 5006 - Unauthorized - TFA bypass code
     */
    public static final int TFA_Unauthrized_faBypassCode = 5006;

    /**
     * 5007 - Too many failed attempts - TFA bypass code
     */
    public static final int TFA_Too_many_failed_attempts_faBypassCode = 5007;

    /**
     * 5008 - Secret key is invalid
     */
    public static final int TFA_secret_key_is_invalid = 5008;

    /**
     * 2022 - Invalid PID
     */
    public static final int InvalidPID = 2022;
    /**
     * 2023 - PID already used
     */
    public static final int PIDAlreadyUsed = 2023;
    /**
     * 2021 - Background system not available
     */
    public static final int BackgroundSystemNotAvailable = 2021;
    /**
     * 2025 - PID not applicable
     */
    public static final int NotApplicablePID = 2025;

    /**
     * 8001
     */
    public static final int CC_AutofillUnauthorized = 8001;

    /**
     * 8002
     */
    public static final int CC_ForbiddenRequest = 8002;

    /**
     * 8003 QR code expires
     */
    public static final int CC_QrExpired = 8003;
}
