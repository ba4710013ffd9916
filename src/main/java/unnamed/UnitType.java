/*
 * SimpleType with one shared UNIT instance named "Unit" that uses the default render filter.
 */
package unnamed;

public final class UnitType extends SimpleType {

    public static final UnitType UNIT = new UnitType("Unit", RenderFilter.DEFAULT);

    public UnitType(String id, Callback3 filter) {

        super(id, filter);
    }
}
