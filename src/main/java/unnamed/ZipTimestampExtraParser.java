/*
 * Called once per zip extra field with its header id and data size, and reads timestamps from the
 * input into three shared holders. Variant 0 parses the extended timestamp field 0x5455, which is
 * a flag byte followed by a 32-bit value for each flagged time. Variant 1 parses NTFS attribute
 * tag 1, which must be exactly 24 bytes holding three 64-bit times, and it rejects a second
 * occurrence. Any other header id returns Unit without reading, and malformed data is reported
 * through CompatAdapter.throwIoException.
 */
package unnamed;

public final class ZipTimestampExtraParser implements ArityFunction {
    /**
     * 0 for the extended timestamp field, 1 for the NTFS attribute; it is fixed by which
     * constructor is used.
     */
    public final int variant;
    public final Holder accessTime;
    public final ZipDataInput input;
    public final Holder createTime;
    public final Holder modTime;

    public ZipTimestampExtraParser(ZipDataInput input, Holder accessTime, Holder createTime, Holder modTime) {
        this.variant = 0;
        this.input = input;
        this.accessTime = accessTime;
        this.createTime = createTime;
        this.modTime = modTime;
    }

    public ZipTimestampExtraParser(Holder accessTime, ZipDataInput input, Holder createTime, Holder modTime) {
        this.variant = 1;
        this.accessTime = accessTime;
        this.input = input;
        this.createTime = createTime;
        this.modTime = modTime;
    }

    @Override
    public final Object invoke(Object headerId, Object dataSize) {
        int variant = this.variant;
        Unit result = Unit.INSTANCE;
        Holder accessTime = this.accessTime;
        ZipDataInput input = this.input;
        Holder createTime = this.createTime;
        Holder modTime = this.modTime;
        if (variant == 0) {
            int id = (Integer) headerId;
            long size = (Long) dataSize;
            // 0x5455: extended timestamp extra field
            if (id == 0x5455) {
                // At least the flag byte must be present before anything is read.
                if (size >= 1) {
                    byte flags = input.readByte();
                    boolean hasAccessTime = (flags & 1) == 1;
                    boolean hasCreateTime = (flags & 2) == 2;
                    boolean hasModTime = (flags & 4) == 4;
                    // The expected length is 1 for the flag byte plus 4 for each set flag. For
                    // example, flags 0b101 (access and modification) give 1 + 4 + 4 = 9, so the
                    // size must be at least 9.
                    long expectedLen = 1;
                    if (hasAccessTime) {
                        expectedLen = 5;
                    }

                    long expectedLen2 = expectedLen;
                    if (hasCreateTime) {
                        expectedLen2 = expectedLen + 4;
                    }

                    long expectedLen3 = expectedLen2;
                    if (hasModTime) {
                        expectedLen3 = expectedLen2 + 4;
                    }

                    if (size >= expectedLen3) {
                        if (hasAccessTime) {
                            // Values are read in the order access, creation, modification,
                            // matching flag bits 1, 2 and 4.
                            accessTime.value = input.readInt32();
                        }

                        if (hasCreateTime) {
                            createTime.value = input.readInt32();
                        }

                        if (hasModTime) {
                            modTime.value = input.readInt32();
                        }

                        return result;
                    }
                    CompatAdapter.throwIoException("bad zip: extended timestamp extra too short");
                } else {
                    CompatAdapter.throwIoException("bad zip: extended timestamp extra too short");
                }

                return null;
            }
            return result;
        } else {
            int id = (Integer) headerId;
            long size = (Long) dataSize;
            if (id == 1) {
                // A non-null access time means tag 1 was already parsed for this entry, which
                // counts as a repeat. The holders must therefore start out null for this variant.
                if (accessTime.value == null) {
                    // 24 bytes hold three 8-byte values, read in the order access, creation,
                    // modification.
                    if (size == 24) {
                        accessTime.value = input.readInt64();
                        createTime.value = input.readInt64();
                        modTime.value = input.readInt64();
                        return result;
                    }

                    CompatAdapter.throwIoException("bad zip: NTFS extra attribute tag 0x0001 size != 24");
                } else {
                    CompatAdapter.throwIoException("bad zip: NTFS extra attribute tag 0x0001 repeated");
                }

                return null;
            }
            return result;
        }
    }
}
