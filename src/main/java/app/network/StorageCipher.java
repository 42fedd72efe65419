/*
 * Encrypts and decrypts short texts with an RSA key pair kept in the AndroidKeyStore under a
 * caller-chosen alias, creating the pair on first use. encrypt and decrypt convert between UTF-8
 * text and Base64 without line breaks and share run, which picks the key and splits the data into
 * RSA blocks. The singleton's context and subject must be set before an alias is used for the
 * first time.
 */
package app.network;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.interfaces.RSAKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * Keeps texts encrypted with an RSA key pair per alias that lives in the AndroidKeyStore.
 */
public class StorageCipher {
    public static final StorageCipher instance = new StorageCipher();
    public Context context;
    public String subject;

    public String encrypt(String text, String alias) {
        try {
            return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), alias), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every checked or runtime failure, including an unknown or unreadable key, surfaces
            // as IllegalStateException here and in decrypt.
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String text, String alias) {
        try {
            return new String(run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP), alias), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // RSA takes one block at a time: 11 bytes of padding less than the key when encrypting
    private byte[] run(int mode, byte[] input, String alias) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // A missing alias gets a new pair valid for 30 years from now with serial 1; the pair then
        // stays in the keystore for later calls.
        if (!keyStore.containsAlias(alias)) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 30);
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            generator.initialize(new KeyPairGeneratorSpec.Builder(context).setAlias(alias)
                    .setSubject(new X500Principal(subject)).setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime()).setEndDate(end.getTime()).build());
            generator.generateKeyPair();
        }
        Key key = mode == Cipher.ENCRYPT_MODE ? keyStore.getCertificate(alias).getPublicKey() : keyStore.getKey(alias, null);
        int keyBytes = ((RSAKey) key).getModulus().bitLength() / 8;
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With a 2048-bit modulus keyBytes is 256: a 300-byte text is encrypted as 245 plus 55
        // bytes into 512 output bytes, and decrypting reads those 512 bytes back as two 256-byte
        // blocks.
        for (int i = 0; i < input.length; i += block) {
            out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
        }
        return out.toByteArray();
    }
}
