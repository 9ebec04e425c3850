package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu map SDK (not served): a forward geocode's answer (never asked for here). */
public class GeoCodeResult {
}
