/*
 * Stand-in for the AppLovin ad SDK: an error, as its listeners receive it.
 */
package com.applovin.mediation;

public interface MaxError {
}
