package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for AndroidPicker's City entity (cn.qqtheme.framework), written from the app's
 * calls: a named city with its counties.
 */
public class City {
    public String name;
    public List<County> counties = new ArrayList<>();

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
