package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

/**
 * Small stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework), written from the app's
 * calls; the library is not served on Maven Central. Three linked wheels (province, city,
 * county); submit reports the chosen ones (city / county null when the list has none).
 */
public class AddressPicker extends WheelPicker {
    public final List<Province> provinces;
    public int provinceIndex;
    public int cityIndex;
    public int countyIndex;
    public WheelView provinceWheel;
    public WheelView cityWheel;
    public WheelView countyWheel;
    public OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = makeWheel();
        cityWheel = makeWheel();
        countyWheel = makeWheel();
        row.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(countyWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.getName());
        }
        provinceWheel.setItems(names, provinceIndex);
        fillCities();
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            provinceIndex = newVal;
            cityIndex = 0;
            countyIndex = 0;
            fillCities();
        });
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            cityIndex = newVal;
            countyIndex = 0;
            fillCounties();
        });
        countyWheel.setOnValueChangedListener((picker, oldVal, newVal) -> countyIndex = newVal);
        return row;
    }

    private void fillCities() {
        List<String> names = new ArrayList<>();
        Province province = getProvince();
        if (province != null) {
            for (City city : province.cities) {
                names.add(city.getName());
            }
        }
        cityWheel.setItems(names, cityIndex);
        fillCounties();
    }

    private void fillCounties() {
        List<String> names = new ArrayList<>();
        City city = getCity();
        if (city != null) {
            for (County county : city.counties) {
                names.add(county.getName());
            }
        }
        countyWheel.setItems(names, countyIndex);
    }

    private Province getProvince() {
        return provinceIndex >= 0 && provinceIndex < provinces.size() ? provinces.get(provinceIndex) : null;
    }

    private City getCity() {
        Province province = getProvince();
        return province != null && cityIndex >= 0 && cityIndex < province.cities.size() ? province.cities.get(cityIndex) : null;
    }

    private County getCounty() {
        City city = getCity();
        return city != null && countyIndex >= 0 && countyIndex < city.counties.size() ? city.counties.get(countyIndex) : null;
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener != null) {
            onAddressPickListener.onAddressPicked(getProvince(), getCity(), getCounty());
        }
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
