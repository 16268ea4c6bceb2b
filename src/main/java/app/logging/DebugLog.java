/*
 * Sends debug-level messages to Android's log, under a fixed default tag unless the caller gives
 * one.
 */
package app.logging;

import android.util.Log;

public class DebugLog {
	private static final String TAG = "DebugLog";

	public static void log(String message) {
		log(TAG, message);
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
