package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for AndroidPicker's Province entity (cn.qqtheme.framework), written from the app's
 * calls: a named province with its cities.
 */
public class Province {
    public String name;
    public List<City> cities = new ArrayList<>();

    public Province(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
