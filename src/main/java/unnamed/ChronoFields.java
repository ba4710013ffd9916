/*
 * Holds one shared constant exposing the week-based-years unit.
 */
package unnamed;

public abstract class ChronoFields {
	public static final IsoFieldUnit weekBasedYears = IsoFieldUnit.WEEK_BASED_YEARS;
}
