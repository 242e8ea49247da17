/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.data.collection;

import java.util.Iterator;
import java.util.List;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/** A collection over a list of features. */
public class ListFeatureCollection implements SimpleFeatureCollection {
    private final SimpleFeatureType schema;
    private final List<SimpleFeature> features;

    public ListFeatureCollection(SimpleFeatureType schema, List<SimpleFeature> features) {
        this.schema = schema;
        this.features = features;
    }

    public SimpleFeatureType getSchema() {
        return schema;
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
        };
    }
}
