/*
 * Singleton visibility level that ranks itself against other visibility singletons by identity. It
 * is equal to itself and has no ordering against VisibilityNone, so the result is null. It ranks
 * above the two private levels (1) and below any other level (-1). resolve maps it to
 * PublicVisibility, and getName returns a display form that differs from the name passed to the
 * constructor.
 */
package unnamed;

public final class ProtectedAndPackageVisibility extends SortableItem {
    public static final ProtectedAndPackageVisibility PROTECTED_AND_PACKAGE = new ProtectedAndPackageVisibility("protected_and_package", true);

    @Override
    public final Integer compareRank(SortableItem rightOperand) {
        SortableItem sortableItem = rightOperand;

        Integer intValue;
        if (this == sortableItem) {
            intValue = 0;
        } else if (sortableItem == VisibilityNone.INSTANCE) {
            intValue = null;
        } else {

            IndexedMap indexedMap;
            indexedMap = ChannelPriorities.PRIORITY_MAP;
            if (sortableItem == VisibilityPrivateModifier.INSTANCE) {
                intValue = 1;
            } else {
                if (sortableItem != VisibilityPrivateToThis.INSTANCE) {
                    intValue = Integer.valueOf(-1);
                } else {

                    intValue = 1;
                }
            }
        }
        return intValue;
    }

    @Override
    public final String getName() {
        return "protected/*protected and package*/";
    }

    @Override
    public final SortableItem resolve() {
        return PublicVisibility.INSTANCE;
    }

    public ProtectedAndPackageVisibility(String name, boolean isVisible) {
        super(name, isVisible);
    }
}
