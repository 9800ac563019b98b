/*
 * Holds an address, a map zoom level and coordinates for a location message.
 */
package com.prideren.rightchat.entity;

/**
 * The place of an IM location message.
 */
public class ImMsgLocationBean {

    private String address;
    private int zoom;
    private double lat;
    private double lng;

    /**
     * Fields are set only here, and there are no setters, so an instance keeps the values it was
     * built with.
     */
    public ImMsgLocationBean(String address, int zoom, double lat, double lng) {
        this.address = address;
        this.zoom = zoom;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public int getZoom() {
        return zoom;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
