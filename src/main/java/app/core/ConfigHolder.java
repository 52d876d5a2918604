/*
 * A lazily created shared instance, plus ads and logging flags that are set to true when the class
 * loads.
 */
package app.core;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ConfigHolder
{
  public static volatile ConfigHolder instance;
  public static boolean adsEnabled;
  public static boolean logEnabled;
  
  static {
    Pattern.compile("");
    adsEnabled = true;
    logEnabled = true;
  }
  
  public ConfigHolder() {
    new ArrayList();
    new ArrayList();
  }
  
  public static ConfigHolder getInstance()
  {
    // Double-checked locking: the volatile field lets the unlocked first read see a fully built
    // instance, and the second check inside the lock stops two threads from each creating one.
    if (instance == null) {
      synchronized (ConfigHolder.class)
      {
        if (instance == null) {
          instance = new ConfigHolder();
        }
      }
    }
    return instance;
  }
}
