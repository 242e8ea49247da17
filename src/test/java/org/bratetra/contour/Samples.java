package org.bratetra.contour;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.bratetra.contour.pojo.GraphicParam;
import org.bratetra.contour.util.ProjectTrans;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;

/** The sample data and the programs' Albers settings, shared by the tests. */
public final class Samples {
    public static final String DIR = "sample/china_gis/";
    public static final double[] INTERPOLATION_BOUNDS = {-3738565.150631, 1682189.769632, 2655762.322835, 6350297.810689};
    public static final double[] MAP_BOUNDS = {-2783314.197721, 1769269.053252, 2334719.656446, 5977797.699086};
    public static final double[] WINDOW_BOUNDS = {248264.884485, 305919.44127, 2040796.249825, 2321671.693614};
    public static final double[] DATA_INTERVAL = {0.1, 10, 25, 50, 100, 250, 9999};
    public static final int[] CLASS_COLOURS = {0xa6f28f, 0x3dba3d, 0x61b8ff, 0x0000ff, 0xff00ff, 0x810040};

    private Samples() {
    }

    /** pre.json as rows of lon, lat, value, as the programs read it. */
    @SuppressWarnings("unchecked")
    public static double[][] trainData() throws Exception {
        List<Map<String, Object>> ds = (List<Map<String, Object>>) new ObjectMapper().readValue(new File(DIR + "pre.json"), Map.class).get("DS");
        double[][] data = new double[ds.size()][];
        for (int i = 0; i < data.length; i++) {
            Map<String, Object> m = ds.get(i);
            data[i] = new double[]{((Number) m.get("Lon")).doubleValue(), ((Number) m.get("Lat")).doubleValue(), ((Number) m.get("PRE_24h")).doubleValue()};
        }
        return data;
    }

    /** The programs' shared settings, clipped to the sample border, with every output off. */
    public static GraphicParam albersParam(double resolution) throws Exception {
        return new GraphicParam(true, false, false, false, false, false, trainData(), "Albers", "wContour_IDW_Neighbor", resolution,
                INTERPOLATION_BOUNDS, null, 12, null, DATA_INTERVAL, DIR + "Albers/clip_border_Albers.shp", MAP_BOUNDS, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public static Point albers(double lon, double lat) {
        Point p = new GeometryFactory().createPoint(new Coordinate(lon, lat));
        ProjectTrans.lonlat2Albers(p);
        return p;
    }

    /** The pixel of map point (x, y) in an image drawn with bounds {minX, minY, maxX, maxY} into (sx, sy, w, h). */
    public static int rgbAt(BufferedImage image, double[] bounds, int sx, int sy, int w, int h, double x, double y) {
        int[] p = pixelOf(bounds, sx, sy, w, h, x, y);
        return image.getRGB(p[0], p[1]);
    }

    /** The pixel {x, y} of map point (x, y) in an image drawn with bounds {minX, minY, maxX, maxY} into (sx, sy, w, h). */
    public static int[] pixelOf(double[] bounds, int sx, int sy, int w, int h, double x, double y) {
        return new int[]{sx + (int) ((x - bounds[0]) * w / (bounds[2] - bounds[0])), sy + (int) ((bounds[3] - y) * h / (bounds[3] - bounds[1]))};
    }

    public static long count(BufferedImage image, int rgb) {
        long n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) & 0xffffffffL) == (0xff000000L | rgb)) {
                    n++;
                }
            }
        }
        return n;
    }
}
