package core.query.codec;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Enumeration;

/**
 * SHA1withRSA signatures with the private key of a PKCS12 (.pfx) file, as Base64 text.
 */
public class RsaSigner {

    public static String sign(String content, String charset, String keyPath, String password) throws Exception {
        // A null password reads as an empty one.
        char[] pass = password == null ? new char[0] : password.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // Closed in finally even when loading fails, for example on a wrong password.
        InputStream in = new FileInputStream(keyPath);
        try {
            keyStore.load(in, pass);
        } finally {
            in.close();
        }
        PrivateKey key = null;
        Enumeration<String> aliases = keyStore.aliases();
        // The first alias holding a key is used; certificate-only entries are skipped.
        while (key == null && aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (keyStore.isKeyEntry(alias)) {
                key = (PrivateKey) keyStore.getKey(alias, pass);
            }
        }
        // A store holding only certificates can't sign.
        if (key == null) {
            throw new IllegalArgumentException("no private key in " + keyPath);
        }
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        // The signed bytes must use the same charset the receiver verifies with.
        signature.update(content.getBytes(charset));
        return Base64Codec.encode(signature.sign());
    }
}
