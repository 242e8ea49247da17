/*
 * Checks the helpers of GraphicsUtil and PngDPIProcessor by painting into transparent ARGB images
 * and reading back the bounding box of painted pixels or single colours. Text and legends are
 * placed against a corner of a 400 by 300 base using the margins passed in; saveMergeImage and
 * process are checked through the files they write in a temporary directory.
 */
package org.bratetra.contour.util;

import static org.bratetra.contour.Samples.count;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.bratetra.contour.pojo.LegendBox;
import org.bratetra.contour.pojo.LegendContent;
import org.bratetra.contour.pojo.LegendImageContent;
import org.bratetra.contour.pojo.LegendShapeContent;
import org.bratetra.contour.pojo.LegendText;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GraphicsUtilTest {
    private static final Font FONT = new Font("Dialog", Font.PLAIN, 20);

    @TempDir
    Path tmp;

    /** The bounding box of the non-transparent pixels. */
    private static Rectangle ink(BufferedImage image) {
        // Stays null when no pixel has any alpha, so callers must have drawn something.
        Rectangle r = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) >>> 24 != 0) {
                    r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return r;
    }

    @Test
    void textIsPlacedFromEachCornerAndCentred() {
        BufferedImage[] images = new BufferedImage[5];
        for (int i = 0; i < images.length; i++) {
            images[i] = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        }
        // The y given to top placements is where the text ends: text at 30 must keep its ink above
        // row 31; bottom placements take their margin of 10 up from the height, 300 - 10 = 290.
        GraphicsUtil.drawTextLeftTop(images[0].createGraphics(), "Rain", FONT, Color.BLACK, 10, 30);
        // Right placements take the margin from the given width, so ink must end by 400 - 10 =
        // 390.
        GraphicsUtil.drawTextRightTop(images[1].createGraphics(), "Rain", FONT, Color.BLACK, 10, 30, 400);
        GraphicsUtil.drawTextLeftBottom(images[2].createGraphics(), "Rain", FONT, Color.BLACK, 10, 10, 300);
        GraphicsUtil.drawTextRightBottom(images[3].createGraphics(), "Rain", FONT, Color.BLACK, 10, 10, 400, 300);
        Graphics2D g = images[4].createGraphics();
        // calTextCenter gives the left x that centres the text in width 400; the two side gaps may
        // differ by at most 4 pixels.
        GraphicsUtil.drawTextLeftTop(g, "Rain", FONT, Color.BLACK, GraphicsUtil.calTextCenter(g, "Rain", FONT, 400), 30);

        Rectangle leftTop = ink(images[0]);
        Rectangle rightTop = ink(images[1]);
        Rectangle leftBottom = ink(images[2]);
        Rectangle rightBottom = ink(images[3]);
        Rectangle centred = ink(images[4]);
        assertTrue(leftTop.x >= 10 && leftTop.x < 14 && leftTop.getMaxY() <= 31 && leftTop.y > 5, leftTop.toString());
        assertTrue(rightTop.getMaxX() <= 390 && rightTop.getMaxX() > 385 && rightTop.getMaxY() <= 31, rightTop.toString());
        assertTrue(leftBottom.x < 14 && leftBottom.getMaxY() <= 291 && leftBottom.y > 270, leftBottom.toString());
        assertTrue(rightBottom.getMaxX() > 385 && rightBottom.getMaxY() <= 291 && rightBottom.y > 270, rightBottom.toString());
        assertTrue(Math.abs(centred.x - (400 - centred.getMaxX())) <= 4, centred.toString());
    }

    /** Legends with an image, a rectangle and a round rectangle, boxed at each corner of the base. */
    @Test
    void legendsAreDrawnAtEachCorner() throws Exception {
        File swatch = tmp.resolve("swatch.png").toFile();
        BufferedImage green = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D gg = green.createGraphics();
        gg.setColor(Color.GREEN);
        gg.fillRect(0, 0, 20, 10);
        ImageIO.write(green, "png", swatch);
        // The last item names a file that does not exist, so drawing must go on without it; the
        // other three each add one colour checked below.
        List<LegendContent> items = List.of(
                new LegendImageContent(20, 10, "a", FONT, Color.BLACK, 5, 5, 5, 0, false, 0, swatch.getPath()),
                new LegendShapeContent(20, 10, "b", FONT, Color.BLACK, 5, 5, 5, 0, false, 1, Color.RED, new BasicStroke(1), Color.RED),
                new LegendShapeContent(20, 10, "c", FONT, Color.BLACK, 5, 5, 5, 0, true, 2, Color.BLUE, new BasicStroke(1), Color.BLUE),
                new LegendImageContent(20, 10, "d", FONT, Color.BLACK, 50, 5, 5, 0, false, 0, tmp.resolve("none.png").toString()));
        // A 100 by 120 box 10 in from the side and 20 from the top or bottom: right boxes start at
        // 400 - 10 - 100 = 290, bottom ones at 300 - 20 - 120 = 160.
        LegendBox box = new LegendBox(100, 120, new BasicStroke(2), Color.BLACK, Color.WHITE, 10, 20);
        LegendText title = new LegendText("Legend", FONT, Color.BLACK, 5, 0);
        BufferedImage[] images = new BufferedImage[4];
        for (int i = 0; i < images.length; i++) {
            images[i] = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        }
        GraphicsUtil.drawLegend1LeftTop(images[0].createGraphics(), box, title, items);
        GraphicsUtil.drawLegend1RightTop(images[1].createGraphics(), 400, box, title, items);
        GraphicsUtil.drawLegend1LeftBottom(images[2].createGraphics(), 300, box, title, items);
        GraphicsUtil.drawLegend1RightBottom(images[3].createGraphics(), 400, 300, box, title, items);
        Rectangle[] expected = {new Rectangle(10, 20, 100, 120), new Rectangle(290, 20, 100, 120),
                new Rectangle(10, 160, 100, 120), new Rectangle(290, 160, 100, 120)};
        for (int i = 0; i < images.length; i++) {
            // The painted area must equal the box exactly, so neither title nor items may spill
            // outside.
            assertEquals(expected[i], ink(images[i]));
            Rectangle r = expected[i];
            assertEquals(Color.WHITE.getRGB(), images[i].getRGB(r.x + 90, r.y + 110));
            BufferedImage legend = images[i].getSubimage(r.x, r.y, r.width, r.height);
            assertTrue(count(legend, 0x00ff00) > 0, "image item");
            assertTrue(count(legend, 0xff0000) > 0, "rectangle item");
            assertTrue(count(legend, 0x0000ff) > 0, "round rectangle item");
        }
    }

    @Test
    void legendOutlineKeepsItsRightAndBottomEdges() {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
        LegendBox box = new LegendBox(100, 120, new BasicStroke(1), Color.BLACK, Color.WHITE, 10, 20);
        GraphicsUtil.drawLegend1LeftTop(image.createGraphics(), box, null, List.of());
        // The last column and row inside the box are 10 + 100 - 1 = 109 and 20 + 120 - 1 = 139;
        // Graphics.drawRect(10, 20, 100, 120) would paint those edges at 110 and 140. A null title
        // and no items must also be accepted.
        assertEquals(Color.BLACK.getRGB(), image.getRGB(10, 80), "left edge");
        assertEquals(Color.BLACK.getRGB(), image.getRGB(109, 80), "right edge");
        assertEquals(Color.BLACK.getRGB(), image.getRGB(60, 139), "bottom edge");
    }

    @Test
    void saveMergeImageDrawsTheFirstOntoTheSecond() throws Exception {
        File small = tmp.resolve("small.png").toFile();
        File base = tmp.resolve("base.png").toFile();
        File merged = tmp.resolve("merged.png").toFile();
        ImageIO.write(filled(10, 10, Color.RED), "png", small);
        ImageIO.write(filled(50, 50, Color.BLUE), "png", base);
        // The 10 by 10 red image lands at the centre of the 50 by 50 blue one, (50 - 10) / 2 = 20,
        // covering pixels 20 to 29, so (25, 25) is red while (5, 5) and (31, 31) stay blue.
        GraphicsUtil.saveMergeImage(small.getPath(), base.getPath(), merged.getPath());
        BufferedImage out = ImageIO.read(merged);
        assertEquals(Color.RED.getRGB(), out.getRGB(25, 25));
        assertEquals(Color.BLUE.getRGB(), out.getRGB(5, 5));
        assertEquals(Color.BLUE.getRGB(), out.getRGB(31, 31));

        File none = tmp.resolve("none.png").toFile();
        // A missing base image surfaces as UncheckedIOException and no output file is created.
        assertThrows(UncheckedIOException.class,
                () -> GraphicsUtil.saveMergeImage(small.getPath(), tmp.resolve("missing.png").toString(), none.getPath()));
        assertFalse(none.exists());
    }

    private static BufferedImage filled(int w, int h, Color c) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        return image;
    }

    @Test
    void calScaleSizesTheMapForItsScaleAndDpi() {
        // The sizes match ground extent over scale, in inches, times dpi, rounded: 5118034 m /
        // 20000000 = 0.2559 m, about 10.075 in, times 300 is 3022.46, giving 3022; the 3857 width
        // works out to 352.86, giving 353.
        assertArrayEquals(new int[]{3022, 2485}, PngDPIProcessor.calScale(
                new double[]{-2783314.197721, 1769269.053252, 2334719.656446, 5977797.699086}, 20000000, "Albers", 300));
        assertArrayEquals(new int[]{353, 397}, PngDPIProcessor.calScale(
                new double[]{248264.884485, 305919.44127, 2040796.249825, 2321671.693614}, 60000000, "3857", 300));
        assertArrayEquals(new int[]{4602, 2630}, PngDPIProcessor.calScale(new double[]{70, 15, 140, 55}, 20000000, "4326", 300));
    }

    @Test
    void processWritesThePngWithItsDpi() throws Exception {
        File file = tmp.resolve("dpi.png").toFile();
        PngDPIProcessor.process(filled(40, 30, Color.RED), file, 300);
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            var reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_png_1.0");
            IIOMetadataNode phys = (IIOMetadataNode) root.getElementsByTagName("pHYs").item(0);
            // 300 dots per inch is 300 / 0.0254 = 11811.02 pixels per metre, stored as 11811.
            assertEquals("11811", phys.getAttribute("pixelsPerUnitXAxis"));
            assertEquals("11811", phys.getAttribute("pixelsPerUnitYAxis"));
            assertEquals("meter", phys.getAttribute("unitSpecifier"));
            assertEquals(40, reader.read(0).getWidth());
        }
    }
}
