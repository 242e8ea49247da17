/*
 * Runs CreatePictureProduct.main end to end and checks that the red station pixels in the PNG it
 * writes centre on the station's projected position.
 */
package org.bratetra.test;

import static org.bratetra.contour.Samples.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.bratetra.contour.util.PngDPIProcessor;
import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Point;

class CreatePictureProductTest {

    /** The program as the README runs it: its station points sit on the map's own frame. */
    @Test
    void pointsArePaintedOnTheMapsFrame() throws Exception {
        // The relative target resolves from the link's directory; when D: is an ordinary directory
        // under the working directory, the three ".." steps climb over gis, data and D: to reach
        // sample/china_gis.
        Path link = Path.of("D:/data/gis/china_gis");
        if (!Files.exists(link)) {
            Files.createDirectories(link.getParent());
            Files.createSymbolicLink(link, Path.of("../../../sample/china_gis"));
        }
        Files.createDirectories(Path.of(DIR + "output"));
        File png = new File(DIR + "output/pre.png");
        // Deleting an old output first makes the read below see only what this run writes.
        Files.deleteIfExists(png.toPath());
        CreatePictureProduct.main(new String[0]);

        BufferedImage image = ImageIO.read(png);
        int[] size = PngDPIProcessor.calScale(MAP_BOUNDS, 20000000, "Albers", 300);
        Point station = albers(110.86, 34.54);
        // The map sits at offset 8, 8 inside the PNG, so the expected pixel uses that offset.
        int[] centre = pixelOf(MAP_BOUNDS, 8, 8, size[0], size[1], station.getX(), station.getY());
        double sumX = 0, sumY = 0;
        int n = 0;
        // Averages the red pixels within 30 pixels of that spot; their centroid must be within 2
        // pixels on each axis.
        for (int py = centre[1] - 30; py < centre[1] + 30; py++) {
            for (int px = centre[0] - 30; px < centre[0] + 30; px++) {
                if (image.getRGB(px, py) == 0xffff0000) {
                    sumX += px;
                    sumY += py;
                    n++;
                }
            }
        }
        assertTrue(n > 0, "the red station is drawn");
        assertEquals(centre[0], sumX / n, 2);
        assertEquals(centre[1], sumY / n, 2);
    }
}
