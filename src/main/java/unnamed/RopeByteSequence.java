/*
 * A byte sequence made by joining two child sequences without copying them. Size, depth and the
 * left size are fixed at construction. Copying, hashing, UTF-8 checking and writing all split a
 * requested range at the left size and pass each part to the matching child. Equality walks both
 * sequences piece by piece. The hash is computed lazily and cached.
 */
package unnamed;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RopeByteSequence extends ByteSequence {
    // Fibonacci numbers up to Integer.MAX_VALUE; a rope of a given depth counts as balanced
    // when it holds at least the entry at that depth.
    public static final int[] fibonacciLengths;
    /**
     * 0 means not yet computed; hashCode never stores 0, so any non-zero value is final.
     */
    public int hash = 0;
    public final ByteSequence left;
    /**
     * Offset at which bytes belong to the right child; every range method splits on it.
     */
    public final int leftSize;
    public final ByteSequence right;
    public final int totalSize;
    /**
     * One more than the deeper child, so a rope built on two leaves of depth 0 has depth 1.
     */
    public final int depth;

    static {
        List<Integer> lengths = new ArrayList<>();
        int a = 1;
        int b = 1;

        // Stops once the sum overflows to a negative value; MAX_VALUE is then appended as the last
        // entry.
        while (a > 0) {
            lengths.add(a);
            int temp = a + b;
            b = a;
            a = temp;
        }

        lengths.add(Integer.MAX_VALUE);

        fibonacciLengths = new int[lengths.size()];
        for (int i = 0; i < fibonacciLengths.length; i++) {
            fibonacciLengths[i] = lengths.get(i);
        }
    }

    public RopeByteSequence(ByteSequence left, ByteSequence right) {
        this.left = left;
        this.right = right;
        this.leftSize = left.size();
        this.totalSize = this.leftSize + right.size();
        this.depth = Math.max(left.getDepth(), right.getDepth()) + 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ByteSequence)) {
            return false;
        } else {
            ByteSequence otherByteSequence = (ByteSequence)other;
            int length = otherByteSequence.size();
            if (this.totalSize != length) {
                return false;
            } else if (length == 0) {
                return true;
            } else {
                // When both hashes are known and differ, the sequences cannot be equal, which
                // avoids the byte walk.
                if (this.hash != 0) {
                    int otherHash = otherByteSequence.getHash();
                    if (otherHash != 0 && this.hash != otherHash) {
                        return false;
                    }
                }

                // Each piece iterator yields the contiguous byte arrays in order; the loop
                // compares the overlap of the current two pieces, then advances whichever piece
                // was used up.
                PieceIterator thisIter = new PieceIterator(this);
                Piece thisPiece = thisIter.next();
                PieceIterator otherIter = new PieceIterator(otherByteSequence);
                Piece otherPiece = otherIter.next();
                int thisOff = 0;
                int otherOff = 0;
                int bytesCompared = 0;

                while (true) {
                    int thisAvail = thisPiece.bytes.length - thisOff;
                    int otherAvail = otherPiece.bytes.length - otherOff;
                    int thisReally = Math.min(thisAvail, otherAvail);
                    // rangeEquals is called on the piece whose offset is 0 and given the other
                    // piece's offset, so the comparison always reads from the start of the called
                    // piece.
                    if (thisOff == 0) {
                        if (!thisPiece.rangeEquals(otherPiece, otherOff, thisReally)) {
                            return false;
                        }
                    } else if (!otherPiece.rangeEquals(thisPiece, thisOff, thisReally)) {
                        return false;
                    }

                    bytesCompared += thisReally;
                    // Equal sizes were checked above, so reaching exactly totalSize means a match;
                    // going past it means the pieces reported inconsistent lengths.
                    if (bytesCompared >= this.totalSize) {
                        if (bytesCompared == this.totalSize) {
                            return true;
                        } else {
                            throw new IllegalStateException();
                        }
                    }

                    if (thisReally == thisAvail) {
                        thisPiece = thisIter.next();
                        thisOff = 0;
                    } else {
                        thisOff += thisReally;
                    }

                    if (thisReally == otherAvail) {
                        otherPiece = otherIter.next();
                        otherOff = 0;
                    } else {
                        otherOff += thisReally;
                    }
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        int h = this.hash;
        if (h == 0) {
            // Seeds the hash with the length, then folds in every byte through the children.
            h = this.partialHash(this.totalSize, 0, this.totalSize);
            // 0 is reserved for not computed, so a real hash of 0 is stored as 1.
            if (h == 0) {
                h = 1;
            }

            this.hash = h;
        }

        return h;
    }

    @Override
    public final Iterator iterator() {
        return new ByteIterator(this);
    }

    @Override
    public final void copyTo(int off, int offset, int size, byte[] target) {
        // off is the source offset and offset is the target offset; with leftSize 5, off 3 and
        // size 4, two bytes come from the left at 3, and two bytes from the right at 0 land at
        // offset+2.
        if (off + size <= this.leftSize) {
            this.left.copyTo(off, offset, size, target);
        } else if (off >= this.leftSize) {
            this.right.copyTo(off - this.leftSize, offset, size, target);
        } else {
            int leftLen = this.leftSize - off;
            this.left.copyTo(off, offset, leftLen, target);
            this.right.copyTo(0, offset + leftLen, size - leftLen, target);
        }

    }

    @Override
    public final int getDepth() {
        return this.depth;
    }

    @Override
    public final boolean isBalanced() {
        // A rope of depth 3 counts as balanced only with at least fibonacciLengths[3] = 3 bytes.
        int balanceThreshold = fibonacciLengths[this.depth];
        return this.totalSize >= balanceThreshold;
    }

    @Override
    public final boolean isValidUtf8() {
        // The validation state runs through both halves, so a multi-byte character split across
        // the children is checked as a whole; 0 at the end means no sequence is left incomplete.
        int state = 0;
        state = this.left.partialIsValidUtf8(state, 0, this.leftSize);
        state = this.right.partialIsValidUtf8(state, 0, this.right.size());
        return state == 0;
    }

    @Override
    public final int partialHash(int h, int off, int offset) {
        // Uses the same split as copyTo, with the hash from the left part passed on as the seed
        // for the right part.
        if (off + offset <= this.leftSize) {
            return this.left.partialHash(h, off, offset);
        } else if (off >= this.leftSize) {
            return this.right.partialHash(h, off - this.leftSize, offset);
        } else {
            int leftLen = this.leftSize - off;
            h = this.left.partialHash(h, off, leftLen);
            return this.right.partialHash(h, 0, offset - leftLen);
        }
    }

    @Override
    public final int size() {
        return this.totalSize;
    }

    @Override
    public final int partialIsValidUtf8(int state, int off, int len) {
        if (off + len <= this.leftSize) {
            return this.left.partialIsValidUtf8(state, off, len);
        } else if (off >= this.leftSize) {
            return this.right.partialIsValidUtf8(state, off - this.leftSize, len);
        } else {
            int leftLen = this.leftSize - off;
            state = this.left.partialIsValidUtf8(state, off, leftLen);
            return this.right.partialIsValidUtf8(state, 0, len - leftLen);
        }
    }

    @Override
    public final int getHash() {
        return this.hash;
    }

    @Override
    public final String toStringUtf8() throws UnsupportedEncodingException {
        byte[] bytes;
        // An empty rope decodes the shared empty array instead of allocating a new one.
        if (this.totalSize == 0) {
            bytes = EmptyBuffers.EMPTY_BYTES;
        } else {
            bytes = new byte[this.totalSize];
            this.copyTo(0, 0, this.totalSize, bytes);
        }

        return new String(bytes, "UTF-8");
    }

    @Override
    public final void writeTo(OutputStream out, int off, int offset) {
        if (off + offset <= this.leftSize) {
            this.left.writeTo(out, off, offset);
        } else if (off >= this.leftSize) {
            this.right.writeTo(out, off - this.leftSize, offset);
        } else {
            int leftLen = this.leftSize - off;
            this.left.writeTo(out, off, leftLen);
            this.right.writeTo(out, 0, offset - leftLen);
        }

    }
}
