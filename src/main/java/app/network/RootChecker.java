package app.network;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs that the app runs rooted or on an emulator; each list holds the indexes of the signs found.
 */
public class RootChecker {
    // the first file is on every real device; the others belong to su or to an emulator
    public static final String[] rootPaths = {"/system/build.prop", "/system/xbin/su", "/system/bin/su", "/sbin/su",
            "/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so"};

    /**
     * Each Build value is checked against the mark at the same index, so values and marks must
     * keep the same length and order. The returned indexes run 0 to 4. For example, a FINGERPRINT
     * containing "Generic" with no other match gives [1]; the value is lowercased first, so case
     * never matters.
     */
    public static List<Integer> collectRootSigns(Context context) {
        List<Integer> signs = new ArrayList<>();
        String[] values = {Build.TAGS, Build.FINGERPRINT, Build.MODEL, Build.HARDWARE, Build.PRODUCT};
        String[] marks = {"test-keys", "generic", "emulator", "goldfish", "sdk"};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && values[i].toLowerCase().contains(marks[i])) {
                signs.add(i);
            }
        }
        return signs;
    }

    /**
     * Index 0 means the operator name is "android", and index 1 means there is no sensor service
     * or no light sensor. These indexes overlap those of collectRootSigns, so the two lists only
     * make sense apart.
     */
    public static List<Integer> collectRootSignsFallback(Context context) {
        List<Integer> signs = new ArrayList<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName())) {
            signs.add(0);
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            signs.add(1);
        }
        return signs;
    }
}
