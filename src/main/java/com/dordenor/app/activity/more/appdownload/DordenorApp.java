/*
 * Holds one recommended app entry: appico, name, version, size, number, packagename and url, read
 * only through getters.
 */
package com.dordenor.app.activity.more.appdownload;

/** 应用推荐列表的一项 */
public class DordenorApp {
    private String appico;
    private String name;
    private String version;
    private long size;
    private int number;
    private String packagename;
    private String url;

    public String getAppico() {
        return appico;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public long getSize() {
        return size;
    }

    public int getNumber() {
        return number;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getUrl() {
        return url;
    }
}
