/*
 * Implements Serializable so that ACache.put can write it with ObjectOutputStream and getAsObject
 * can read it back. The fields are set one by one; only latitude and longitude have getters.
 */
package com.example.huatu01.doufen.bean;

import java.io.Serializable;

/**
 * 最近一次定位（缓存在 ACache 的 map_location_latlng 下）
 */
public class MyMapLocation implements Serializable {
    /**
     * No serialVersionUID is declared, so changing this class's fields can make older cache files
     * unreadable. ACache.getAsObject then returns null instead of throwing, and callers must
     * handle that case.
     */
    private String adCode;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String cityCode;
    private String address;
    private String country;
    private String road;
    private String poiName;
    private String street;

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * The coordinates default to 0.0 when their setters were never called.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
