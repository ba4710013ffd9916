/*
 * Immutable search result made of a title, an optional message and a match flag, with value
 * equality over all three.
 */
package unnamed;

public final class SearchResult {
    public final boolean isMatch;
    public final String message;
    public final String title;

    public SearchResult(String title, String message, boolean isMatch) {
        this.title = title;
        this.message = message;
        this.isMatch = isMatch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchResult)) {
            return false;
        }
        SearchResult searchResult = (SearchResult)obj;
        // The title is compared with equals directly and must be non-null, while a possibly null
        // message goes through Checks.areEqual.
        return this.title.equals(searchResult.title) && Checks.areEqual(this.message, searchResult.message) && this.isMatch == searchResult.isMatch;
    }

    @Override
    public final int hashCode() {
        // Computes (title*31 + message)*31 + isMatch, with a null message hashing to 0. Title hash
        // 1, a null message and true give (31 + 0)*31 + 1231 = 2192.
        int titleHash = this.title.hashCode() * 31;
        String message = this.message;
        int messageHash;
        if (message == null) {
            messageHash = 0;
        } else {
            messageHash = message.hashCode();
        }
        return Boolean.hashCode(this.isMatch) + ((titleHash + messageHash) * 31);
    }

    @Override
    public final String toString() {
        return TextUtil.newBuilder("Result(title=", this.title, ", message=", this.message, ", isMatch=").append(this.isMatch).append(")").toString();
    }
}
