/*
 * Holds a value and two ints. The no-argument constructor makes value a 256-slot TrieNode array,
 * while the int constructor leaves it null.
 */
package unnamed;

import java.io.Serializable;

public final class TrieNode {
    public Serializable value;
    public int rank = 0;
    public int weight = 0;

    public TrieNode() {
        this.value = new TrieNode[256];
    }

    public final ResponseStatus toSnapshot() {
        ResponseStatus responseStatus = new ResponseStatus();
        responseStatus.responseCode = this.rank;
        responseStatus.subResponseCode = this.weight;
        // toSnapshot needs value to be a String or null; with the default array it throws
        // ClassCastException.
        responseStatus.debugMessage = (String) this.value;
        return responseStatus;
    }

    public TrieNode(int i) {
    }
}
