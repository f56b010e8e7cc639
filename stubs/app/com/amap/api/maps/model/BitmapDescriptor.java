/* Stand-in for the AMap SDK's BitmapDescriptor (not served): the image of a marker or of the my-location dot, which
   the map stand-in does not draw. */
package com.amap.api.maps.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
