/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.data.shapefile;

import java.io.Serializable;
import java.net.URL;
import java.util.Map;

public class ShapefileDataStoreFactory {
    /** A connection parameter, known by its key. */
    public static class Param {
        public final String key;

        Param(String key) {
            this.key = key;
        }
    }

    public static final Param URLP = new Param("url");

    /** A store for a shapefile that createSchema will make. */
    public ShapefileDataStore createNewDataStore(Map<String, Serializable> params) {
        return new ShapefileDataStore((URL) params.get(URLP.key));
    }
}
