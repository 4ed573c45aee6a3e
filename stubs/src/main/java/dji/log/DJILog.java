// Stand-in for the aircraft SDK: debug log, written to the Android log.
package dji.log;

import android.util.Log;

public class DJILog {
    public static void d(String message) {
        Log.d("DJILog", message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message, boolean toFile, boolean toConsole) {
        Log.d(tag, message);
    }
}
