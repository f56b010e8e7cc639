package com.zalrolin.going.passenger.model;

import java.util.List;

/**
 * 省 的实体
 */
public class Province implements com.bigkoo.pickerview.model.IPickerViewData {
    private String name;
    private List<City> cities;

    /**
     * Implements getPickerViewText() from IPickerViewData by returning the province name, which may be null.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * One city of the province, with its name and a list of names.
     */
    public static class City {
        private String name;
        private List<String> names;

        public String getName() {
            return name;
        }

        public List<String> getNames() {
            return names;
        }
    }

    public List<City> getCities() {
        return cities;
    }
}
