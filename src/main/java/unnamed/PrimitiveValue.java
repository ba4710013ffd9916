/*
 * Wraps one non-null Boolean, Number or String and compares values by meaning rather than by Java
 * type. Integral numbers compare by value across widths, two BigDecimals compare with compareTo,
 * and other numbers compare by double value. hashCode follows the same integral and double paths.
 * stringValue, numberValue and bigIntegerValue convert the stored value on demand.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class PrimitiveValue extends SerializedBase
{
    /**
     * Only BigInteger, Long, Integer, Short and Byte count. Double, Float, BigDecimal and a
     * numeric string such as "5" all give false.
     */
    public static boolean isIntegral(PrimitiveValue primitive)
    {
        Serializable s = primitive.value;
        if (!(s instanceof Number))
        {
            return false;
        }
        Number n = (Number)s;
        return n instanceof BigInteger || n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    public final Serializable value;

    /**
     * Each constructor rejects null through requireNonNull, so value always holds one of the three
     * accepted types.
     */
    public PrimitiveValue(Boolean bool)
    {
        value = (Boolean)Objects.requireNonNull(bool);
    }

    public PrimitiveValue(Number number)
    {
        value = (Number)Objects.requireNonNull(number);
    }

    public PrimitiveValue(String str)
    {
        value = (String)Objects.requireNonNull(str);
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || PrimitiveValue.class != obj.getClass())
        {
            return false;
        }
        PrimitiveValue primitivevalue = (PrimitiveValue)obj;
        Serializable s = primitivevalue.value;
        Serializable s1 = value;
        if (s1 == null)
        {
            return s == null;
        }
        // Two integral values compare exactly: via BigInteger when either side is one, otherwise
        // as longs, so Integer 5 equals Long 5.
        if (isIntegral(this) && isIntegral(primitivevalue))
        {
            if ((s1 instanceof BigInteger) || (s instanceof BigInteger))
            {
                return bigIntegerValue().equals(primitivevalue.bigIntegerValue());
            } else
            {
                return numberValue().longValue() == primitivevalue.numberValue().longValue();
            }
        }
        // Other numeric pairs compare either as BigDecimals with compareTo, where 1.0 equals 1.00
        // despite different scales, or as doubles. In the double case Integer 1 equals Double 1.0,
        // and two NaN values also count as equal.
        if ((s1 instanceof Number) && (s instanceof Number))
        {
            double d;
            double d1;
            if ((s1 instanceof BigDecimal) && (s instanceof BigDecimal))
            {
                BigDecimal bigdecimal;
                if (s1 instanceof BigDecimal)
                {
                    bigdecimal = (BigDecimal)s1;
                } else
                {
                    bigdecimal = NumberParsing.parseBigDecimal(stringValue());
                }
                if (s instanceof BigDecimal)
                {
                    s = (BigDecimal)s;
                } else
                {
                    s = NumberParsing.parseBigDecimal(primitivevalue.stringValue());
                }
                if (bigdecimal.compareTo(((BigDecimal) (s))) == 0)
                {
                    return true;
                }
                return false;
            } else
            if (s1 instanceof Number)
            {
                d = numberValue().doubleValue();
            } else
            {
                d = Double.parseDouble(stringValue());
            }
            if (s instanceof Number)
            {
                d1 = primitivevalue.numberValue().doubleValue();
            } else
            {
                d1 = Double.parseDouble(primitivevalue.stringValue());
            }
            return d == d1 || Double.isNaN(d) && Double.isNaN(d1);
        } else
        {
            // If either side is not a Number, the wrapped object's own equals decides, so the
            // string "1" never equals the number 1.
            return s1.equals(s);
        }
    }

    @Override
    public final int hashCode()
    {
        Serializable s = value;
        if (s == null)
        {
            return 31;
        }
        long l;
        // Integral values hash their long value, so Integer 5 and Long 5 both hash to 5 as their
        // equality requires. Other numbers hash their double bits, and non-numbers use their own
        // hashCode.
        if (isIntegral(this))
        {
            l = numberValue().longValue();
        } else
        {
            if (!(s instanceof Number))
            {
                return s.hashCode();
            }
            l = Double.doubleToLongBits(numberValue().doubleValue());
        }
        // Folds the high 32 bits into the low 32 the same way Long.hashCode does.
        return (int)(l ^ l >>> 32);
    }

    public final String stringValue()
    {
        Serializable s = value;
        // Strings are returned as they are, and numbers and booleans use toString; the assertion
        // path is reached only for any other type.
        if (s instanceof String)
        {
            return (String)s;
        }
        if (s instanceof Number)
        {
            return numberValue().toString();
        }
        if (s instanceof Boolean)
        {
            return ((Boolean)s).toString();
        } else
        {
            CompatAdapter.throwAssertionErrorWithMessage(s.getClass(), "Unexpected value type: ");
            return null;
        }
    }

    public final BigInteger bigIntegerValue()
    {
        Serializable s = value;
        if (s instanceof BigInteger)
        {
            return (BigInteger)s;
        }
        // Integral values other than BigInteger widen through long. Anything else goes through its
        // string form, so Double 1.5 becomes "1.5", which the BigInteger constructor rejects with
        // NumberFormatException if checkNumberString has not already stopped it.
        if (isIntegral(this))
        {
            return BigInteger.valueOf(numberValue().longValue());
        } else
        {
            String s1 = stringValue();
            NumberParsing.checkNumberString(s1);
            return new BigInteger(s1);
        }
    }

    public final Number numberValue()
    {
        Serializable s = value;
        if (s instanceof Number)
        {
            return (Number)s;
        }
        // Strings are wrapped in a LazyNumber rather than parsed here; a Boolean reaches
        // throwUnsupported.
        if (s instanceof String)
        {
            return new LazyNumber((String)s);
        } else
        {
            CompatAdapter.throwUnsupported("Primitive is neither a number nor a string");
            return null;
        }
    }
}
