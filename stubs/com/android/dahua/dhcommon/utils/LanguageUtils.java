/*
 * Stand-in for the language helper of the vendor's common utility library: tells whether the
 * default locale is Chinese.
 */
package com.android.dahua.dhcommon.utils;

import java.util.Locale;

public class LanguageUtils {

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
