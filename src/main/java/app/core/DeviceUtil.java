/*
 * Reads ROM version details. The Flyme version comes from Build.DISPLAY, and the MIUI version code
 * comes from running getprop.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public final class DeviceUtil {

	public static Integer cachedFlymeVersion;

	/**
	 * Returns 0 unless the display string contains "Flyme". For example, "Flyme 8.1.5" becomes
	 * "8.1.5", whose first character "8" gives 8.
	 */
	public static int getFlymeVersion() {
		String version = Build.DISPLAY;
		int versionCode = 0;
		if (!TextUtils.isEmpty(version) && version.contains("Flyme")) {
			version = version.replaceAll("Flyme", "").replaceAll("OS", "").replaceAll(" ", "");
			// Only the first character is kept, so the result is a single digit from 0 to 9.
			String firstChar = version.substring(0, 1);
			if (firstChar != null && Pattern.compile("^[-\\+]?[\\d]+$").matcher(firstChar).matches()) {
				versionCode = Integer.valueOf(firstChar);
			}
		}
		return versionCode;
	}

	public static String getMiuiVersionCode() {
		BufferedReader bufferedReader = null;
		try {
			// Returns the first line that getprop prints. That is null if it prints nothing, and
			// null is also returned on IOException.
			Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code");
			bufferedReader  = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			String line = bufferedReader.readLine();
			bufferedReader.close();
			return line;
		} catch (IOException e) {
			return null;
		} finally {
			if (bufferedReader  != null) {
				try {
					bufferedReader .close();
				} catch (IOException e) {
				}
			}
		}
	}
}
