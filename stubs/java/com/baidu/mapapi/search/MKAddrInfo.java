package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK 2.x MKAddrInfo (an address search result). The app only names
 * the type.
 */
public class MKAddrInfo {
}
