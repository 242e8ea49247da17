/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.feature;

import org.opengis.feature.Feature;

/** Walks the features of a collection once. */
public interface FeatureIterator<F extends Feature> {
    boolean hasNext();

    F next();

    void close();
}
