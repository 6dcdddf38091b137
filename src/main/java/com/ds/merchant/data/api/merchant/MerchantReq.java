/*
 * Builds the body of a merchant search within a radius of one point, narrowed to a fixed list of
 * place types and to two detail filters: the merchant category and the cluster id. location is
 * declared, but the only constructor leaves it null.
 */
package com.ds.merchant.data.api.merchant;

public class MerchantReq {

    public Pincode location;
    public Within within;
    public String[] types;
    public poiDetails[] poiDetails;

    public MerchantReq(double lat, double lng, double radius, String clusterID) {
        within = new Within(radius, new Point[]{new Point(lat, lng)});
        setTypes();
        // The first filter fixes merchant_category to PAM. The second, from the one-argument
        // poiDetails constructor, matches pam_cluster_id to clusterID, which is passed through
        // unchecked, null included.
        poiDetails = new poiDetails[]{new poiDetails("merchant_category", "string", "PAM"), new poiDetails(clusterID)};
    }

    /**
     * Lists 42 type keys, and each has its own case in MerchantResp.getMarkerName, so results of
     * these types get a matching image.
     */
    private void setTypes() {
        this.types = new String[]{
                "farmer_market", "hospitality", "petrol_pump", "clothing_store", "restaurant", "storage", "event_venue",
                "travel_agent", "lic_agent", "airport", "beauty_parlour", "religious", "jewelry_store", "insurance_agent",
                "police_station", "clinic", "bc_agent", "hospital", "cafe", "wholesaler", "office", "mall",
                "manufacturer", "transport_stop", "gym", "grocery", "social_service", "service_centre", "loan_agency",
                "school", "garage", "money_transfer_service", "diagnostic_centre", "pet_store", "facility", "apartment_complex",
                "political", "popular_attraction", "pharmacy", "auto_store", "store", "onboarded_merchant"
        };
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

    static class poiDetails {

        public String[] values;
        public String key;
        public String dataType;

        /**
         * Wraps the single value in a one-element array, so each filter carries exactly one value.
         */
        public poiDetails(String key, String datatype, String values) {
            this.key = key;
            this.dataType = datatype;
            this.values = new String[]{values};
        }

        public poiDetails(String id) {
            this.values = new String[]{id};
            this.key = "pam_cluster_id";
            this.dataType = "string";
        }

    }
}
