/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.data.collection;

import java.util.Iterator;
import java.util.List;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

/** A collection over a list of features. */
public class ListFeatureCollection implements SimpleFeatureCollection {
    private final List<SimpleFeature> features;

    public ListFeatureCollection(List<SimpleFeature> features) {
        this.features = features;
    }

    @Override
    public SimpleFeatureIterator features() {
        Iterator<SimpleFeature> iterator = features.iterator();
        return new SimpleFeatureIterator() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public SimpleFeature next() {
                return iterator.next();
            }

            /** The features stay in memory: nothing to release. */
            @Override
            public void close() {
            }
        };
    }
}
