/*
 * Entry base that keeps its comment and URL as XHelper-transformed bytes and turns them back into
 * strings on each read.
 */
package unnamed;

import com.cyvatro.android.core.enc.XHelper;

public abstract class SecureEntry extends AccountInfo {
    public long createdTime;
    public long modifiedTime;
    public byte[] encryptedComment;
    public long lastUsedTime;
    public byte[] encryptedUrl;

    public String getComment() {
        return XHelper.getUnxoredString(encryptedComment);
    }

    public final void setComment(String comment) {
        encryptedComment = XHelper.getXoredBytes(comment);
    }

    /**
     * Gives an empty string instead of null when no URL is available, for callers that display it.
     */
    public String getDisplayUrl() {
        String url = getUrl();
        return url != null ? url : "";
    }

    public String getUrl() {
        return XHelper.getUnxoredString(encryptedUrl);
    }
}
