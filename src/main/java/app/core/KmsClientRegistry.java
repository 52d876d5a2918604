package app.core;

import app.core.i10;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KmsClientRegistry {
  public static final CopyOnWriteArrayList<i10> clients = new CopyOnWriteArrayList<>();

  public static i10 getClient(String keyUri) throws GeneralSecurityException {
    for (i10 client : clients) {
      if (client.a(keyUri)) {
        return client;
      }
    }
    throw new GeneralSecurityException(DebugLog.concat("No KMS client does support: ", keyUri));
  }
}
