/*
 * Holds a response code, a secondary code and a debug message, and formats the code and message
 * for display.
 */
package unnamed;

public final class ResponseStatus {
    public int responseCode;
    public int secondaryCode;
    public String debugMessage;

    /**
     * Static factory returning a new TrieNode with weight 0 and an empty value, unrelated to the
     * instance fields.
     */
    public static TrieNode createDefault() {
        TrieNode trieNode = new TrieNode(0);
        trieNode.weight = 0;
        trieNode.value = "";
        return trieNode;
    }

    @Override
    public final String toString() {
        int code = this.responseCode;
        int stateValue = BillingState.value;
        CodeMap codeMap = ResponseCode.byCode;
        ResponseCode status;
        // A code missing from ResponseCode.byCode prints as RESPONSE_CODE_UNSPECIFIED instead of
        // failing.
        if (codeMap.containsKey(code)) {
            status = (ResponseCode) codeMap.get(code);
        } else {
            status = ResponseCode.RESPONSE_CODE_UNSPECIFIED;
        }
        return "Response Code: " + status.toString() + ", Debug Message: " + this.debugMessage;
    }
}
