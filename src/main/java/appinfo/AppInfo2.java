package appinfo;

public interface AppInfo2<T> {
    /**
     * 获取 AppId
     */
    String getAppId();

    /**
     * 获取 PackageName
     */
    String getPackageName();

    String getVersionCode();

    /**
     * 获取 VersionName
     */
    String getVersionName();
}
