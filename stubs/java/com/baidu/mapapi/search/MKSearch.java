package com.baidu.mapapi.search;

/**
 * Stand-in for the Baidu map SDK 2.x MKSearch (the SDK's online search). The app only creates it.
 */
public class MKSearch {
}
