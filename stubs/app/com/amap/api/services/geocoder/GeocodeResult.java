/* Stand-in for the AMap SDK's GeocodeResult (not served): only the type of OnGeocodeSearchListener's forward
   geocoding callback, which the stand-in never makes (the app asks only for reverse geocoding). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
