/*
 * Builds the body of a cluster search, located either by a pincode or by a radius around one
 * lat/lng point. Each constructor fills only its own field and leaves the other null, and both
 * limit types to the single cluster type.
 */
package com.ds.merchant.data.api.cluster;

public class ClusterReq {
    public Pincode location;
    public Within within;

    public String[] types;

    public ClusterReq(String pin) {
        location = new Pincode(pin);
        setTypes();
    }

    public ClusterReq(double lat, double lng, double radius) {
        within = new Within(radius, new Point[]{new Point(lat, lng)});
        setTypes();
    }

    /**
     * Same string that ClusterResp.getMarkerName maps to its cluster marker.
     */
    private void setTypes() {
        this.types = new String[]{"PAM Merchant Cluster"};
    }

    static class Pincode {
        public final String Pincode;

        public Pincode(String pin) {
            this.Pincode = pin;
        }
    }

    static class Within {
        public double radius;
        public Point[] points;

        public Within(double radius, Point[] points) {
            this.radius = radius;
            this.points = points;
        }
    }

    static class Point {
        public double lat;
        public double lng;

        public Point(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

}
