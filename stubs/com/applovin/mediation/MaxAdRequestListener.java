package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's request listener. */
public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
