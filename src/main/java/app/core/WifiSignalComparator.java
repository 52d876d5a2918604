/*
 * Sorts Wi-Fi scan results strongest first: a level of -40 dBm comes before -70 dBm, since -70
 * minus -40 is negative.
 */
package app.core;

import android.net.wifi.ScanResult;

import java.util.Comparator;

public final class WifiSignalComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        ScanResult result = (ScanResult) obj;
        return ((ScanResult) obj2).level - result.level;
    }
}
