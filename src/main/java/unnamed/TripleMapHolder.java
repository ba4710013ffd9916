/*
 * Bundles three HashMaps in final fields set at construction. They are stored by reference, so
 * later changes made to the maps themselves are visible through this holder.
 */
package unnamed;

import java.util.HashMap;

public final class TripleMapHolder {
    public final HashMap fontMap;
    public final HashMap colorMap;
    public final HashMap langMap;

    public TripleMapHolder(HashMap fontMap, HashMap colorMap, HashMap langMap) {
        super();
        this.fontMap = fontMap;
        this.colorMap = colorMap;
        this.langMap = langMap;
    }
}
