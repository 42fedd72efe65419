/*
 * Holds a shared Properties slot and the path hs/hs.properties under external storage, computed
 * once at class load.
 */
package app.adsdk.core.ads;

import android.os.Environment;

import java.io.File;
import java.util.Properties;

public class HsProperties {
    public static Properties properties;
    public static final String propertiesPath = Environment.getExternalStorageDirectory().toString() + File.separator + "hs" + File.separator + "hs.properties";

}
