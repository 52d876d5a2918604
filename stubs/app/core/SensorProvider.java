// Stand-in for the sensor event provider interface of the VR head-tracking code (Google VR / Cardboard SDK, not served)
// that SensorHub implements, renamed into app.core; nothing calls a member of it.
package app.core;

public interface SensorProvider {
}
