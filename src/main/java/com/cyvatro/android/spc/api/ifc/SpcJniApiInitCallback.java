/*
 * Host services handed to SpcJniApi.spcInitialize. They cover master-password and new-password
 * encryption, named secure and public string values, device and client identity, packet sending,
 * local-sync auth confirmation and license data. Values are stored and read by name in matching
 * get and set pairs.
 */
package com.cyvatro.android.spc.api.ifc;

import com.cyvatro.android.core.enc.XString;

public interface SpcJniApiInitCallback {
    byte[] encryptWithMasterPassword(byte[] value) throws SpcException;

    byte[] decryptWithMasterPassword(byte[] encryptedValue) throws SpcException;

    String getTempFileName();

    void sendPacket(String destinationDeviceId, String destinationPathInfo, String packetSerializedData);

    /**
     * getSecureValue and setSecureValue form one store keyed by valueName, and getPublicValue and
     * setPublicValue form another.
     */
    String getSecureValue(String valueName);

    void setSecureValue(String valueName, String value);

    String getPublicValue(String valueName);

    void setPublicValue(String valueName, String value);

    void nagScreenNotification(int trackAction, int countVal, int countLim, String titleVal, String messageVal, String acceptVal);

    /**
     * The answer is a ConfirmAuthContainer, so approval and its pin come back together.
     */
    ConfirmAuthContainer confirmAuth(String authToken);

    String getClientVersion();

    GetLicenseCont getLicense();

    String getDeviceId();

    String getDeviceName();

    String getOsType();

    String getLanguage();

    String getPackageId();

    void pinGenerated(String randomPin);

    /**
     * Unlike the master-password methods, this one takes the source value as an XString alongside
     * the data.
     */
    byte[] encryptWithNewPassword(byte[] data, XString srcValue) throws SpcException;

    class ConfirmAuthContainer {
        /**
         * Only the constructor chosen sets the approval code: 1 for approved and 0 for not
         * approved.
         */
        static final int SPC_LOCALSYNC_AUTH_APPROVE = 1;
        static final int SPC_LOCALSYNC_AUTH_NOTAPPROVE = 0;

        private final int approved;
        private String pin;

        /**
         * Giving a pin always means approval; the no-argument constructor below means refusal,
         * with an empty pin.
         */
        public ConfirmAuthContainer(String pin) {
            this.approved = SPC_LOCALSYNC_AUTH_APPROVE;
            this.pin = pin;
        }

        public ConfirmAuthContainer() {
            this.approved = SPC_LOCALSYNC_AUTH_NOTAPPROVE;
            this.pin = "";
        }

        public int getApproved() {
            return approved;
        }

        public String getPin() {
            return pin;
        }
    }

    /**
     * Immutable pair of license text and license state, returned by getLicense.
     */
    class GetLicenseCont {
        private final String clientLicense;
        private final String licenseState;

        public GetLicenseCont(String clientLicense, String licenseState) {
            this.clientLicense = clientLicense;
            this.licenseState = licenseState;
        }

        public String getClientLicense() {
            return clientLicense;
        }

        public String getLicenseState() {
            return licenseState;
        }
    }
}
