/*
 * Writes an insets value into the inherited platformBuilder through ReportingUtils.setInsets,
 * after converting both the type and the insets to platform form.
 */
package unnamed;

public class DefaultWriter extends WriterBase {
    public DefaultWriter(InsetsCompat2 insetsCompat2) {
        super(insetsCompat2);
    }

    public DefaultWriter() {
    }

    @Override
    public void writeValue(int i, Insets2 insets2) {
        ReportingUtils.setInsets(this.platformBuilder, InsetsTypes.toPlatformType(i), insets2.toPlatformInsets());
    }
}
