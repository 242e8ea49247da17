/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.feature;

import org.opengis.feature.Feature;

/** Features held in memory: every features() call walks the same objects. */
public interface FeatureCollection<T, F extends Feature> {
    FeatureIterator<F> features();
}
