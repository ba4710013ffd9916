/*
 * Decodes an 84-bit expanded field into text. The output is the item number, then a weight with
 * its prefix digit in parentheses. A two-digit year, month and day may follow in suffix
 * parentheses. appendPrefix and remainder split the weight into its leading digit and the rest.
 */
package unnamed;

public final class PackedDateFormatter extends ExpandedFieldDecoder {
    public final String suffix;
    public final String prefix;

    public PackedDateFormatter(BitArrayData information, String prefix, String suffix) {
        super(information);
        this.suffix = suffix;
        this.prefix = prefix;
    }

    @Override
    public String format() throws DecodeFailure {
        // Any bit length other than 84 is rejected with DecodeFailure.
        if (((BitArrayData) information).size != 84) {
            throw DecodeFailure.getInstance();
        }

        StringBuilder result = new StringBuilder();
        appendItemNumber(8, result);

        appendWeight(result, 48, 20);
        // The 16 bits starting at bit 68 hold the packed date.
        int lastAIData = Context2.extractNumericValue(68, 16, (BitArrayData) ((Context2) generalDecoder).information);
        // The value 38400 leaves out the date part, so only the item number and weight are output.
        if (lastAIData != 38400) {
            result.append('(');
            result.append(suffix);
            result.append(')');

            // packed date: day in the lowest 5 bits, then month and two-digit year
            int day = lastAIData % 32;
            // Example: 3205 gives day 3205 % 32 = 5, then 100, month 100 % 12 + 1 = 5, year 100 /
            // 12 = 8, so the output gains "(suffix)080505".
            lastAIData /= 32;
            int month = lastAIData % 12 + 1;
            int year = lastAIData / 12;

            // Values below 10 get a leading zero so each part is at least two digits.
            if (year / 10 == 0) {
                result.append('0');
            }
            result.append(year);
            if (month / 10 == 0) {
                result.append('0');
            }
            result.append(month);
            if (day / 10 == 0) {
                result.append('0');
            }
            result.append(day);
        }
        return result.toString();
    }

    @Override
    public void appendPrefix(int weight, StringBuilder sb) {
        sb.append('(');
        sb.append(prefix);
        // Example: weight 312345 appends "(prefix3)".
        sb.append(weight / 100000);
        sb.append(')');
    }

    @Override
    public int remainder(int required) {
        // This keeps the digits below the prefix, for example 312345 gives 12345.
        return required % 100000;
    }
}
