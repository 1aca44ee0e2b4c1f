package com.brivitor.user.oauth;

import com.brivitor.basic.bean.ProvinceBean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads back the area cache written by RegionXmlWriter into the three picker levels.
 */
public class RegionXmlParser extends DefaultHandler {

    /**
     * Stays "" when the regions element or its md5 attribute is missing.
     */
    private String md5 = "";
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvinceBean>>> districts = new ArrayList<>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Namespace-aware parsers fill localName, others only qName; both are accepted.
        String name = localName == null || localName.isEmpty() ? qName : localName;
        if ("regions".equals(name)) {
            md5 = value(attributes, "md5");
        } else if ("province".equals(name)) {
            // The three lists grow together, so index i in each belongs to the same province.
            provinces.add(area(attributes));
            cityNames.add(new ArrayList<String>());
            districts.add(new ArrayList<ArrayList<ProvinceBean>>());
        } else if ("city".equals(name)) {
            // A city attaches to the last province seen. A city before any province, or a district
            // before any city, throws IndexOutOfBoundsException.
            cityNames.get(cityNames.size() - 1).add(value(attributes, "name"));
            districts.get(districts.size() - 1).add(new ArrayList<ProvinceBean>());
        } else if ("district".equals(name)) {
            ArrayList<ArrayList<ProvinceBean>> provinceDistricts = districts.get(districts.size() - 1);
            // A district goes to the last city of the last province.
            provinceDistricts.get(provinceDistricts.size() - 1).add(area(attributes));
        }
    }

    private static ProvinceBean area(Attributes attributes) {
        ProvinceBean bean = new ProvinceBean();
        bean.setLocationId(value(attributes, "id"));
        bean.setName(value(attributes, "name"));
        return bean;
    }

    private static String value(Attributes attributes, String name) {
        String value = attributes.getValue(name);
        // A missing attribute reads as "", the same value the writer emits for null.
        return value == null ? "" : value;
    }

    public String getMd5() {
        return md5;
    }

    public ArrayList<ProvinceBean> getProvinces() {
        return provinces;
    }

    public ArrayList<ArrayList<String>> getCityNames() {
        return cityNames;
    }

    public ArrayList<ArrayList<ArrayList<ProvinceBean>>> getDistricts() {
        return districts;
    }
}
