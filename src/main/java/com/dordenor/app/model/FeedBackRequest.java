/*
 * Collects one feedback message together with app and device details. Every field is a String with
 * a plain getter and setter; nothing validates, trims or fills a field, so an unset one stays
 * null. Unlike most types in this package the class is not Serializable.
 */
package com.dordenor.app.model;

public class FeedBackRequest {
    private String AppBundleID;
    private String AppVersion;
    private String DeviceID;
    private String CarrierName;
    private String Network;
    private String Model;
    private String OSVersion;
    /**
     * Resolution and DPI are kept as text, not numbers, so code that compares or scales them must
     * parse them first and handle text that does not parse.
     */
    private String Resolution;
    private String DPI;
    private String Content;
    private String ContactInfo;

    public String getAppBundleID() {
        return AppBundleID;
    }

    public void setAppBundleID(String appBundleID) {
        AppBundleID = appBundleID;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getCarrierName() {
        return CarrierName;
    }

    public void setCarrierName(String carrierName) {
        CarrierName = carrierName;
    }

    public String getNetwork() {
        return Network;
    }

    public void setNetwork(String network) {
        Network = network;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    /**
     * The parameters are spelled oSVersion here and dPI below, but both setters assign straight to
     * the matching field.
     */
    public void setOSVersion(String oSVersion) {
        OSVersion = oSVersion;
    }

    public String getResolution() {
        return Resolution;
    }

    public void setResolution(String resolution) {
        Resolution = resolution;
    }

    public String getDPI() {
        return DPI;
    }

    public void setDPI(String dPI) {
        DPI = dPI;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getContactInfo() {
        return ContactInfo;
    }

    public void setContactInfo(String contactInfo) {
        ContactInfo = contactInfo;
    }
}
