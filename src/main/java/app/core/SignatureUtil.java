/*
 * Decides whether the installed APK is signed with the official signature. It reads the expected
 * value from SecurityHelper and normalises it. It then compares that value with each signing
 * certificate, both as the raw certificate text and as MD5, SHA-1 and SHA-256 hex digests. One
 * match on any certificate is enough to return true.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.qc.common.security.SecurityHelper;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Java-layer signature check: the APK's signing certificate must match the official signature
 * kept in the native library. Anything that cannot be read counts as unofficial.
 */
public final class SignatureUtil {

    public static boolean isOfficialSignature(Context context) {
        String official;
        try {
            // A failure to read the expected value, including a failure to load the native code,
            // returns false.
            official = SecurityHelper.getApkSig();
        } catch (Throwable e) {
            return false;
        }
        if (official == null || official.isEmpty()) {
            return false;
        }
        // Colons are removed and the value is lowercased. For example, "AB:CD" becomes "abcd", so
        // colon-separated fingerprints compare equal to digest's output.
        String expected = official.replace(":", "").toLowerCase(Locale.ROOT);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                byte[] cert = signature.toByteArray();
                // Four forms are tried per certificate, so the expected value may be stored as raw
                // certificate hex or as any of the three fingerprints.
                if (expected.equals(signature.toCharsString().toLowerCase(Locale.ROOT))
                        || expected.equals(digest("MD5", cert))
                        || expected.equals(digest("SHA-1", cert))
                        || expected.equals(digest("SHA-256", cert))) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private static String digest(String algorithm, byte[] data) throws Exception {
        byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            // Masking with 0xff turns a negative byte into its unsigned value, so -1 prints as
            // "ff" and every byte gives two lowercase digits.
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
