/*
 * Base activity that loads province, city and district names from the province_data.xml asset into
 * lookup tables for subclasses. initProvinceData pulls through the XML once, grouping each city
 * under the last province seen and each district under the last city seen, then copies the groups
 * into arrays and selects the first province and its first city.
 */
package com.melnono.score.personal.WheelView;

import android.util.Xml;

import com.melnono.score.BaseActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 带省市区数据的页面基类: 数据来自 assets/province_data.xml
 * (&lt;province name&gt;&lt;city name&gt;&lt;district name/&gt;…)
 */
public class BaseAddressActivity extends BaseActivity {
    private static final String ADDRESS_FILE = "province_data.xml";

    /** 所有省 */
    protected String[] provinceNames;
    /** 省 -> 它的市 */
    protected Map<String, String[]> cityMap = new HashMap<>();
    /** 市 -> 它的区县 */
    protected Map<String, String[]> areaMap = new HashMap<>();
    /** 当前选中的省、市 */
    protected String currentProvince;
    protected String currentCity;

    /**
     * 读取省市区数据，当前省市取第一个
     */
    protected void initProvinceData() {
        // Linked maps keep file order, so provinceNames and each city array list names as they
        // appear in the XML.
        Map<String, List<String>> cities = new LinkedHashMap<>();
        Map<String, List<String>> areas = new LinkedHashMap<>();
        String province = null;
        String city = null;
        InputStream input = null;
        try {
            input = getAssets().open(ADDRESS_FILE);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getAttributeValue(null, "name");
                if ("province".equals(parser.getName())) {
                    province = name;
                    cities.put(province, new ArrayList<String>());
                } else if ("city".equals(parser.getName())) {
                    city = name;
                    cities.get(province).add(city);
                    // A city name that appears again gets a fresh list, so its districts come only
                    // from its last occurrence.
                    areas.put(city, new ArrayList<String>());
                } else if ("district".equals(parser.getName())) {
                    areas.get(city).add(name);
                }
            }
        } catch (Exception e) {
            // A read or parse error is only printed; whatever was collected before it is still
            // published.
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        provinceNames = cities.keySet().toArray(new String[0]);
        for (Map.Entry<String, List<String>> entry : cities.entrySet()) {
            cityMap.put(entry.getKey(), entry.getValue().toArray(new String[0]));
        }
        for (Map.Entry<String, List<String>> entry : areas.entrySet()) {
            // Cities without districts get no areaMap entry, so a lookup for them returns null.
            if (!entry.getValue().isEmpty()) {
                areaMap.put(entry.getKey(), entry.getValue().toArray(new String[0]));
            }
        }
        // With no provinces parsed, currentProvince and currentCity stay null; a first province
        // without cities gives an empty currentCity.
        if (provinceNames.length > 0) {
            currentProvince = provinceNames[0];
            String[] first = cityMap.get(currentProvince);
            currentCity = first.length > 0 ? first[0] : "";
        }
    }
}
