/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.geometry.jts;

import org.locationtech.jts.geom.Envelope;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/** An envelope, x bounds first; the stand-in's renderer does not reproject, so the CRS is not kept. */
public class ReferencedEnvelope extends Envelope {
    public ReferencedEnvelope(double x1, double x2, double y1, double y2, CoordinateReferenceSystem crs) {
        super(x1, x2, y1, y2);
    }
}
