package vn.tellafen.core.base.utils;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * Resolves message keys from the library's bundle (i18n/messages) in the current request's locale.
 */
public class I18n {

    private static final ResourceBundleMessageSource MESSAGE_SOURCE = new ResourceBundleMessageSource();

    static {
        MESSAGE_SOURCE.setBasename("i18n/messages");
        MESSAGE_SOURCE.setDefaultEncoding("UTF-8");
        MESSAGE_SOURCE.setFallbackToSystemLocale(false);
    }

    /**
     * A key with no entry comes back as it is (validation messages pass through here); null stays null.
     */
    public static String get(String key, Object... args) {
        if (key == null) {
            return null;
        }
        return MESSAGE_SOURCE.getMessage(key, args, key, LocaleContextHolder.getLocale());
    }
}
