package com.zenreren.znbkk.base.net;

/**
 * The kind of connection the device has.
 */
public enum NetworkType {
    NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER, NETWORK_NO
}
