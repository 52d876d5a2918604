/*
 * Builds a TLS SSLContext whose only trust manager is the platform's default X509 trust manager.
 * It returns the socket factory and that same trust manager together in a holder, so callers can
 * pass both as a matched pair. Each call builds a new context.
 */
package app.core;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class DefaultSslContext {

    public static SslContextHolder createContext() {
        var holder = new SslContextHolder();

        try {
            var sslContext = SSLContext.getInstance("TLS");
            // Server certificates are checked against the platform trust store
            var trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used; if it is not an X509TrustManager, the cast
            // throws ClassCastException, which the catch below does not handle.
            var trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // With null key managers no client certificate is offered; with a null SecureRandom
            // the default source is used.
            sslContext.init(null, new TrustManager[]{trustManager}, null);

            holder.socketFactory = sslContext.getSocketFactory();
            holder.trustManager = trustManager;
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {

            // These checked exceptions become an unchecked AssertionError, so callers do not
            // declare them.
            throw new AssertionError(e);
        }
        return holder;
    }

    /**
     * Fields are public and mutable, and both are set only after the context has fully
     * initialised.
     */
    public static final class SslContextHolder {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }
}
