package androidx.appcompat.widget.shadow.model;

import java.io.Serializable;
import java.util.List;

/**
 * One of the app's own ("zdzj") ads, as the ad detail API returns it.
 */
public class ZdzjAdBean implements Serializable {
    private String materialid;
    private String title;
    private String content;
    private String targetUrl;
    private List<String> materialUrl;

    public String getMaterialid() {
        return materialid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public List<String> getMaterialUrl() {
        return materialUrl;
    }
}
