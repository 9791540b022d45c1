/*
 * Stand-in for the AppLovin ad SDK: an ad, as its listeners receive it.
 */
package com.applovin.mediation;

public interface MaxAd {
}
