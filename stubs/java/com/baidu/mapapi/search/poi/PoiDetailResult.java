package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu map SDK (not served): an answer type this app never asks for. */
public class PoiDetailResult {
}
