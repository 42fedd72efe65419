/*
 * Hashes a string to its lowercase hex MD5 digest.
 */
package app.network;

import com.blankj.utilcode.util.EncryptUtils;

public class SignUtil {
    // 签名：小写 MD5
    public static String sign(String s) {
        return EncryptUtils.encryptMD5ToString(s).toLowerCase();
    }
}
