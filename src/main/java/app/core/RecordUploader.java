/*
 * A background job that turns EventRecords into a JSON array and hands it to the client. The array
 * string goes to client.h, and a true result triggers client.k. The objects are then appended to
 * the client's h array, and client.i runs last.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordUploader
  implements Runnable
{
  public final com.baidu.mobstat.j client;
  public final Context mContext;
  public final ArrayList records;
  
  public RecordUploader(com.baidu.mobstat.j client, Context context, ArrayList records)
  {
    this.client = client;
    this.mContext = context;
    this.records = records;
  }
  
  @Override
  public final void run()
  {
    com.baidu.mobstat.j client = this.client;
    Context context = this.mContext;
    ArrayList records = this.records;
    // Nothing runs, not even client.i, when the context is null or the list is null or empty.
    // Elements must be EventRecords, or the cast fails.
    if (context != null && records != null && records.size() != 0) {
      JSONArray array = new JSONArray();
      Iterator iterator = records.iterator();
      while (iterator.hasNext()) {
        EventRecord record = (EventRecord) iterator.next();
        // The name is passed through StatsEncoder.DEFAULT with argument 2 before it is stored.
        String name = StatsEncoder.DEFAULT.encode(record.name, 2);
        JSONObject object = new JSONObject();
        try {
          object.put("name", name);
          object.put("", record.startTime);
          object.put("", record.endTime);
          object.put("user", record.user ? 1 : 0);
        } catch (Exception e) {
          object = null;
        }
        if (object != null) {
          array.put(object);
        }
      }
      if (client.h != null && array.length() != 0) {
        if (client.h(array.toString())) {
          client.k(context);
        }
        JSONArray pending = client.h;
        if (pending != null) {
          try {
            for (int i = 0; i < array.length(); i++) {
              pending.put(array.getJSONObject(i));
            }
          } catch (Exception e) {}
        }
      }
      client.i(context);
    }
  }
}
