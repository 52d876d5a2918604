/*
 * A process-wide cache holder: Holder.INSTANCE is created once, when the Holder class is first
 * initialised, and it wraps a single shared ConcurrentHashMap.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class ResultCache
{
  public final ConcurrentHashMap cache;
  
  public ResultCache()
  {
    this.cache = new ConcurrentHashMap();
    new ThreadLocal();
  }
  
  public static final class Holder
  {
    public static final ResultCache INSTANCE = new ResultCache();
  }
}
