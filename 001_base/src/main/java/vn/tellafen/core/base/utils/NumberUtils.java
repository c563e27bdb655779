package vn.tellafen.core.base.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.UUID;

import org.apache.commons.lang3.ObjectUtils;

public class NumberUtils {

    /**
     * Rounds value to n decimal digits (HALF_UP).
     */
    public static Double formatValue(Double value, int decimalDigits) {
        if (value == null) {
            return null;
        }
        // valueOf uses the double's shortest decimal text, so 2.675 at two digits rounds to 2.68,
        // not the binary value's 2.67.
        BigDecimal b = BigDecimal.valueOf(value).setScale(decimalDigits, RoundingMode.HALF_UP);
        return b.doubleValue();
    }

    /**
     * Rounds value to 4 decimal digits (HALF_UP).
     */
    public static Double formatValue(Double value) {
        if (value == null) {
            return null;
        }
        BigDecimal b = BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP);
        return b.doubleValue();
    }

    /**
     * determine whether x is equal to y within a tolerance of 0.00001.
     */
    public static boolean areValuesEqual(double x, double y) {
        // Strict less-than: a difference of 0.00001 or more is unequal, and NaN never equals
        // anything.
        return Math.abs(x - y) < 0.00001;
    }

    public static long convertBigIntegerToLong(BigInteger bigInteger) {
        // Null maps to 0; longValue keeps only the low 64 bits, so larger values wrap.
        return bigInteger != null ? bigInteger.longValue() : 0L;
    }

    public static int convertStringToInteger(String str) {
        // Blank maps to 0; non-numeric text throws NumberFormatException.
        return StringUtils.isNotBlank(str) ? Integer.parseInt(str) : 0;
    }

    public static int convertUUIDToInteger(UUID id) {
        // UUID text is never a number: its 128-bit value keeps only the low 32 bits, so
        // new UUID(0, n) gives n back.
        return ObjectUtils.isNotEmpty(id) ? (int) id.getLeastSignificantBits() : 0;
    }

    public static int convertToInteger(Object value) {
        if (value instanceof String str) {
            return convertStringToInteger(str);
        } else if (value instanceof Integer integer) {
            return checkValueIsNotNull(integer);
        } else if (value instanceof UUID id) {
            return convertUUIDToInteger(id);
        }
        // Any other type, including null and Long, yields 0.
        return 0;
    }

    public static int checkValueIsNotNull(Integer value) {
        return ObjectUtils.isNotEmpty(value) ? value : 0;
    }

    /**
     * Blank or unparsable input falls back to the current time; fractions are truncated, e.g.
     * "1.5E12" gives 1500000000000.
     */
    public static long getDateTimeInMillisByDoubleValue(String doubleValInStr){
        if (StringUtils.isBlank(doubleValInStr)) {
            return System.currentTimeMillis();
        }
        try {
            return (long) Double.parseDouble(doubleValInStr);
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
