/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.data;

import java.io.IOException;

import org.geotools.feature.FeatureCollection;
import org.opengis.feature.Feature;

/** Gives the features of one layer. */
public interface FeatureSource<T, F extends Feature> {
    FeatureCollection<T, F> getFeatures() throws IOException;
}
