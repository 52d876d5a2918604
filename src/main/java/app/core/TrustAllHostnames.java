/*
 * Shared HostnameVerifier instance that forwards every check to the platform's default verifier
 * and returns that result unchanged for the given host and session.
 */
package app.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnames implements HostnameVerifier {

    public static final TrustAllHostnames INSTANCE = new TrustAllHostnames();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
