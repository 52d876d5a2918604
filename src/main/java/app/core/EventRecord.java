/*
 * A mutable event record; RecordUploader serializes its name, start and end times and user flag,
 * but never reads duration.
 */
package app.core;

public final class EventRecord
{
  public String name;
  public long startTime;
  public long endTime;
  public long duration;
  public boolean user;

  public EventRecord(String name, long startTime, long endTime, long duration, boolean user) {
    this.name = name;
    this.startTime = startTime;
    this.endTime = endTime;
    this.duration = duration;
    this.user = user;
  }
}
