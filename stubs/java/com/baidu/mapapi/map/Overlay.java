package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK 2.x Overlay: what MapView.getOverlays() holds. Nothing draws it.
 */
public abstract class Overlay {
}
