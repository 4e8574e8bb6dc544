/*
 * A plain holder for one partner ad unit as read from the config. Getters are public, while most
 * setters are package-private. Outside the package, code can read every field but write only the
 * unit id, type, ad type, implied size, SDK key, zone id and mediator class name, plus the bid
 * yield. Nothing is validated: numeric fields start at zero and strings at null until set.
 */
package com.elviza.android.ads;

/**
 * One ad unit of a partner as the config server describes it: which network, which unit, its
 * yield, floor and priority in the auction, and the keys the network's SDK needs.
 */
public class Partner {
    private String partnerId;
    private String partnerName;
    private String adUnitId;
    private String adPlacement;
    private String type;
    private String adType;
    private AdSize impliedSize;
    private float yield;
    private float floor;
    private float price;
    private int priority;
    private int order;
    private long adNetworkId;
    private String sdkKey;
    private String zoneId;
    private String appId;
    private String appKey;
    private String apiKey;
    private String adURLSecure;
    private String mediatorClassName;
    /**
     * Only the two-argument setYield writes this field; it stays null until that call.
     */
    private String yieldSource;

    public String getPartnerId() {
        return partnerId;
    }

    void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdPlacement() {
        return adPlacement;
    }

    void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public AdSize getImpliedSize() {
        return impliedSize;
    }

    public void setImpliedSize(AdSize impliedSize) {
        this.impliedSize = impliedSize;
    }

    public float getYield() {
        return yield;
    }

    /**
     * This changes only the yield and leaves yieldSource as it was, so a plain yield set after a
     * bid keeps the old bid's source.
     */
    void setYield(float yield) {
        this.yield = yield;
    }

    /**
     * A bid partner (header bidding) sets the yield it won with and names the network whose bid it
     * is.
     */
    public void setYield(float yield, String yieldSource) {
        this.yield = yield;
        // A second bid call overwrites both the yield and the source; nothing keeps the previous
        // bid.
        this.yieldSource = yieldSource;
    }

    public String getYieldSource() {
        return yieldSource;
    }

    public float getFloor() {
        return floor;
    }

    void setFloor(float floor) {
        this.floor = floor;
    }

    public float getPrice() {
        return price;
    }

    void setPrice(float price) {
        this.price = price;
    }

    public int getPriority() {
        return priority;
    }

    void setPriority(int priority) {
        this.priority = priority;
    }

    /** The priority as sent to tracking. */
    public int getPri() {
        // This returns the same value as getPriority; both read the one priority field.
        return priority;
    }

    /**
     * The order is stored as given; this class neither sorts by it nor checks it against priority.
     */
    public int getOrder() {
        return order;
    }

    void setOrder(int order) {
        this.order = order;
    }

    public long getAdNetworkId() {
        return adNetworkId;
    }

    void setAdNetworkId(long adNetworkId) {
        this.adNetworkId = adNetworkId;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getAppId() {
        return appId;
    }

    void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * This returns the stored url itself; isAdURLSecure is the https test.
     */
    public String getAdURLSecure() {
        return adURLSecure;
    }

    void setAdURLSecure(String adURLSecure) {
        this.adURLSecure = adURLSecure;
    }

    public boolean isAdURLSecure() {
        return adURLSecure != null && adURLSecure.startsWith("https://");
    }

    public String getMediatorClassName() {
        return mediatorClassName;
    }

    public void setMediatorClassName(String mediatorClassName) {
        this.mediatorClassName = mediatorClassName;
    }

    @Override
    public String toString() {
        // The text holds the name, id, type, unit, yield and priority only; keys such as sdkKey,
        // appKey and apiKey are left out.
        return "Partner(" + partnerName + " id: " + partnerId + " type: " + type + " unit: " + adUnitId
                + " yield: " + yield + " priority: " + priority + ")";
    }
}
