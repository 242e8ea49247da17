/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.data.simple;

import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

public interface SimpleFeatureIterator extends FeatureIterator<SimpleFeature> {
}
