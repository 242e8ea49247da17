/*
 * Runs GraphicProducts.getGraphicProducts over the sample rain stations with different output
 * flags and checks each product: the coloured picture with its inset window, the transparent
 * overlay, the shapefile and the GeoJSON text. Pixel checks project a lon/lat point with
 * Samples.albers, turn it into an image pixel with rgbAt, and compare against
 * Samples.CLASS_COLOURS. Across these tests the three Graphics arguments are, in order, the
 * picture product, the transparent picture and the window, and null is passed where that output is
 * off. The last test pins EquiSurface.classOf, which turns a contour polygon's values into a class
 * of breaks.
 */
package org.bratetra.contour;

import static org.bratetra.contour.Samples.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.bratetra.contour.pojo.GraphicParam;
import org.bratetra.contour.util.PngDPIProcessor;
import org.gdal.ogr.DataSource;
import org.gdal.ogr.Feature;
import org.gdal.ogr.Layer;
import org.gdal.ogr.ogr;
import org.gdal.osr.SpatialReference;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.locationtech.jts.geom.Point;

import wcontour.global.Polygon;

class GraphicProductsTest {
    /**
     * Each name yields both an Albers shapefile and a style file in the loop below, so a new layer
     * needs both files under Samples.DIR.
     */
    private static final String[] LAYERS = {"continent", "china", "HYDA", "HYDL", "city", "note", "BOUL_G", "BOUL_JDX"};
    /**
     * The six classes between the seven breaks of DATA_INTERVAL, written as two doubles joined by
     * a dash, so 10 reads "10.0".
     */
    private static final Set<String> ALL_CLASSES = Set.of("0.1-10.0", "10.0-25.0", "25.0-50.0", "50.0-100.0", "100.0-250.0", "250.0-9999.0");

    @TempDir
    Path tmp;

    /** As CreatePictureProduct draws it: data layer above the land, window, then the point layer. */
    @Test
    void pictureProductDrawsClassesOverTemplatesWithWindowAndPoints() throws Exception {
        int[] size = PngDPIProcessor.calScale(MAP_BOUNDS, 20000000, "Albers", 300);
        int[] wSize = PngDPIProcessor.calScale(WINDOW_BOUNDS, 60000000, "Albers", 300);
        String[] shp = new String[LAYERS.length];
        String[] sld = new String[LAYERS.length];
        for (int i = 0; i < LAYERS.length; i++) {
            shp[i] = DIR + "Albers/" + LAYERS[i] + "_Albers.shp";
            sld[i] = DIR + LAYERS[i] + ".sld";
        }
        GraphicParam p = albersParam(10000);
        p.setCreatePictureProduct(true);
        p.setCreateWindow(true);
        p.setWindowBounds(WINDOW_BOUNDS);
        p.setpWidth(size[0]);
        p.setpHeight(size[1]);
        p.setwWidth(wSize[0]);
        p.setwHeight(wSize[1]);
        p.setPictureProductSx(8);
        p.setPictureProductSy(8);
        p.setWindowSx(20);
        p.setWindowSy(2085);
        p.setLayerIndex(1);
        p.setTemplateShp(shp);
        p.setTemplateStyle(sld);
        p.setDataIntervalStyle(DIR + "pre.sld");
        // The product is 16 pixels wider and taller than the map, so a map drawn at offset 8, 8
        // leaves an 8-pixel margin on every side.
        BufferedImage product = new BufferedImage(size[0] + 16, size[1] + 16, BufferedImage.TYPE_INT_ARGB);
        BufferedImage window = new BufferedImage(wSize[0], wSize[1], BufferedImage.TYPE_INT_ARGB);
        assertEquals("0", GraphicProducts.getGraphicProducts(p, product.createGraphics(), null, window.createGraphics()).get("code"));

        for (int colour : CLASS_COLOURS) {
            assertTrue(count(product, colour) > 0, Integer.toHexString(colour));
        }
        assertTrue(count(product, 0xf5f0e1) > 0, "land under the data");
        assertTrue(count(product, 0x666666) > 0, "province outlines over the data");
        // The pixel of (114, 29) uses the same 8-pixel offset the map was drawn at; the expected
        // colour is the last CLASS_COLOURS entry with full alpha.
        Point centre = albers(114, 29);
        assertEquals(0xff810040, rgbAt(product, MAP_BOUNDS, 8, 8, size[0], size[1], centre.getX(), centre.getY()));
        assertTrue(count(window, 0x000000) > 0, "the dashes of the inset");

        // The point layer goes on its own unshifted image, so the red station cannot be confused
        // with class colours; "lon" and "lat" name the JSON fields, whose values are strings.
        BufferedImage points = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_ARGB);
        GraphicProducts.getPointLayer(points.createGraphics(), "Albers", new String[]{"[{\"lon\":\"110.86\",\"lat\":\"34.54\"}]"},
                "lon", "lat", new String[]{DIR + "point1.sld"}, MAP_BOUNDS, 0, 0, size[0], size[1]);
        Point station = albers(110.86, 34.54);
        assertEquals(0xffff0000, rgbAt(points, MAP_BOUNDS, 0, 0, size[0], size[1], station.getX(), station.getY()));
    }

    /** As CreateTransparentPicture draws it: class colours inside the border, transparent outside. */
    @Test
    void transparentPictureIsColouredInsideTheBorderOnly() throws Exception {
        int[] size = PngDPIProcessor.calScale(MAP_BOUNDS, 20000000, "Albers", 300);
        GraphicParam p = albersParam(5000);
        p.setCreateTransparentPicture(true);
        p.setpWidth(size[0]);
        p.setpHeight(size[1]);
        p.setTransparentPictureSx(0);
        p.setTransparentPictureSy(0);
        p.setDataIntervalStyle(DIR + "pre.sld");
        BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_ARGB);
        GraphicProducts.getGraphicProducts(p, null, image.createGraphics(), null);

        Point rain = albers(124, 41);
        assertEquals(0xff810040, rgbAt(image, MAP_BOUNDS, 0, 0, size[0], size[1], rain.getX(), rain.getY()));
        Point sea = albers(126, 30);
        // An unsigned shift by 24 leaves the alpha byte, 0 to 255; a signed shift would give -1
        // for opaque pixels.
        assertEquals(0, rgbAt(image, MAP_BOUNDS, 0, 0, size[0], size[1], sea.getX(), sea.getY()) >>> 24);
        assertEquals(0, image.getRGB(5, 5) >>> 24);
    }

    /** As CreateShpFile writes it: a real shapefile with every class and the Albers CRS. */
    @Test
    void shapefileHoldsClassedPolygonsInAlbers() throws Exception {
        String shpfile = tmp.resolve("pre.shp").toString();
        GraphicParam p = albersParam(5000);
        p.setCreateShpFile(true);
        p.setShpfile(shpfile);
        GraphicProducts.getGraphicProducts(p, null, null, null);

        DataSource ds = ogr.Open(shpfile);
        Layer layer = ds.GetLayer(0);
        SpatialReference srs = layer.GetSpatialRef();
        // The CRS is checked by its parameters, not its name; a central meridian of 105 agrees
        // with MapDrawingTest, where lon 105 projects to x = 0.
        assertEquals(6378245, srs.GetSemiMajor(), 1e-6);
        assertEquals(105, srs.GetProjParm("central_meridian"), 1e-9);
        assertEquals(27, srs.GetProjParm("standard_parallel_1"), 1e-9);
        Set<String> classes = new TreeSet<>();
        // GDAL returns null after the last feature, which ends the loop.
        for (Feature f = layer.GetNextFeature(); f != null; f = layer.GetNextFeature()) {
            assertNotNull(f.GetGeometryRef());
            classes.add(f.GetFieldAsDouble("lvalue") + "-" + f.GetFieldAsDouble("hvalue"));
        }
        // The data source is released before the class comparison, so a mismatch does not leave
        // the file open.
        ds.delete();
        assertEquals(ALL_CLASSES, classes);
    }

    /** isCreateGeojson alone: the result carries the polygons, each in one class of dataInterval. */
    @Test
    void geojsonOutputCarriesEveryClass() throws Exception {
        GraphicParam p = albersParam(10000);
        p.setCreateGeojson(true);
        Map<String, Object> res = GraphicProducts.getGraphicProducts(p, null, null, null);
        assertEquals("0", res.get("code"));
        assertEquals(ALL_CLASSES, classes((String) res.get("geojson")));

        p.setCreateGeojson(false);
        // With the flag off the result has no geojson entry at all, not an empty one.
        assertFalse(GraphicProducts.getGraphicProducts(p, null, null, null).containsKey("geojson"));
    }

    /** A cone of values peaking at 60 in lon/lat, without clipping, through each interpolation. */
    @ParameterizedTest
    @ValueSource(strings = {"gdal", "kringing", "wContour_IDW_Neighbor", "wContour_IDW_Radius"})
    void everyInterpolationGivesContourPolygons(String type) throws Exception {
        // An 11 by 11 grid one degree apart over lon 100..110 and lat 20..30; the value peaks at
        // 60 on (105, 25) and drops 12 per degree, so (107, 25) gets 36 and points 5 or more
        // degrees away get 0.
        double[][] data = new double[121][];
        for (int i = 0; i < 121; i++) {
            double lon = 100 + i % 11;
            double lat = 20 + i / 11;
            data[i] = new double[]{lon, lat, Math.max(0, 60 - 12 * Math.hypot(lon - 105, lat - 25))};
        }
        // Unlike albersParam the clip-border path is null and the breaks stop at 100, so five
        // breaks make four classes; a peak of 60 and zeros at the edge should produce all four.
        GraphicParam p = new GraphicParam(false, false, false, false, true, false, data, "4326", type, 0.25,
                new double[]{100, 20, 110, 30}, "invdist:power=2.0:smoothing=0.0", 8, 3, new double[]{0.1, 10, 25, 50, 100},
                null, new double[]{100, 20, 110, 30}, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null);
        String geojson = (String) GraphicProducts.getGraphicProducts(p, null, null, null).get("geojson");
        assertEquals(Set.of("0.1-10.0", "10.0-25.0", "25.0-50.0", "50.0-100.0"), classes(geojson));
    }

    /** Rule 5: how wContour's LowValue, HighValue and IsHighCenter become lvalue and hvalue. */
    @Test
    void polygonClassesFollowTheBreaks() {
        // A polygon spanning 10 to 25 keeps that class; with both values on break 10 it takes the
        // class above when IsHighCenter is set and the class below when not.
        assertArrayEquals(new double[]{10, 25}, EquiSurface.classOf(polygon(10, 25, false), DATA_INTERVAL));
        assertArrayEquals(new double[]{10, 25}, EquiSurface.classOf(polygon(10, 10, true), DATA_INTERVAL));
        assertArrayEquals(new double[]{0.1, 10}, EquiSurface.classOf(polygon(10, 10, false), DATA_INTERVAL));
        // At the top break there is no class above, so 9999 is returned as both ends; at the
        // lowest break with no high centre there is no class below, so the result is null.
        assertArrayEquals(new double[]{9999, 9999}, EquiSurface.classOf(polygon(9999, 9999, true), DATA_INTERVAL));
        assertNull(EquiSurface.classOf(polygon(0.1, 0.1, false), DATA_INTERVAL));
        // Values off the breaks fall in the class holding them: 0.98 to 10 gives 0.1-10, 260 to
        // 300 gives 250-9999, and 0.01 to 0.05 lies below every break and gives null.
        assertArrayEquals(new double[]{0.1, 10}, EquiSurface.classOf(polygon(0.98, 10, false), DATA_INTERVAL));
        assertArrayEquals(new double[]{250, 9999}, EquiSurface.classOf(polygon(260, 300, true), DATA_INTERVAL));
        assertNull(EquiSurface.classOf(polygon(0.01, 0.05, false), DATA_INTERVAL));
    }

    private static Polygon polygon(double low, double high, boolean highCenter) {
        Polygon p = new Polygon();
        p.LowValue = low;
        p.HighValue = high;
        p.IsHighCenter = highCenter;
        return p;
    }

    /**
     * Besides collecting classes, requires lvalue to be the first property of every feature, so
     * property order is checked too.
     */
    private static Set<String> classes(String geojson) throws Exception {
        Set<String> classes = new TreeSet<>();
        for (JsonNode f : new ObjectMapper().readTree(geojson).get("features")) {
            assertEquals("lvalue", f.get("properties").fieldNames().next());
            classes.add(f.get("properties").get("lvalue").asDouble() + "-" + f.get("properties").get("hvalue").asDouble());
        }
        return classes;
    }
}
