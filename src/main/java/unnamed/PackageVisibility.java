package unnamed;

public final class PackageVisibility extends SortableItem {
    public static final PackageVisibility PACKAGE = new PackageVisibility("package", false);

    public PackageVisibility(String parse, boolean z) {
        super(parse, z);
    }

    @Override
    public final String getName() {
        return "public/*package*/";
    }

    @Override
    public final SortableItem resolve() {
        return PublicVisibility.INSTANCE;
    }
    @Override
    public final Integer compareRank(SortableItem that) {
        if (this == that) {
            return 0;
        }
        IndexedMap indexedMap = ChannelPriorities.PRIORITY_MAP;
        // Against PackageVisibility2.INSTANCE or PrivateVisibility.INSTANCE it returns 1; against
        // any other distinct item it returns -1.
        Integer d = Integer.valueOf(that != PackageVisibility2.INSTANCE && that != PrivateVisibility.INSTANCE ? -1 : 1);
        return d;
    }
}
