package cn.qqtheme.framework.entity;

/**
 * Small stand-in for AndroidPicker's County entity (cn.qqtheme.framework), written from the app's
 * calls: a named county.
 */
public class County {
    public String name;

    public County(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
