/* Stand-in for the AMap SDK's AMapNaviInfo (not served): only the type of an AMapNaviListener callback that the app
   overrides with an empty body and the navigation stand-in never makes. */
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
