package com.oblelio.fusionsdk.entity;

/**
 * User info a channel may report; this channel reports none.
 */
public class SDKUserInfo {
}
