/*
 * Decodes the five-digit supplement that follows a UPC/EAN barcode, using one scan row. decodeRow
 * reads five digits after the start guard and records which ones matched an alternate pattern as a
 * bitmask. That mask must equal an entry of checkPatterns, whose index is the expected check
 * digit, and a weighted digit sum must give the same value. parseExtensionString then turns the
 * digits into a suggested-price metadata entry. The counters and result buffers are shared across
 * calls, so one instance must not decode two rows at once.
 */
package unnamed;

import java.util.EnumMap;

public final class UpcEanExtensionReader
{
    /**
     * The index of the entry equal to the parity mask is the check digit that decodeRow requires.
     */
    public static final int[] checkPatterns = {
            0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05
    };
    public final int[] counters;
    public final StringBuilder result;

    /**
     * The variant has no effect. Both branches allocate the same buffers.
     */
    public UpcEanExtensionReader(int variant) {
        // every variant uses the same buffers
        switch (variant) {
            case 1:
                counters = new int[4];
                result = new StringBuilder();
                return;
            default:
                counters = new int[4];
                result = new StringBuilder();
                return;
        }
    }

    private static EnumMap<MetadataKey, Object> parseExtensionString(String paramString)
    {
        // Any length other than 5 returns null, so no metadata is attached.
        if (paramString.length() != 5)
        {
            return null;
        }
        String price;
        switch (paramString)
        {
            case "90000":
            {
                // A null price makes the method return null, so "90000" attaches no metadata.
                price = null;
                break;
            }
            case "99990":
            {
                price = "Used";
                break;
            }
            case "99991":
            {
                price = "0.00";
                break;
            }
            default:
            {
                // The leading digit picks the currency prefix: '0' and '5' each have their own
                // prefix, and any other digit gives none.
                char first = paramString.charAt(0);
                String currency;
                if (first == '0') {
                    currency = "\u00a3";
                } else if (first == '5') {
                    currency = "$";
                } else {
                    currency = "";
                }
                // The last four digits are hundredths. For "51234": the prefix is "$", rawAmount
                // is 1234, units is "12" and hundredths is 34, giving "$12.34". Values below 10 go
                // through TextUtil.appendInt with "0".
                int rawAmount = Integer.parseInt(paramString.substring(1));
                String units = String.valueOf(rawAmount / 100);
                int hundredths = rawAmount % 100;
                price = currency + units + "." + (hundredths < 10 ? TextUtil.appendInt(hundredths, "0") : String.valueOf(hundredths));
                break;
            }
        }
        if (price == null)
        {
            return null;
        }
        EnumMap<MetadataKey, Object> map = new EnumMap<>(MetadataKey.class);
        map.put(MetadataKey.SUGGESTED_PRICE, price);
        return map;
    }

    public DecodeResult decodeRow(int rowNumber, BitRow row, int[] startGuardRange) throws BarcodeNotFoundException
    {
        StringBuilder result = this.result;
        // The shared buffer and counters are reset because they keep values from the previous
        // call.
        result.setLength(0);
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int width = row.size;
        int rowOffset = startGuardRange[1];
        int check = 0;
        // The loop can stop early if the offset runs past the row width. The length check below
        // then rejects the partial result.
        for (int x = 0; x < 5 && rowOffset < width; x++) {
            int bestMatch = UpcEanPatterns.decodeDigit(row, counters, rowOffset, UpcEanPatterns.DIGIT_PATTERNS);
            // The digit is bestMatch % 10. A match of 10 or more still yields that digit, but it
            // also sets a parity bit below.
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                // The offset moves past the summed widths of the four elements just measured.
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first digit sets the highest bit: x = 0 sets 16 and x = 4 sets 1.
                check |= 1 << (4 - x);
            }
            // The gap to the next digit is skipped: first to the next set bit, then to the next
            // unset bit. This is not done after the fifth digit, so rowOffset ends right after it
            // and serves as the end point.
            if (x != 4) {
                rowOffset = row.nextSet(rowOffset);
                rowOffset = row.nextUnset(rowOffset);
            }
        }

        if (result.length() != 5) {
            throw BarcodeNotFoundException.create();
        }
        for (int base = 0; base < 10; ++base) {
            if (check == checkPatterns[base]) {
                String s = result.toString();
                int len = s.length();
                int sum = 0;
                // Digits at indices 3 and 1 are summed and tripled, digits at 4, 2 and 0 are
                // added, and the total is tripled again modulo 10. For "51234": (3 + 1) × 3 = 12,
                // then 12 + 4 + 2 + 5 = 23, and 23 × 3 = 69, giving 9. The mask must therefore
                // match entry 9.
                for (int i = len - 2; i >= 0; i -= 2) {
                    char ch = s.charAt(i);
                    int digit = ch - '0';
                    sum += digit;
                }
                int check2 = sum * 3;
                for (int i = len - 1; i >= 0; i -= 2) {
                    char ch = s.charAt(i);
                    int digit = ch - '0';
                    check2 += digit;
                }

                // A sum that disagrees with the parity-derived digit rejects the row.
                if (check2 * 3 % 10 != base) {
                    throw BarcodeNotFoundException.create();
                }
                String resultString = result.toString();
                EnumMap<MetadataKey, Object> extensionData = parseExtensionString(resultString);
                // The two points are the middle of the start guard and the end of the fifth digit,
                // both on rowNumber.
                DecodeResult decoded = new DecodeResult(
                        resultString,
                        null,
                        new Point2[] {
                                new Point2((startGuardRange[0] + startGuardRange[1]) / 2.0f, rowNumber),
                                new Point2(rowOffset, rowNumber)},
                        BarcodeKind.UPC_EAN_EXTENSION);
                if (extensionData != null) {
                    decoded.addMetadata(extensionData);
                }
                return decoded;
            }
        }
        // A parity mask that matches no entry means no valid supplement was found.
        throw BarcodeNotFoundException.create();
    }
}
