package cn.sharesdk.framework;

// Stand-in for a ShareSDK platform: no platform app can be reached here, so asking for
// the user's info reports that the user cancelled.
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        }
    }
}
