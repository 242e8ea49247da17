/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.data;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;

public final class DataUtilities {
    private DataUtilities() {
    }

    /** A source that always gives this collection. */
    public static SimpleFeatureSource source(SimpleFeatureCollection collection) {
        return () -> collection;
    }
}
