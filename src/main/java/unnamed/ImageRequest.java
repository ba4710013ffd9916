/*
 * Request descriptor with two shapes chosen by the constructor: variant 0 wraps an emoji node, and
 * variant 1 holds a URI with a resize size, a bitmap config and a rotation. The resize helpers and
 * toString read the shared size fields. retry and hasVariationSelector assume the emoji shape and
 * cast source or target to EmojiNode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.util.List;

public final class ImageRequest {
    public final int variant;
    public final Object source;
    public Object target;
    public int resizeWidth;
    public int resizeHeight;
    public Object config;
    public int rotation;

    public ImageRequest(EmojiNode emoji) {
        this.variant = 0;
        this.resizeWidth = 1;
        this.source = emoji;
        this.target = emoji;
    }

    public ImageRequest(Uri uri, int resizeX, int resizeY, Bitmap.Config bitmapFormat, int namedEmojiResId) {
        this.variant = 1;
        this.source = uri;
        this.target = null;
        this.resizeWidth = resizeX;
        this.resizeHeight = resizeY;
        this.config = bitmapFormat;
        this.rotation = namedEmojiResId;
    }

    /**
     * Counts as resized when either dimension is nonzero, so 0x50 returns true and only 0x0
     * returns false.
     */
    public boolean hasResize() {
        if (this.resizeWidth == 0 && this.resizeHeight == 0) {
            return false;
        }
        return true;
    }

    public boolean isResizeSet() {
        return hasResize();
    }

    /**
     * Precondition: source must be an EmojiNode, that is variant 0, or the cast throws
     * ClassCastException.
     */
    public void retry() {
        this.resizeWidth = 1;
        this.target = (EmojiNode) this.source;
        this.rotation = 0;
    }

    public boolean hasVariationSelector() {
        ArrayIteratorBase emojiNode = ((EmojiNode) this.target).data.getMetadata();
        int shortCodesOffset = emojiNode.offset(6);
        // A zero offset, or a zero byte at that position, counts as unset and falls back to the
        // height check; any nonzero byte returns true.
        if (shortCodesOffset == 0 || ((ByteBuffer) emojiNode.buffer).get(shortCodesOffset + emojiNode.position) == 0) {
            // 65039 is U+FE0F, the emoji variation selector.
            return this.resizeHeight == 65039;
        }
        return true;
    }

    @Override
    public String toString() {
        switch (this.variant) {
            case 1:
                // Variant 1 renders as Request{uri resize(w,h) config}, for example resize(100,50)
                // when width is 100 and height is 50; only a null or empty target list reaches the
                // size and config parts.
                StringBuilder result = new StringBuilder("Request{");
                result.append((Uri) this.source);
                List targets = (List) this.target;
                if (targets != null && !targets.isEmpty()) {
                    for (Object holder : targets) {
                        if (holder == null) {
                            result.append(' ');
                            throw null;
                        }
                        RuntimeChecks.fail();
                        return null;
                    }
                }
                int resizeWidth2 = this.resizeWidth;
                if (resizeWidth2 > 0) {
                    result.append(" resize(").append(resizeWidth2).append(',').append(this.resizeHeight).append(')');
                }
                Object obj = this.config;
                if (obj != null) {
                    result.append(' ').append(obj);
                }
                return result.append('}').toString();
            default:
                return super.toString();
        }
    }
}
