/*
 * Builds a fixed user-agent string once, when the class loads, from the device's Android build
 * properties; empty properties are simply left out.
 */
package app.download.useragent;

import android.os.Build;
import android.text.TextUtils;

public class UserAgent {
    public static final String userAgent;

    static {
        StringBuilder stringBuilder = new StringBuilder();
        boolean hasRelease = !TextUtils.isEmpty(Build.VERSION.RELEASE);
        boolean hasId = !TextUtils.isEmpty(Build.ID);
        // The model is added only when the codename is "REL", meaning a final release build, and
        // the model is non-empty.
        boolean hasModel = "REL".equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);
        stringBuilder.append("AppDownloader");
        if (hasRelease) {
            stringBuilder.append("/").append(Build.VERSION.RELEASE);
        }
        stringBuilder.append(" (Linux; U; Android");
        if (hasRelease) {
            stringBuilder.append(" ").append(Build.VERSION.RELEASE);
        }
        // The semicolon is written only if a model or build id follows it, so a release R alone
        // gives "AppDownloader/R (Linux; U; Android R)".
        if (hasModel || hasId) {
            stringBuilder.append(";");
            if (hasModel) {
                stringBuilder.append(" ").append(Build.MODEL);
            }
            if (hasId) {
                stringBuilder.append(" Build/").append(Build.ID);
            }
        }
        stringBuilder.append(")");
        userAgent = stringBuilder.toString();
    }
}
