/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.referencing;

import org.gdal.osr.SpatialReference;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/** CRS look-ups through GDAL's OSR. */
public final class CRS {
    private CRS() {
    }

    /** An "EPSG:n" code. */
    public static CoordinateReferenceSystem decode(String code) {
        if (!code.toUpperCase().startsWith("EPSG:")) {
            throw new IllegalArgumentException("only EPSG codes are known: " + code);
        }
        SpatialReference srs = new SpatialReference();
        if (srs.ImportFromEPSG(Integer.parseInt(code.substring(5).trim())) != 0) {
            throw new IllegalArgumentException("unknown code " + code);
        }
        return parseWKT(srs.ExportToWkt());
    }

    public static CoordinateReferenceSystem parseWKT(String wkt) {
        return () -> wkt;
    }
}
