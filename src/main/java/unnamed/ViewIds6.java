/*
 * Immutable value holding seven view ids for a list screen. Its equality, hash and text form all
 * derive from every one of the seven fields.
 */
package unnamed;

public final class ViewIds6 {
    public final int recyclerId;
    public final int searchFieldId;
    public final int searchClearId;
    public final int buttonId;
    public final int loadingId;
    public final int emptyId;
    public final int errorId;

    public ViewIds6(int recyclerId, int searchFieldId, int searchClearId, int buttonId, int loadingId, int emptyId, int errorId) {
        this.recyclerId = recyclerId;
        this.searchFieldId = searchFieldId;
        this.searchClearId = searchClearId;
        this.buttonId = buttonId;
        this.loadingId = loadingId;
        this.emptyId = emptyId;
        this.errorId = errorId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so no subclass can break symmetry, and an instanceof check is
        // enough.
        if (!(other instanceof ViewIds6)) {
            return false;
        }
        ViewIds6 viewIds6 = (ViewIds6) other;
        return this.recyclerId == viewIds6.recyclerId && this.searchFieldId == viewIds6.searchFieldId && this.searchClearId == viewIds6.searchClearId && this.buttonId == viewIds6.buttonId && this.loadingId == viewIds6.loadingId && this.emptyId == viewIds6.emptyId && this.errorId == viewIds6.errorId;
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field to the running result and multiplies by 31. The first
        // field therefore carries weight 31^6 and the last carries weight 1. For example,
        // recyclerId=1 with all others 0 gives 887503681.
        int result = Integer.hashCode(this.recyclerId) * 31;
        result = (Integer.hashCode(this.searchFieldId) + result) * 31;
        result = (Integer.hashCode(this.searchClearId) + result) * 31;
        result = (Integer.hashCode(this.buttonId) + result) * 31;
        result = (Integer.hashCode(this.loadingId) + result) * 31;
        result = (Integer.hashCode(this.emptyId) + result) * 31;
        return Integer.hashCode(this.errorId) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = Strings.buildIndexed(this.recyclerId, this.searchFieldId, "ViewIds(recycler=", ", searchField=", ", searchClear=");
        // The remaining ids follow in declaration order, each after its label, closing with the
        // error id.
        sb.append(this.searchClearId);
        sb.append(", button=");
        sb.append(this.buttonId);
        sb.append(", loading=");
        sb.append(this.loadingId);
        sb.append(", empty=");
        sb.append(this.emptyId);
        sb.append(", error=");
        return TextUtil.appendLength(sb, ")", this.errorId);
    }
}
