/*
 * describe casts the delegate to Context2, asks it to format with code 5 into a new empty
 * StringBuilder, and returns that result.
 */
package unnamed;

public final class ReportFormatter extends AeadFactory {
    public ReportFormatter(ReportSource source) {
        super(source);
    }

    @Override
    public final String describe() throws ReportFormatException, ReportStateException {
        Context2 formatter = (Context2) this.delegate;
        StringBuilder s = new StringBuilder();
        return formatter.format(5, s);
    }
}
