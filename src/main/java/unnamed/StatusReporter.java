/*
 * Writer that forwards each value to ReportingUtils.report on its target, with the code mapped to
 * a report level.
 */
package unnamed;

public final class StatusReporter extends DefaultWriter {
   public StatusReporter() {
   }

   public StatusReporter(InsetsCompat2 source) {
      super(source);
   }

   @Override
   public void writeValue(int code, Insets2 value) {
      ReportingUtils.report(this.target, ReportLevelMapper.fromCode(code), value.getValue());
   }
}
