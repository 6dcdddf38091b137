/*
 * Holds a merchant search reply as a list of Data items and turns it into display-ready entries.
 * setup, or getFromList for a bare list, keeps only items whose category is exactly "merchant" and
 * derives level, contact and score on each one. The constants name visited statuses, score levels
 * and the keys of InternalDetails, and getMarkerName maps a place type to a marker image.
 */
package com.ds.merchant.data.api.merchant;

import java.util.Iterator;
import java.util.List;

public class MerchantResp {

    public List<Data> data;
    /**
     * Transient, so Gson with default settings skips it; nothing in this class sets it.
     */
    public transient String forQueryString;

    /**
     * Prunes data in place with an Iterator so that removal during the walk is allowed. The list
     * must support remove, and an item with a null category is dropped. Returns this for chaining.
     */
    public MerchantResp setup() {
        if (data != null) {
            for (Iterator<Data> iterator = data.iterator(); iterator.hasNext(); ) {
                Data d = iterator.next();
                if ("merchant".equals(d.category)) {
                    d.setup();
                } else {
                    iterator.remove();
                }
            }
        }
        return this;
    }

    /**
     * Applies the same pruning as setup to the caller's own list, which the new response then
     * holds.
     */
    public static MerchantResp getFromList(List<Data> data) {
        if (data != null) {
            for (Iterator<Data> iterator = data.iterator(); iterator.hasNext(); ) {
                Data d = iterator.next();
                if ("merchant".equals(d.category)) {
                    d.setup();
                } else {
                    iterator.remove();
                }
            }
        }
        MerchantResp resp = new MerchantResp();
        resp.data = data;
        return resp;
    }

    public static class Data {
        public int id;
        public String name;
        public String type;
        public String category;
        public InternalDetails internalDetails;
        public Geometry geometry;
        public String address;
        public Index index;
        public String contact;
        /**
         * level and score are transient; setup derives them rather than reading them from JSON.
         */
        public transient String level;
        public transient String score;

        /**
         * Private, but the outer class can call it because nested members share access.
         * internalDetails must be non-null here. A null or "Not Visited" status becomes
         * "not_visited", and any other status passes through, so "rejected" stays "rejected".
         * contact is overwritten with internalDetails.contact even when that is null, and score is
         * always LEVEL_LOW.
         */
        private void setup() {
            this.level = (internalDetails.visited_status == null || VISITED_STATUS_NONE.equals(internalDetails.visited_status)) ? "not_visited" : internalDetails.visited_status;
            this.contact = internalDetails.contact;
            this.score = LEVEL_LOW;
        }

    }

    public static class Geometry {
        /**
         * Kept as Strings, unlike the Double list in the cluster reply.
         */
        public String[] coordinates;

    }

    public static class InternalDetails {
        public String visited_status;
        public String reject_reason;
        public String in_progress_status;
        public String contact;

        /**
         * Sets the three status fields in argument order and leaves contact untouched.
         */
        public void set(String visited, String reject, String inprogress) {
            this.visited_status = visited;
            this.reject_reason = reject;
            this.in_progress_status = inprogress;
        }

    }

    public static class Index {
        public String footfall;
    }

    public static class Footfall {
        public String value;
    }

    public static final transient String LEVEL_LOW = "Low", LEVEL_MID = "Medium", LEVEL_HIGH = "High";

    /**
     * Each key string equals the name of the InternalDetails field it refers to.
     */
    public static final transient String KEY_VISITED_STATUS = "visited_status",
            KEY_REJECT_REASON = "reject_reason",
            KEY_VISIT_REASON = "in_progress_status";
    public static final transient int VISITED_REASON_QUESTION_ID = 3,
            REJECT_REASON_QUESTION_ID = 2, VISITED_STATUS_QUESTION_ID = 1;
    /**
     * VISITED_STATUS_NONE is the one status that Data.setup maps to "not_visited".
     */
    public static final transient String VISITED_STATUS_ONBOARDED = "onboarded",
            VISITED_STATUS_VISITED = "in_progress",
            VISITED_STATUS_NONE = "Not Visited",
            VISITED_STATUS_REJECTED = "rejected";

    /**
     * type must not be null, since a switch on a null String throws NullPointerException. Two
     * spellings share one image each: "cafe" and "café" give cafe.png, and "bc_agent" and
     * "BC_agent" give bc_agent.png. Any unlisted type, such as "bakery", falls back to
     * storage.png.
     */
    public static String getMarkerName(String type) {
        switch (type) {
            case "farmer_market":
                return "farmer_market.png";
            case "hospitality":
                return "hospitality.png";
            case "petrol_pump":
                return "petrol_pump.png";
            case "clothing_store":
                return "clothing_store.png";
            case "restaurant":
                return "restaurant.png";
            case "storage":
                return "storage.png";
            case "event_venue":
                return "event_venue.png";
            case "travel_agent":
                return "travel_agent.png";
            case "lic_agent":
                return "lic_agent.png";
            case "airport":
                return "airport.png";
            case "beauty_parlour":
                return "beauty_parlour.png";
            case "religious":
                return "religious.png";
            case "jewelry_store":
                return "jewelry_store.png";
            case "insurance_agent":
                return "insurance_agent.png";
            case "police_station":
                return "police_station.png";
            case "clinic":
                return "clinic.png";
            case "bc_agent":
                return "bc_agent.png";
            case "hospital":
                return "hospital.png";
            case "cafe":
            case "café":
                return "cafe.png";
            case "wholesaler":
                return "wholesaler.png";
            case "office":
                return "office.png";
            case "mall":
                return "mall.png";
            case "manufacturer":
                return "manufacturer.png";
            case "transport_stop":
                return "transport_stop.png";
            case "gym":
                return "gym.png";
            case "grocery":
                return "grocery.png";
            case "BC_agent":
                return "bc_agent.png";
            case "social_service":
                return "social_service.png";
            case "service_centre":
                return "service_centre.png";
            case "loan_agency":
                return "loan_agency.png";
            case "school":
                return "school.png";
            case "garage":
                return "garage.png";
            case "money_transfer_service":
                return "money_transfer_service.png";
            case "diagnostic_centre":
                return "diagnostic_centre.png";
            case "pet_store":
                return "pet_store.png";
            case "facility":
                return "facility.png";
            case "apartment_complex":
                return "apartment_complex.png";
            case "political":
                return "political.png";
            case "popular_attraction":
                return "popular_attraction.png";
            case "pharmacy":
                return "pharmacy.png";
            case "auto_store":
                return "auto_store.png";
            case "store":
                return "store.png";
            case "onboarded_merchant":
                return "onboarded_merchant.png";
            default:
                return "storage.png";

        }
    }
}
