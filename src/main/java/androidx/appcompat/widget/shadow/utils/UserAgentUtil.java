package androidx.appcompat.widget.shadow.utils;

/**
 * The HTTP user agent of this device, as the system's own HTTP stack sends it.
 */
public class UserAgentUtil {

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }
}
