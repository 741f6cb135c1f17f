// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.route.TransitRoutePlanOption.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    PlanNode from, to;
    String city;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }

    /** Straight legs leave nothing to choose between, so the policy changes nothing here. */
    public TransitRoutePlanOption policy(TransitPolicy policy) {
        return this;
    }

    public enum TransitPolicy {
        EBUS_TRANSFER_FIRST
    }
}
