/* Stand-in for the AMap SDK's LocationSource (not served): a screen's own source of my-location fixes. The map
   stand-in activates it when its my-location layer is enabled and shows the fixes given to the listener. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
