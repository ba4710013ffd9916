/*
 * Holds the parts of a doctype token: name, public and system identifier buffers, a scratch buffer
 * and a force-quirks flag. update() resets the instance in place so it can be reused for the next
 * token.
 */
package unnamed;

public final class DoctypeToken extends TypedEntry {
    public final DataSourceHolder nameBuffer;
    public String publicIdentifier;
    public final DataSourceHolder publicIdBuffer;
    public final DataSourceHolder systemIdBuffer;
    public final DataSourceHolder tempBuffer;
    public boolean forceQuirks;

    public DoctypeToken() {
        super(1);
        this.nameBuffer = new DataSourceHolder(4, false);
        this.publicIdentifier = null;
        this.publicIdBuffer = new DataSourceHolder(4, false);
        this.systemIdBuffer = new DataSourceHolder(4, false);
        this.tempBuffer = new DataSourceHolder(4, false);
        this.forceQuirks = false;
    }

    @Override
    public final void update() {
        // Both indices go back to -1 and every buffer is cleared, so no text from the previous
        // token carries into the next.
        this.slotIndex = -1;
        this.lastIndex = -1;
        this.nameBuffer.clear();
        this.publicIdentifier = null;
        this.publicIdBuffer.clear();
        this.systemIdBuffer.clear();
        this.tempBuffer.clear();
        this.forceQuirks = false;
    }

    @Override
    public final String toString() {
        return "<!doctype " + this.nameBuffer.getText() + ">";
    }
}
