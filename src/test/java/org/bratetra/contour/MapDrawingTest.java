/*
 * Checks the projection helpers against fixed coordinates, where one station lands when drawn by
 * GraphicProducts.getPointLayer in three coordinate systems, and DrawImageUtil.draw with template
 * layers alone. Drawing tests read pixels back from ARGB images whose untouched pixels keep alpha
 * 0.
 */
package org.bratetra.contour;

import static org.bratetra.contour.Samples.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.bratetra.contour.util.DrawImageUtil;
import org.bratetra.contour.util.ProjectTrans;
import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;

class MapDrawingTest {

    @Test
    void projectionsMatchProjsReferenceValues() {
        Point p = new GeometryFactory().createPoint(new Coordinate(120, 30));
        ProjectTrans.lonlat2Mercator(p);
        assertEquals(13358338.895, p.getX(), 1e-3);
        assertEquals(3503549.844, p.getY(), 1e-3);
        // The line is changed in place; JTS caches a geometry's envelope, so the max-X check shows
        // the cache follows the new coordinates.
        LineString line = new GeometryFactory().createLineString(new Coordinate[]{new Coordinate(110.86, 34.54), new Coordinate(105, 0)});
        ProjectTrans.lonlat2Albers(line);
        assertEquals(531336.361, line.getCoordinateN(0).x, 1e-3);
        assertEquals(3679911.861, line.getCoordinateN(0).y, 1e-3);
        assertEquals(0, line.getCoordinateN(1).x, 1e-6);
        assertEquals(531336.361, line.getEnvelopeInternal().getMaxX(), 1e-3);
    }

    /** A station drawn through getPointLayer lands where its projection puts it, and nowhere else. */
    @Test
    void pointsAreDrawnWhereEachProjectionPutsThem() throws Exception {
        String[] json = {"[{\"lon\":\"120\",\"lat\":\"30\",\"PRE_24h\":\"0.1\"}]"};
        // Each box puts (120, 30) a sixth of the width from the left and three quarters of the
        // height down: for 4326, (120 - 119) * 300 / 6 = 50 and (33 - 30) * 200 / 4 = 150; the
        // projected boxes use 100000 of 600000 and 300000 of 400000 the same way.
        double[][] boxes = {
                {119, 29, 125, 33},
                {13358338.895 - 100000, 3503549.844 - 100000, 13358338.895 + 500000, 3503549.844 + 300000},
                {albers(120, 30).getX() - 100000, albers(120, 30).getY() - 100000, albers(120, 30).getX() + 500000, albers(120, 30).getY() + 300000}};
        String[] projects = {"4326", "3857", "Albers"};
        for (int i = 0; i < projects.length; i++) {
            BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
            GraphicProducts.getPointLayer(image.createGraphics(), projects[i], json, "lon", "lat",
                    new String[]{DIR + "point1.sld"}, boxes[i], 0, 0, 300, 200);
            assertEquals(0xffff0000, image.getRGB(50, 150), projects[i]);
            // Nothing is drawn at the image centre in any projection.
            assertEquals(0, image.getRGB(150, 100) >>> 24, projects[i]);
        }
    }

    @Test
    void templateLayersAloneAreDrawnInTheirStyles() throws Exception {
        BufferedImage image = new BufferedImage(600, 500, BufferedImage.TYPE_INT_ARGB);
        DrawImageUtil.draw(MAP_BOUNDS, "Albers", 600, 500, 0, 0,
                new String[]{DIR + "Albers/continent_Albers.shp", DIR + "Albers/city_Albers.shp"},
                new String[]{DIR + "continent.sld", DIR + "city.sld"}, image.createGraphics());
        Point land = albers(95, 40);
        assertEquals(0xfff5f0e1, rgbAt(image, MAP_BOUNDS, 0, 0, 600, 500, land.getX(), land.getY()));
        Point sea = albers(125, 24);
        assertEquals(0, rgbAt(image, MAP_BOUNDS, 0, 0, 600, 500, sea.getX(), sea.getY()) >>> 24);
        assertTrue(count(image, 0x000000) > 0, "LEVEL 1 cities");
        assertTrue(count(image, 0x333333) > 0, "LEVEL 2 cities");
    }
}
