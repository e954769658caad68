package com.oblelio.fusionsdk.constant;

/**
 * Function names for IFusionSDK.callFunction; none are defined yet.
 */
public enum JyESupportFunctionName {
}
