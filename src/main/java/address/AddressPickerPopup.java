/*
 * Builds the picker's province list from a string array resource in a static loader, which can run
 * inside the super call. It then moves the initial selection to the saved hometown. The hometown
 * is split on whitespace: the first word is matched to a province name and the second, if present,
 * to a city of that province, both by exact equality.
 */
package address;

import android.app.Activity;
import android.text.TextUtils;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.pelvato.auth.R;

import java.util.ArrayList;

/**
 * The hometown picker: provinces and their cities from the array address_provinces (each item
 * "province:city,city"), opened on the current hometown ("province city") when it is listed.
 */
public class AddressPickerPopup extends AddressPicker {

    public AddressPickerPopup(Activity activity, String hometown) {
        super(activity, loadProvinces(activity));
        if (TextUtils.isEmpty(hometown)) {
            // A null or empty hometown keeps the picker's default selection.
            return;
        }
        // "A  B " trims and splits into [A, B]; a one-word value sets only the province index, and
        // words that match nothing leave the default indices.
        String[] parts = hometown.trim().split("\\s+");
        // The loops go on after a hit, so if a province or city name appears twice, the last match
        // wins.
        for (int i = 0; i < provinces.size(); i++) {
            Province province = provinces.get(i);
            if (province.getName().equals(parts[0])) {
                provinceIndex = i;
                for (int j = 0; parts.length > 1 && j < province.cities.size(); j++) {
                    if (province.cities.get(j).getName().equals(parts[1])) {
                        cityIndex = j;
                    }
                }
            }
        }
    }

    private static ArrayList<Province> loadProvinces(Activity activity) {
        ArrayList<Province> provinces = new ArrayList<>();
        for (String item : activity.getResources().getStringArray(R.array.address_provinces)) {
            // "P:a,b" gives province P with cities a and b; an item with no colon gives a province
            // with no cities.
            String[] parts = item.split(":");
            Province province = new Province(parts[0]);
            if (parts.length > 1) {
                for (String city : parts[1].split(",")) {
                    province.cities.add(new City(city));
                }
            }
            provinces.add(province);
        }
        return provinces;
    }
}
