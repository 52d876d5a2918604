/*
 * Holds a client, a context and a flag so that running it on any thread or executor makes the
 * single call client.f(context, enabled).
 */
package app.core;

import android.content.Context;

public final class StatsClientRunnable implements Runnable {

	public final com.baidu.mobstat.j client;
	public final Context context;
	public final boolean enabled;

	public StatsClientRunnable(com.baidu.mobstat.j client, Context context, boolean enabled) {
		this.client = client;
		this.context = context;
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		client.f(context, enabled);
	}
}
