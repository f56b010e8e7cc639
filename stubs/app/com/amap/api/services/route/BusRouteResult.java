/* Stand-in for the AMap SDK's BusRouteResult (not served): only the type of OnRouteSearchListener's callback, which the
   stand-in never makes (the app asks only for driving routes). */
package com.amap.api.services.route;

public class BusRouteResult {
}
