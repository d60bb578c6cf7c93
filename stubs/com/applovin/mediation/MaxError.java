package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's error, handed to the failure callbacks. */
public interface MaxError {
}
