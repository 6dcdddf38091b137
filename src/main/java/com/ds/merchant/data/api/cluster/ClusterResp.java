/*
 * Holds a parsed cluster search reply: a count, a list of data items and a per-type count, with
 * Gson annotations naming the JSON keys. setup, or getFromList for a bare list, prunes the item
 * list in place down to entries whose category is exactly "merchant". It then calls DataC.setup on
 * each kept item so its score is filled. The nested classes mirror the nested JSON objects of each
 * item, and getMarkerName picks a marker image for a cluster type.
 */
package com.ds.merchant.data.api.cluster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

public class ClusterResp {

    @SerializedName("count")
    @Expose
    public Integer count;
    @SerializedName("data")
    @Expose
    public List<DataC> data;
    @SerializedName("typeCount")
    @Expose
    public TypeCountC typeCount;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<DataC> getData() {
        return data;
    }

    public void setData(List<DataC> data) {
        this.data = data;
    }

    public TypeCountC getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(TypeCountC typeCount) {
        this.typeCount = typeCount;
    }

    /**
     * Walks the list with an explicit Iterator so that non-merchant items can be removed during
     * the loop; calling data.remove inside a for-each would throw ConcurrentModificationException.
     * The list is changed in place, so it must allow removal, and a null category counts as not
     * merchant. A null data list is left as is. Example: categories [merchant, poi, merchant]
     * leave two items, each with its score set.
     */
    public ClusterResp setup() {
        if (data != null) {
            for (Iterator<DataC> iterator = data.iterator(); iterator.hasNext(); ) {
                DataC d = iterator.next();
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
     * Applies the same filtering as setup to the caller's list, which is pruned in place and then
     * becomes the new response's data. count and typeCount stay null.
     */
    public static ClusterResp getFromList(List<DataC> data) {
        if (data != null) {
            for (Iterator<DataC> iterator = data.iterator(); iterator.hasNext(); ) {
                DataC d = iterator.next();
                if ("merchant".equals(d.category)) {
                    d.setup();
                } else {
                    iterator.remove();
                }
            }
        }
        ClusterResp resp = new ClusterResp();
        resp.data = data;
        return resp;
    }

    public static class TypeCountC {
        /**
         * The JSON key contains spaces, so the Java name differs from it and only the annotation
         * ties the two together.
         */
        @SerializedName("PAM Merchant Cluster")
        @Expose
        public Integer pAMMerchantCluster;

        public Integer getPAMMerchantCluster() {
            return pAMMerchantCluster;
        }

        public void setPAMMerchantCluster(Integer pAMMerchantCluster) {
            this.pAMMerchantCluster = pAMMerchantCluster;
        }

    }

    public static class IndexC {

        /**
         * DataC.setup uses this as the item's score when it is present.
         */
        @SerializedName("pAM_score")
        @Expose
        public String pAMScore;

    }

    /**
     * All fields, merchant_count included, are kept as Strings exactly as received, and nothing
     * here parses them.
     */
    public static class InternalDetailsC {

        @SerializedName("cluster_id")
        @Expose
        public String clusterId;
        @SerializedName("merchant_count")
        @Expose
        public String merchantCount;
        @SerializedName("pincode")
        @Expose
        public String pincode;
        @SerializedName("merchant_type")
        @Expose
        public String merchantType;

        public String getClusterId() {
            return clusterId;
        }

        public void setClusterId(String clusterId) {
            this.clusterId = clusterId;
        }

        public String getMerchantCount() {
            return merchantCount;
        }

        public void setMerchantCount(String merchantCount) {
            this.merchantCount = merchantCount;
        }

        public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getMerchantType() {
            return merchantType;
        }

        public void setMerchantType(String merchantType) {
            this.merchantType = merchantType;
        }

    }

    public static class GeometryC {

        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("coordinates")
        @Expose
        public List<Double> coordinates = null;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Double> getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(List<Double> coordinates) {
            this.coordinates = coordinates;
        }

    }

    public static class DataC {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("subType")
        @Expose
        public String subType;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("createdBy")
        @Expose
        public Integer createdBy;
        /**
         * setup and getFromList compare this against "merchant", and any other value drops the
         * item.
         */
        @SerializedName("category")
        @Expose
        public String category;
        @SerializedName("index")
        @Expose
        public IndexC index;
        /**
         * Left as Object so Gson accepts whatever JSON shape arrives, such as a number, a string
         * or null.
         */
        @SerializedName("rating")
        @Expose
        public Object rating;
        @SerializedName("votes")
        @Expose
        public Object votes;
        @SerializedName("dataType")
        @Expose
        public String dataType;
        @SerializedName("geometry")
        @Expose
        public GeometryC geometry;
        @SerializedName("internalDetails")
        @Expose
        public InternalDetailsC internalDetails;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("indexStatus")
        @Expose
        public Boolean indexStatus;
        /**
         * Transient, so Gson with default settings neither reads nor writes it; it is filled by
         * setup or setScore.
         */
        public transient String score;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public IndexC getIndex() {
            return index;
        }

        public void setIndex(IndexC index) {
            this.index = index;
        }

        public GeometryC getGeometry() {
            return geometry;
        }

        public void setGeometry(GeometryC geometry) {
            this.geometry = geometry;
        }

        public InternalDetailsC getInternalDetails() {
            return internalDetails;
        }

        public void setInternalDetails(InternalDetailsC internalDetails) {
            this.internalDetails = internalDetails;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Copies index.pAMScore into score and falls back to "Low" when index or its score is
         * null. For example, an index with pAMScore "High" gives score "High", and a missing index
         * gives "Low".
         */
        public void setup() {
            setInternalDetails(internalDetails);
            setGeometry(geometry);
            setIndex(index);
            try {
                if (index != null && index.pAMScore != null) {
                    score = index.pAMScore;
                } else {
                    score = "Low";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * cat must not be null, since a switch on a null String throws NullPointerException. Only the
     * cluster type has its own image; any other value falls back to storage.png.
     */
    public static String getMarkerName(String cat) {
        switch (cat) {
            case "PAM Merchant Cluster":
                return "merchant_cluster.png";
            default:
                return "storage.png";

        }
    }
}
