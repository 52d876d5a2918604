/*
 * Keeps a process-wide list of KMS clients and returns the first one, in insertion order, whose
 * doesSupport accepts a key URI. When none does, it throws a GeneralSecurityException that names
 * the URI.
 */
package app.core;

import com.google.crypto.tink.KmsClient;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KmsClientRegistry {
  // The minified i10 is tink's KmsClient, its a(String) doesSupport.
  public static final CopyOnWriteArrayList<KmsClient> clients = new CopyOnWriteArrayList<>();

  public static KmsClient getClient(String keyUri) throws GeneralSecurityException {
    // A CopyOnWriteArrayList iterates over a snapshot, so clients added during the loop don't
    // disturb it.
    for (KmsClient client : clients) {
      if (client.doesSupport(keyUri)) {
        return client;
      }
    }
    throw new GeneralSecurityException(DebugLog.concat("No KMS client does support: ", keyUri));
  }
}
