/*
 * Applies one of six fixed registration recipes to a Controller, chosen by mode, using the two
 * keys captured at construction, and returns UnitValue.INSTANCE. Modes 0 to 3 register firstKey,
 * then a multi-argument entry under secondKey, and finish with setResult on firstKey. Mode 4 and
 * the default register a single firstKey entry and set the result on secondKey with standard, then
 * alternate.
 */
package unnamed;

public final class SchemeBuilderLambda implements SingleArgCallback {
    public final int mode;
    public final String firstKey;
    public final String secondKey;

    public SchemeBuilderLambda(int mode, String firstKey, String secondKey) {
        this.mode = mode;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        String secondKey = this.secondKey;
        String firstKey = this.firstKey;
        // The argument must be a Controller; anything else fails this cast.
        Controller controller = (Controller) obj;
        switch (mode) {
            case 0: {
                // The argument order in each addEntry call is part of the recipe; the modes differ
                // mainly in those sequences.
                Argument standard = Arguments.standard;
                controller.addEntry(firstKey, standard);
                Argument base = Arguments.base;
                controller.addEntry(secondKey, standard, standard, base, base);
                controller.setResult(firstKey, base);
                return unit;
            }
            case 1: {
                Argument standard = Arguments.standard;
                controller.addEntry(firstKey, standard);
                controller.addEntry(secondKey, standard, standard, standard);
                controller.setResult(firstKey, standard);
                return unit;
            }
            case 2: {
                Argument standard = Arguments.standard;
                controller.addEntry(firstKey, standard);
                Argument base = Arguments.base;
                controller.addEntry(secondKey, standard, standard, Arguments.alternate, base);
                controller.setResult(firstKey, base);
                return unit;
            }
            // Mode 3 registers firstKey twice, once with standard and once with alternate, before
            // the secondKey entry.
            case 3: {
                Argument standard = Arguments.standard;
                controller.addEntry(firstKey, standard);
                Argument alternate = Arguments.alternate;
                controller.addEntry(firstKey, alternate);
                Argument base = Arguments.base;
                controller.addEntry(secondKey, standard, alternate, alternate, base);
                controller.setResult(firstKey, base);
                return unit;
            }
            case 4: {
                Argument alternate = Arguments.alternate;
                controller.addEntry(firstKey, alternate);
                controller.setResult(secondKey, Arguments.standard, alternate);
                return unit;
            }
            // Any mode other than 0 to 4 lands here; it registers firstKey with base, where mode 4
            // uses alternate.
            default:
                controller.addEntry(firstKey, Arguments.base);
                controller.setResult(secondKey, Arguments.standard, Arguments.alternate);
                return unit;
        }
    }
}
