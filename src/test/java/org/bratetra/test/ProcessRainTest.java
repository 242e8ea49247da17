/*
 * Writes a diamond border shapefile and builds a synthetic rain grid, runs
 * ProcessRain.getProcessRainTransparentImg to produce a transparent PNG, and checks the colour at
 * the peak and transparency outside the border. A missing border must raise IOException without
 * leaving a PNG.
 */
package org.bratetra.test;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.bratetra.contour.ShapeFile;
import org.bratetra.contour.util.GeoJSONUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProcessRainTest {
    private static final double[] MAP_BOUNDS = {100, 20, 110, 30};
    private static final double[] DATA_INTERVAL = {0.1, 10, 25, 50, 100, 250, 9999};

    @TempDir
    Path tmp;

    /** A lon/lat rain cone, clipped to a diamond border written through ShapeFile. */
    @Test
    void writesTheTransparentOverlayAndThrowsFailures() throws Exception {
        String border = tmp.resolve("border.shp").toString();
        // A diamond with tips at lon 101 and 109 and lat 21 and 29, centred on (105, 25), which is
        // also the centre of MAP_BOUNDS.
        ShapeFile.createShapeFile(GeoJSONUtil.creatFeatureSourceByCollection(GeoJSONUtil.readGeoJsonByString(
                "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"properties\":{\"lvalue\":0,\"hvalue\":0},"
                        + "\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[105,21],[109,25],[105,29],[101,25],[105,21]]]}}]}")),
                border, "4326");
        double[][] data = new double[121][];
        for (int i = 0; i < 121; i++) {
            // Steps of 1.1 from 99.5 put index 5 exactly on 105 and 25, so one sample holds the
            // peak of 80, inside the 50-100 class; values drop 15 per degree.
            double lon = 99.5 + i % 11 * 1.1;
            double lat = 19.5 + i / 11 * 1.1;
            data[i] = new double[]{lon, lat, Math.max(0, 80 - 15 * Math.hypot(lon - 105, lat - 25))};
        }
        File png = tmp.resolve("rain.png").toFile();
        ProcessRain.getProcessRainTransparentImg(data, new double[]{99, 19, 111, 31}, MAP_BOUNDS, DATA_INTERVAL, border,
                "sample/china_gis/pre.sld", png.getPath());

        BufferedImage image = ImageIO.read(png);
        int centreX = image.getWidth() / 2;
        int centreY = image.getHeight() / 2;
        assertEquals(0xff0000ff, image.getRGB(centreX, centreY), "50-100 at the peak");
        // Taking the image to span MAP_BOUNDS, as the centre check does, row height/20 is near lat
        // 29.5 and column width/20 near lon 100.5, both beyond the diamond's tips at 29 and 101.
        assertEquals(0, image.getRGB(centreX, image.getHeight() / 20) >>> 24, "outside the border");
        assertEquals(0, image.getRGB(image.getWidth() / 20, centreY) >>> 24, "outside the border");

        File missing = tmp.resolve("missing.png").toFile();
        assertThrows(IOException.class, () -> ProcessRain.getProcessRainTransparentImg(data, new double[]{99, 19, 111, 31}, MAP_BOUNDS,
                DATA_INTERVAL, tmp.resolve("none.shp").toString(), "sample/china_gis/pre.sld", missing.getPath()));
        assertFalse(missing.exists());
    }
}
