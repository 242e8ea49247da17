/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.data;

import java.io.IOException;

import org.opengis.feature.Feature;

/** Appends features: next() gives a new empty feature to fill. */
public interface FeatureWriter<T, F extends Feature> {
    F next() throws IOException;

    void write() throws IOException;

    void close() throws IOException;
}
