package core.query.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encoding of the gateway parameters, in the charset the requests declare (GBK).
 */
public class CodecUtils {
    public static final String CHARSET = "GBK";

    public static String encode(String value) {
        if (value == null) {
            // Null encodes to an empty value instead of the text "null".
            return "";
        }
        try {
            // Spaces become '+', as in form encoding.
            return URLEncoder.encode(value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            // Wrapped as unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] toBytes(String value) {
        try {
            return value.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs the content with the private key in the PKCS12 file at privateKeyAlias (no password).
     */
    public static String sign(String privateKeyAlias, String content) {
        try {
            // An empty password is passed for the key file. Any failure becomes unchecked and
            // keeps its message.
            return RsaSigner.sign(content, CHARSET, privateKeyAlias, "");
        } catch (Exception e) {
            throw new IllegalStateException("sign failed: " + e.getMessage(), e);
        }
    }
}
