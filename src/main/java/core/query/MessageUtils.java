/*
 * Returns its argument unchanged; used to pass fixed message strings.
 */
package core.query;

public class MessageUtils {
    public static String identity(String param) {
        return param;
    }
}
