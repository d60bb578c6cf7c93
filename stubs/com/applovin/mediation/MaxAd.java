package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's ad (the client of an ad service that cannot be reached
 * here): the ad unit it was served for and the revenue it paid.
 */
public class MaxAd {
    private final String adUnitId;
    private final double revenue;

    public MaxAd(String adUnitId, double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }
}
