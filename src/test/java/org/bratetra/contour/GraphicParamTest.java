/*
 * Checks GraphicParam.isValid code by code: full() builds a parameter with every output on that
 * validates as "0", and assertCode applies one change to a fresh copy and compares the returned
 * code. Two more tests confirm that GraphicProducts.getGraphicProducts throws with the same
 * message isValid gives, and that getPointLayer names the rejected argument in its exception
 * message.
 */
package org.bratetra.contour;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import org.bratetra.contour.pojo.GraphicParam;
import org.junit.jupiter.api.Test;

class GraphicParamTest {

    /** Every output on, with a valid value for each field that an output needs. */
    private static GraphicParam full() {
        return new GraphicParam(true, true, true, true, true, true, new double[][]{{110, 30, 5}}, "4326", "wContour_IDW_Radius", 1,
                new double[]{100, 20, 120, 40}, null, 12, 3, new double[]{0.1, 10}, "border.shp", new double[]{100, 20, 120, 40},
                new double[]{100, 20, 110, 30}, 10, 10, 5, 5, 0, 0, 0, 0, -5, -5, 2, new String[]{"a.shp", "b.shp"},
                new String[]{"a.sld", "b.sld"}, "pre.sld", "out.shp");
    }

    private static void assertCode(String code, Consumer<GraphicParam> change) {
        // A new full() per call keeps each change from affecting the others.
        GraphicParam p = full();
        change.accept(p);
        assertEquals(code, GraphicParam.isValid(p).get("code"));
    }

    @Test
    void inputAndInterpolationRules() {
        assertEquals("0", GraphicParam.isValid(full()).get("code"));
        assertEquals("45", GraphicParam.isValid(null).get("code"));
        assertCode("10", p -> p.setTrainData(null));
        // Both an empty array and a row of only two numbers give 11, so each row must carry lon,
        // lat and value.
        assertCode("11", p -> p.setTrainData(new double[0][]));
        assertCode("11", p -> p.setTrainData(new double[][]{{110, 30}}));
        // Only the bare name is accepted; the prefixed form gives 12.
        assertCode("12", p -> p.setProject("EPSG:4326"));
        // "kriging" is rejected with 13, while "kringing", the key EquiSurface switches on, passes
        // below.
        assertCode("13", p -> p.setInterpolateType("kriging"));
        assertCode("14", p -> p.setInterpolationBounds(null));
        assertCode("15", p -> p.setInterpolationBounds(new double[3]));
        // Changing only the type to gdal gives 16, so gdal needs a field that full() leaves unset.
        assertCode("16", p -> p.setInterpolateType("gdal"));
        assertCode("0", p -> p.setInterpolateType("kringing"));
        assertCode("17", p -> p.setNumberOfNearestNeighbors(null));
        assertCode("18", p -> p.setRadius(null));
        assertCode("19", p -> p.setDataInterval(null));
        assertCode("20", p -> p.setDataInterval(new double[0]));
    }

    @Test
    void outputRules() {
        assertCode("28", p -> p.setDataIntervalStyle(""));
        assertCode("29", p -> p.setpWidth(null));
        assertCode("30", p -> p.setpWidth(-1));
        assertCode("32", p -> p.setpHeight(-1));
        assertCode("1", p -> p.setBoundryFile(null));
        // With clip off a missing mapBounds gives 2, yet with clip on it passes, since EquiSurface
        // then takes the map extent from the border envelope.
        assertCode("2", p -> {
            p.setClip(false);
            p.setMapBounds(null);
        });
        assertCode("0", p -> p.setMapBounds(null));
        // Bounds arrays are checked for length: five map values give 3, two window values give 5.
        assertCode("3", p -> p.setMapBounds(new double[5]));
        assertCode("4", p -> p.setWindowBounds(null));
        assertCode("5", p -> p.setWindowBounds(new double[2]));
        assertCode("35", p -> p.setwWidth(-1));
        assertCode("7", p -> p.setwHeight(null));
        assertCode("9", p -> p.setWindowSy(null));
        assertCode("33", p -> p.setPictureProductSx(null));
        assertCode("25", p -> p.setTemplateShp(new String[0]));
        assertCode("26", p -> p.setTemplateStyle(null));
        // layerIndex must be set and non-negative, and 3 fails with the two templates given.
        assertCode("21", p -> p.setLayerIndex(null));
        assertCode("22", p -> p.setLayerIndex(-1));
        assertCode("23", p -> p.setLayerIndex(3));
        assertCode("44", p -> p.setTransparentPictureSy(null));
        assertCode("37", p -> p.setShpfile(""));
        // With the window, picture, transparent and shapefile outputs off, their fields may be
        // null and the parameter still passes.
        assertCode("0", p -> {
            p.setCreateWindow(false);
            p.setCreatePictureProduct(false);
            p.setCreateTransparentPicture(false);
            p.setCreateShpFile(false);
            p.setWindowBounds(null);
            p.setTemplateShp(null);
            p.setTransparentPictureSx(null);
            p.setShpfile(null);
        });
    }

    @Test
    void getGraphicProductsThrowsTheRulesMessage() {
        GraphicParam p = full();
        p.setProject("Mercator");
        RuntimeException e = assertThrows(RuntimeException.class, () -> GraphicProducts.getGraphicProducts(p, null, null, null));
        // Compares against isValid's msg for the same parameter, so both checks report the same
        // rule.
        assertEquals(GraphicParam.isValid(p).get("msg"), e.getMessage());
    }

    @Test
    void getPointLayerChecksItsArguments() {
        Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics();
        String[] json = {"[]"};
        String[] sld = {"p.sld"};
        double[] bbox = {0, 0, 1, 1};
        // Each call breaks one argument and expects its name in the message; "900913" is refused
        // as a project, as is a zero height.
        assertPointLayerFails("pointGraphics2D", () -> GraphicProducts.getPointLayer(null, "4326", json, "lon", "lat", sld, bbox, 0, 0, 10, 10));
        assertPointLayerFails("project", () -> GraphicProducts.getPointLayer(g, "900913", json, "lon", "lat", sld, bbox, 0, 0, 10, 10));
        assertPointLayerFails("geojsonArr", () -> GraphicProducts.getPointLayer(g, "4326", new String[0], "lon", "lat", sld, bbox, 0, 0, 10, 10));
        assertPointLayerFails("lat", () -> GraphicProducts.getPointLayer(g, "4326", json, "lon", "", sld, bbox, 0, 0, 10, 10));
        assertPointLayerFails("sldFiles", () -> GraphicProducts.getPointLayer(g, "4326", json, "lon", "lat", null, bbox, 0, 0, 10, 10));
        assertPointLayerFails("bbox", () -> GraphicProducts.getPointLayer(g, "4326", json, "lon", "lat", sld, new double[3], 0, 0, 10, 10));
        assertPointLayerFails("height", () -> GraphicProducts.getPointLayer(g, "4326", json, "lon", "lat", sld, bbox, 0, 0, 10, 0));
    }

    private static void assertPointLayerFails(String field, org.junit.jupiter.api.function.Executable call) {
        // Only checks that the name appears in the message, not its exact wording.
        assertTrue(assertThrows(RuntimeException.class, call).getMessage().contains(field));
    }
}
