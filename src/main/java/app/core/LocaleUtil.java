/*
 * Compares character sequences and switches the app's resource locale from a numeric choice.
 * setAppLocale maps the choice to a Locale and stores its language and country under KEY_LOCALE.
 * It then updates the context's resource configuration, but only when language or country differ
 * from the current ones. contentEquals performs that comparison.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.luck.picture.lib.tools.SPUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class LocaleUtil {

    /**
     * Returns true for the same reference, including two nulls. Returns false when only one is
     * null or the lengths differ. Two Strings go through equals; any other pair is compared char
     * by char, so a StringBuilder holding "en" equals the String "en".
     */
    public static boolean contentEquals(CharSequence charSequence, CharSequence charSequence2) {
        if (charSequence == charSequence2) {
            return true;
        }
        if (charSequence == null || charSequence2 == null || charSequence.length() != charSequence2.length()) {
            return false;
        }
        if ((charSequence instanceof String) && (charSequence2 instanceof String)) {
            return charSequence.equals(charSequence2);
        }
        int length = charSequence.length();
        for (int i = 0; i < length; i++) {
            if (charSequence.charAt(i) != charSequence2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static void setAppLocale(final Context context, final int i) {
        // The weak reference is read at once while the context parameter still holds the context,
        // so get() yields that same context on both branches.
        final WeakReference weakReference = new WeakReference(context);
        // Values 1 to 7 pick a specific locale, and 0 or any larger value falls back to
        // Locale.CHINESE. A negative value skips the preference write and only reapplies the
        // configuration's current locale.
        if (i >= 0) {
            Context context2 = (Context) weakReference.get();
            Locale locale;
            switch (i) {
                case 1:
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;
                case 2:
                    locale = Locale.ENGLISH;
                    break;
                case 3:
                    locale = Locale.KOREA;
                    break;
                case 4:
                    locale = Locale.GERMANY;
                    break;
                case 5:
                    locale = Locale.FRANCE;
                    break;
                case 6:
                    locale = Locale.JAPAN;
                    break;
                case 7:
                    locale = new Locale("vi");
                    break;
                default:
                    locale = Locale.CHINESE;
                    break;
            }
            String language = locale.getLanguage();
            String country = locale.getCountry();
            SPUtils preferenceStore = SPUtils.getInstance();
            // The stored value is built from language, "$" and country through
            // StringConcat.concat. For choice 1 the parts are zh, $ and TW; for choice 2 the
            // country part is empty, since Locale.ENGLISH carries no country.
            String localeValue = StringConcat.concat(language, "$", country);
            preferenceStore.put("KEY_LOCALE", localeValue);
            Resources resources = context2.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale locale2 = configuration.locale;
            // Repeating the current choice still writes the preference but leaves resources
            // untouched. The context returned by createConfigurationContext is not kept; the
            // change to resources comes from updateConfiguration.
            if (!contentEquals(locale2.getLanguage(), locale.getLanguage()) ||
                !contentEquals(locale2.getCountry(), locale.getCountry())) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                configuration.setLocale(locale);
                context2.createConfigurationContext(configuration);
                resources.updateConfiguration(configuration, displayMetrics);
                return;
            }
            return;
        }
        Context context3 = (Context) weakReference.get();
        Resources resources2 = context3.getResources();
        Configuration configuration2 = resources2.getConfiguration();
        DisplayMetrics displayMetrics2 = resources2.getDisplayMetrics();
        configuration2.setLocale(configuration2.locale);
        context3.createConfigurationContext(configuration2);
        resources2.updateConfiguration(configuration2, displayMetrics2);
    }
}
