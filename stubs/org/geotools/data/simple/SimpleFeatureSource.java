/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.data.simple;

import java.io.IOException;

import org.geotools.data.FeatureSource;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public interface SimpleFeatureSource extends FeatureSource<SimpleFeatureType, SimpleFeature> {
    @Override
    SimpleFeatureCollection getFeatures() throws IOException;
}
