package org.bratetra.contour.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * @description PNG分辨率工具类: 按比例尺计算图片尺寸, 并写出带DPI的PNG
 */
public class PngDPIProcessor {

    /**
     * One inch in metres.
     */
    private static final double INCH = 0.0254;

    /**
     * Metres per degree along the equator of the WGS84 sphere used by EPSG:3857.
     */
    private static final double METERS_PER_DEGREE = 2 * Math.PI * 6378137 / 360;

    /**
     * Computes the image size in pixels for a map extent printed at a given scale and dpi.
     * @param bounds {minX, minY, maxX, maxY}; metres for "3857" and "Albers", degrees for "4326"
     * @param mapScale 比例尺分母
     * @param project 投影: "4326", "3857" 或 "Albers"
     * @param dpi
     * @return {width, height}
     */
    public static int[] calScale(double[] bounds, long mapScale, String project, int dpi) {
        double groundWidth = bounds[2] - bounds[0];
        double groundHeight = bounds[3] - bounds[1];
        if ("4326".equals(project)) {
            groundWidth *= METERS_PER_DEGREE;
            groundHeight *= METERS_PER_DEGREE;
        }
        // Ground metres / scale = metres on paper; / 0.0254 = inches; * dpi = pixels.
        int width = (int) Math.round(groundWidth / mapScale / INCH * dpi);
        int height = (int) Math.round(groundHeight / mapScale / INCH * dpi);
        return new int[] { width, height };
    }

    /**
     * Writes the image as PNG with a pHYs chunk so that viewers read the given dpi.
     * @param image
     * @param file 输出文件
     * @param dpi
     * @throws IOException
     */
    public static void process(BufferedImage image, File file, int dpi) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
        try {
            ImageWriteParam param = writer.getDefaultWriteParam();
            ImageTypeSpecifier typeSpecifier = ImageTypeSpecifier.createFromRenderedImage(image);
            IIOMetadata metadata = writer.getDefaultImageMetadata(typeSpecifier, param);

            // pHYs stores pixels per metre.
            String ppm = Long.toString(Math.round(dpi / INCH));
            IIOMetadataNode phys = new IIOMetadataNode("pHYs");
            phys.setAttribute("pixelsPerUnitXAxis", ppm);
            phys.setAttribute("pixelsPerUnitYAxis", ppm);
            phys.setAttribute("unitSpecifier", "meter");
            IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
            root.appendChild(phys);
            metadata.mergeTree("javax_imageio_png_1.0", root);

            // A FileOutputStream truncates an existing file, which a file-backed stream would not.
            try (OutputStream out = new FileOutputStream(file);
                    ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
                writer.setOutput(stream);
                writer.write(metadata, new IIOImage(image, null, metadata), param);
            }
        } finally {
            writer.dispose();
        }
    }
}
