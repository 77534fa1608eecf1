// Stand-in for ShareSDK's Platform: shares and signs in locally, reporting to its listener at once.
package cn.sharesdk.framework;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    public abstract int getId();

    /** The profile this platform's user API answers for the account, in the platform's own keys. */
    protected abstract HashMap<String, Object> userInfo(String account, String userId);

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** A web page share needs a title and a url; anything else goes out as given. */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        HashMap<String, Object> map = params.map;
        if (params.getShareType() == SHARE_WEBPAGE && (isEmpty(map.get("title")) || isEmpty(map.get("url")))) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("a web page share needs a title and a url"));
        } else {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>(map));
        }
    }

    /**
     * Signs the account in (null: the device's user, as there is no client app to ask) and reports
     * its profile. The user id is the same for the same account on the same platform.
     */
    public void showUser(String account) {
        if (account == null) {
            account = System.getProperty("user.name", "user");
        }
        db.userId = UUID.nameUUIDFromBytes((getName() + "/" + account).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, userInfo(account, db.userId));
        }
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }

    public static class PlatformDb {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> map = new HashMap<>();
        private int shareType = SHARE_TEXT;

        public void setTitle(String title) {
            map.put("title", title);
        }

        public void setText(String text) {
            map.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            map.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            map.put("url", url);
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }
}
