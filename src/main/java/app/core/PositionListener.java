/*
 * Callback that receives a new position together with a length, both as ints.
 */
package app.core;

public interface PositionListener {
	public void onPositionChanged(int position, int length);
}
