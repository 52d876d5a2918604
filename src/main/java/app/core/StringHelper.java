/*
 * Static helpers that join text with StringBuilder or concatenation, build small maps, fill a
 * SparseArray and find views by resource name. The variants that take a StringBuilder append into
 * the caller's builder and return or log its whole content, so any text already in the builder
 * appears in the result.
 */
package app.core;

import android.util.SparseArray;
import android.view.View;

import com.quatatix.vivacn.common.utils.ResourceUtil;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.widget.InterstitialBaseView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StringHelper {

    public static int lengthWithOffset(String str, int offset) {
        // String.valueOf turns null into "null", so lengthWithOffset(null, 1) is 5 instead of
        // throwing.
        return String.valueOf(str).length() + offset;
    }

    public static View findViewByName(InterstitialBaseView view, String name, View parent) {
        // The view id is looked up by name and then searched for under parent; findViewById
        // returns null when no such view is there.
        return parent.findViewById(ResourceUtil.getId(view.a(), name));
    }

    public static String appendMessage(Exception exception, StringBuilder builder) {
        // A null message is appended as the text "null".
        builder.append(exception.getMessage());
        return builder.toString();
    }

    public static String concatChar(String prefix, char ch) {
        // The char is added as a character, not as a number, so concatChar("a", 'b') gives "ab".
        return prefix + ch;
    }

    public static String concatInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concat3(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    public static String appendChars(StringBuilder builder, String str, char ch1, char ch2) {
        builder.append(str);
        builder.append(ch1);
        builder.append(ch2);
        return builder.toString();
    }

    public static String appendStrings3(StringBuilder builder, String str0, String str1, String str2) {
        builder.append(str0);
        builder.append(str1);
        builder.append(str2);
        return builder.toString();
    }

    public static String appendStrings4(StringBuilder builder, String str0, String str1, String str2, String str3) {
        builder.append(str0);
        builder.append(str1);
        builder.append(str2);
        builder.append(str3);
        return builder.toString();
    }

    public static StringBuilder buildLong(String str0, long value, String str2) {
        return new StringBuilder().append(str0).append(value).append(str2);
    }

    public static StringBuilder buildStrings5(String str0, String str1, String str2, String str3, String str4) {
        return new StringBuilder(str0).append(str1).append(str2).append(str3).append(str4);
    }

    public static HashMap singletonMap(String str, String value) {
        // Unlike Collections.singletonMap, the result is a mutable HashMap that callers may add
        // to.
        HashMap hashMap = new HashMap();
        hashMap.put(str, value);
        return hashMap;
    }

    public static Map synchronizedHashMap() {
        // Single calls lock the map, but iterating over it still needs a synchronized block on the
        // returned map.
        return Collections.synchronizedMap(new HashMap<>());
    }

    public static void putIdAndClass(int value, SparseArray array, int key, int classKey, Class cls) {
        // If key equals classKey, the class overwrites the value because both go into the same
        // array.
        array.put(key, value);
        array.put(classKey, cls);
    }

    public static void appendLengthMod(String str , int mod, StringBuilder builder) {
        // Appends the remainder as a number: "hello" with mod 3 appends 2. A mod of 0 throws
        // ArithmeticException.
        builder.append(str.length() % mod);
    }

    public static void appendAndLog(StringBuilder builder, String str, String str2) {
        builder.append(str);
        builder.append(str2);
        // Logs the builder's full content, including anything it held before this call.
        SigmobLog.i(builder.toString());
    }

    /** Same as concatInt: the prefix followed by the decimal value. */
    public static String concat(String prefix, int value) {
        return concatInt(prefix, value);
    }

    /** Appends key then separator; returns the same builder. */
    public static StringBuilder appendPair(StringBuilder builder, String key, String separator) {
        return builder.append(key).append(separator);
    }

    /** Appends the text; returns the same builder. */
    public static StringBuilder appendText(StringBuilder builder, String text) {
        return builder.append(text);
    }

    /** Appends both strings and returns the text. */
    public static String appendAndBuild(StringBuilder builder, String str, String str2) {
        return builder.append(str).append(str2).toString();
    }

    /**
     * The part after the n-th separator counted from the end (n = 1: after the last one); the
     * whole string when it has fewer separators.
     */
    public static String lastPart(String str, String separator, int n) {
        int end = str.length();
        int index = end;
        for (int i = 0; i < n; i++) {
            // Searching from index - 1 skips the separator found in the previous round. For
            // "a/b/c" with "/" and n = 2, the searches find 3 and then 1, and the method returns
            // "b/c".
            index = str.lastIndexOf(separator, index - 1);
            if (index < 0) {
                return str;
            }
        }
        // With n of zero or less the loop never runs, so substring starts past the end and throws
        // for a non-empty separator.
        return str.substring(index + separator.length());
    }
}
