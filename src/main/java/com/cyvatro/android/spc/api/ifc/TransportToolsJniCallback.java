/*
 * Declares HTTP GET, POST, PUT and DELETE callbacks. Each takes a URL, the request headers as one
 * string and a user name, and POST and PUT also send a byte body. Each returns an HttpResponseCont
 * holding the status code, the response headers and the body.
 */
package com.cyvatro.android.spc.api.ifc;

public interface TransportToolsJniCallback {
    HttpResponseCont httpGet(final String url, final String requestHeaders, final String userName);

    HttpResponseCont httpPost(final String url, final String requestHeaders, final String userName, final byte[] requestData);

    HttpResponseCont httpPut(final String url, final String requestHeaders, final String userName, final byte[] requestData);

    HttpResponseCont httpDelete(final String url, final String requestHeaders, final String userName);

    public static class HttpResponseCont {
        final int responseStatusCode;
        final String responseHeaders;
        final byte[] responseData;
        public HttpResponseCont(final int responseStatusCode, final String responseHeaders, final byte[] responseData) {
            this.responseStatusCode = responseStatusCode;
            this.responseHeaders = responseHeaders;
            this.responseData = responseData;
        }

        public byte[] getResponseData() {
            return responseData;
        }

        public String getResponseHeaders() {
            return responseHeaders;
        }

        public int getResponseStatusCode() {
            return responseStatusCode;
        }

        /**
         * Only the body length is printed, not its bytes. A response built with null data throws
         * NullPointerException here, because responseData.length is read without a check.
         */
        @Override
        public String toString() {
            return "TransportToolsJniCallback" +
                    " statusCode: " + responseStatusCode +
                    ", responseDataLength: " + responseData.length;
        }
    }
}
