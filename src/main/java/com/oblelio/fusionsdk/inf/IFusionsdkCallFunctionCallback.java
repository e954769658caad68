package com.oblelio.fusionsdk.inf;

/**
 * Callback type for IFusionSDK.callFunction; nothing calls it yet.
 */
public interface IFusionsdkCallFunctionCallback {
}
