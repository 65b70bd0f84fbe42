package location;

import android.location.Location;
import android.location.LocationListener;

/** The running location request (its listener) and the last fix received. */
public final class LocationState {
    public LocationListener listener;
    public Location last;
}
