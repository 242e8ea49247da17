/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.referencing.crs;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

/** WGS84 longitude/latitude in degrees. */
public class DefaultGeographicCRS implements CoordinateReferenceSystem {
    public static final DefaultGeographicCRS WGS84 = new DefaultGeographicCRS();

    @Override
    public String toWKT() {
        return "GEOGCS[\"WGS 84\",DATUM[\"WGS_1984\",SPHEROID[\"WGS 84\",6378137,298.257223563]],"
                + "PRIMEM[\"Greenwich\",0],UNIT[\"degree\",0.0174532925199433],AXIS[\"Longitude\",EAST],AXIS[\"Latitude\",NORTH]]";
    }
}
