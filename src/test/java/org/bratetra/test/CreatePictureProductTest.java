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
        Path link = Path.of("D:/data/gis/china_gis");
        if (!Files.exists(link)) {
            Files.createDirectories(link.getParent());
            Files.createSymbolicLink(link, Path.of("../../../sample/china_gis"));
        }
        Files.createDirectories(Path.of(DIR + "output"));
        File png = new File(DIR + "output/pre.png");
        Files.deleteIfExists(png.toPath());
        CreatePictureProduct.main(new String[0]);

        BufferedImage image = ImageIO.read(png);
        int[] size = PngDPIProcessor.calScale(MAP_BOUNDS, 20000000, "Albers", 300);
        Point station = albers(110.86, 34.54);
        double x = 8 + (station.getX() - MAP_BOUNDS[0]) * size[0] / (MAP_BOUNDS[2] - MAP_BOUNDS[0]);
        double y = 8 + (MAP_BOUNDS[3] - station.getY()) * size[1] / (MAP_BOUNDS[3] - MAP_BOUNDS[1]);
        double sumX = 0, sumY = 0;
        int n = 0;
        for (int py = (int) y - 30; py < y + 30; py++) {
            for (int px = (int) x - 30; px < x + 30; px++) {
                if (image.getRGB(px, py) == 0xffff0000) {
                    sumX += px;
                    sumY += py;
                    n++;
                }
            }
        }
        assertTrue(n > 0, "the red station is drawn");
        assertEquals(x, sumX / n, 2);
        assertEquals(y, sumY / n, 2);
    }
}
