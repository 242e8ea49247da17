/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.opengis.referencing.crs;

/** A coordinate reference system, known here by its WKT. */
public interface CoordinateReferenceSystem {
    String toWKT();
}
