/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.geojson.feature;

import java.io.IOException;

import org.geotools.data.ogr.OgrReader;
import org.geotools.data.simple.SimpleFeatureCollection;

/** Reads GeoJSON through OGR's GeoJSON driver, which opens the text itself. */
public class FeatureJSON {
    /** Features hold their geometry as "geometry", then the properties in document order. */
    public SimpleFeatureCollection readFeatureCollection(String geojson) throws IOException {
        return OgrReader.read(geojson, "geometry");
    }
}
