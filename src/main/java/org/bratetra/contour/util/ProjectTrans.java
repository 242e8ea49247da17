package org.bratetra.contour.util;

import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.CoordinateSequenceFilter;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * @description 投影转换工具类: 将经纬度(EPSG:4326)几何就地转换为墨卡托或Albers坐标
 */
public class ProjectTrans {

    /**
     * Builds the coordinate systems from proj strings, since proj4j ships no EPSG database.
     */
    private static final CRSFactory CRS_FACTORY = new CRSFactory();

    /**
     * WGS84 lon/lat (EPSG:4326).
     */
    private static final CoordinateReferenceSystem WGS84 = CRS_FACTORY.createFromParameters("EPSG:4326",
            "+proj=longlat +datum=WGS84 +no_defs");

    /**
     * Web Mercator (EPSG:3857) on the WGS84 sphere.
     */
    private static final CoordinateReferenceSystem MERCATOR = CRS_FACTORY.createFromParameters("EPSG:3857",
            "+proj=merc +a=6378137 +b=6378137 +lat_ts=0 +lon_0=0 +x_0=0 +y_0=0 +k=1 +units=m +nadgrids=@null +no_defs");

    /**
     * Lon/lat on the Krassowsky 1940 ellipsoid. Used as the Albers source so that lon/lat are taken
     * as-is and no datum shift is applied.
     */
    private static final CoordinateReferenceSystem KRASS_LONLAT = CRS_FACTORY.createFromParameters("KRASS_LONLAT",
            "+proj=longlat +ellps=krass +no_defs");

    /**
     * Albers equal area: Krassowsky 1940, central meridian 105, standard parallels 27 and 45.
     */
    private static final CoordinateReferenceSystem ALBERS = CRS_FACTORY.createFromParameters("Albers",
            "+proj=aea +lat_0=0 +lon_0=105 +lat_1=27 +lat_2=45 +x_0=0 +y_0=0 +ellps=krass +units=m +no_defs");

    /**
     * Lon/lat to Web Mercator.
     */
    private static final CoordinateTransform TO_MERCATOR = new CoordinateTransformFactory()
            .createTransform(WGS84, MERCATOR);

    /**
     * Lon/lat to Albers.
     */
    private static final CoordinateTransform TO_ALBERS = new CoordinateTransformFactory()
            .createTransform(KRASS_LONLAT, ALBERS);

    /**
     * Reprojects every coordinate of a lon/lat geometry to Web Mercator (EPSG:3857), in place.
     * @param geom
     */
    public static void lonlat2Mercator(Geometry geom) {
        transform(geom, TO_MERCATOR);
    }

    /**
     * Reprojects every coordinate of a lon/lat geometry to the Krassowsky Albers projection, in place.
     * @param geom
     */
    public static void lonlat2Albers(Geometry geom) {
        transform(geom, TO_ALBERS);
    }

    /**
     * Applies the transform to each coordinate of geom, then tells geom its coordinates changed.
     */
    private static void transform(Geometry geom, CoordinateTransform trans) {
        geom.apply(new CoordinateSequenceFilter() {
            @Override
            public void filter(CoordinateSequence seq, int i) {
                ProjCoordinate src = new ProjCoordinate(seq.getX(i), seq.getY(i));
                ProjCoordinate dst = new ProjCoordinate();
                trans.transform(src, dst);
                seq.setOrdinate(i, CoordinateSequence.X, dst.x);
                seq.setOrdinate(i, CoordinateSequence.Y, dst.y);
            }

            @Override
            public boolean isDone() {
                return false;
            }

            @Override
            public boolean isGeometryChanged() {
                return true;
            }
        });
        geom.geometryChanged();
    }
}
