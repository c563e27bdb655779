package vn.tellafen.core.base.utils;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.isBlank();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean hasLength(String str) {
        return !isNullOrEmpty(str);
    }
}
