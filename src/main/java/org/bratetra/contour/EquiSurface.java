/*
 * Turns station readings into filled contour bands. projectPoints moves each station into the
 * chosen projection, then one of four interpolation paths fills a regular grid. wContour traces
 * borders, lines and polygons over that grid, and toGeoJson classes each polygon with classOf,
 * optionally clips it to the border shapefile and writes a FeatureCollection. That text is parsed
 * back into a FeatureSource, which feeds the shapefile, picture and transparent-picture outputs
 * and is also returned when asked for. Kriging is computed locally through solve, while the other
 * paths call GDAL or wContour.
 */
package org.bratetra.contour;

import java.awt.Graphics2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bratetra.contour.pojo.GraphicParam;
import org.bratetra.contour.util.DrawImageUtil;
import org.bratetra.contour.util.GeoJSONUtil;
import org.bratetra.contour.util.ProjectTrans;
import org.gdal.ogr.ogr;
import org.geotools.data.FeatureSource;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.util.GeometryFixer;
import org.locationtech.jts.io.WKBWriter;

import wcontour.Contour;
import wcontour.Interpolate;
import wcontour.global.Border;
import wcontour.global.PointD;
import wcontour.global.PolyLine;
import wcontour.global.Polygon;

/**
 * 等值面: interpolates the station values onto a grid, traces the contour polygons of dataInterval,
 * clips them to the border and hands them to the outputs that the param turns on.
 */
public class EquiSurface {

    /**
     * Shared by every geometry built here (station points, the border union, polygons and rings),
     * with JTS defaults of floating precision and SRID 0.
     */
    private static final GeometryFactory GEOMETRY_FACTORY = new GeometryFactory();

    /**
     * Returns GraphicParam's result map with code "0". The picture-product and window graphics are
     * passed only to DrawImageUtil.draw, and the transparent graphics only to exportSimpleImage. A
     * graphics whose output flag is off is therefore never used.
     */
    public Map<String, Object> calEquiSurface(GraphicParam param, Graphics2D pictureProductGraphics2D,
                                              Graphics2D transparentPictureGraphics2D, Graphics2D windowGraphics2D) throws Exception {
        // The same projection name is passed again to the shapefile and drawing outputs below.
        String project = param.getProject();
        //1.站点投影
        double[][] points = projectPoints(param.getTrainData(), project);
        //2.格网, 分辨率为投影单位
        double[] b = param.getInterpolationBounds();
        // The bounds are read as {minX, minY, maxX, maxY} and must already be in the stations'
        // projected coordinates, otherwise grid and points do not overlap.
        List<double[]> xy = Interpolate.createGridXY_Delt(b[0], b[1], b[2], b[3], param.getResolution(), param.getResolution());
        double[] x = xy.get(0);
        double[] y = xy.get(1);
        //3.插值
        double undefData = param.getUndefData();
        double[][] grid;
        switch (param.getInterpolateType()) {
            case "gdal":
                // GDAL gets the same bounds and the same column and row counts as the wContour
                // grid.
                grid = GDALInterpolate.interpolation(param.getAlgorithmOptions(), points, b[0], b[1], b[2], b[3], x.length, y.length);
                break;
            case "kringing":
                // Uses every station and ignores neighbour count, radius and undefData.
                grid = kriging(points, x, y);
                break;
            case "wContour_IDW_Radius":
                // Neighbour count and radius limit which stations feed a cell; undefData is the
                // no-data value that the tracing below also receives.
                grid = Interpolate.interpolation_IDW_Radius(points, x, y, param.getNumberOfNearestNeighbors(), param.getRadius(), undefData);
                break;
            default:
                // Any other type string ends here; a null type makes the switch itself throw
                // NullPointerException.
                grid = Interpolate.interpolation_IDW_Neighbor(points, x, y, param.getNumberOfNearestNeighbors(), undefData);
        }
        //4.追踪等值线和等值面
        double[] levels = param.getDataInterval();
        // Flag array sized like the grid: tracingBorders fills it and tracingContourLines reads
        // it, so the border step must run first and the grid needs at least one row.
        int[][] s1 = new int[grid.length][grid[0].length];
        List<Border> borders = Contour.tracingBorders(grid, x, y, s1, undefData);
        // Levels are expected in ascending order, which classOf also relies on.
        List<PolyLine> lines = Contour.tracingContourLines(grid, x, y, levels.length, levels, undefData, borders, s1);
        lines = Contour.smoothLines(lines);
        List<Polygon> polygons = Contour.tracingPolygons(grid, lines, borders, levels);
        //5.裁剪并生成geojson
        Geometry border = param.isClip() ? readBorder(param.getBoundryFile()) : null;
        // A null border means no clipping: each classed polygon is written at full extent.
        String geojson = toGeoJson(polygons, levels, border);
        // Parsed back into features, so the shapefile and images draw exactly what the returned
        // geojson holds.
        FeatureSource fs = GeoJSONUtil.creatFeatureSourceByCollection(GeoJSONUtil.readGeoJsonByString(geojson));
        //6.输出
        double[] mapBounds = param.getMapBounds();
        // Without given map bounds the border's envelope becomes the map extent; this needs clip
        // on, since border is null otherwise.
        if (mapBounds == null) {
            Envelope e = border.getEnvelopeInternal();
            mapBounds = new double[]{e.getMinX(), e.getMinY(), e.getMaxX(), e.getMaxY()};
        }
        // Each flag alone decides its step, and one FeatureSource serves them all.
        if (param.isCreateShpFile()) {
            ShapeFile.createShapeFile(fs, param.getShpfile(), project);
        }
        if (param.isCreatePictureProduct()) {
            DrawImageUtil.draw(fs, param.isCreateWindow(), mapBounds, param.getWindowBounds(), project, param.getLayerIndex(),
                    param.getpWidth(), param.getpHeight(), param.getPictureProductSx(), param.getPictureProductSy(),
                    param.getwWidth(), param.getwHeight(), param.getWindowSx(), param.getWindowSy(),
                    param.getTemplateShp(), param.getTemplateStyle(), param.getDataIntervalStyle(),
                    pictureProductGraphics2D, windowGraphics2D);
        }
        if (param.isCreateTransparentPicture()) {
            DrawImageUtil.exportSimpleImage(fs, mapBounds, project, param.getpWidth(), param.getpHeight(),
                    param.getTransparentPictureSx(), param.getTransparentPictureSy(), param.getDataIntervalStyle(),
                    transparentPictureGraphics2D);
        }
        // Reached only when every enabled output returned; failures leave as exceptions, not as an
        // error code.
        Map<String, Object> res = GraphicParam.getRes("0", "生成成功！");
        if (param.isCreateGeojson()) {
            res.put("geojson", geojson);
        }
        return res;
    }

    /**
     * Rows of (lon, lat, value); "3857" and "Albers" move each point into that projection.
     */
    private static double[][] projectPoints(double[][] trainData, String project) {
        // Only "3857" and "Albers" reproject; any other name, such as "4326", keeps lon/lat as
        // given, and the value is copied unchanged.
        double[][] points = new double[trainData.length][];
        for (int i = 0; i < trainData.length; i++) {
            // Wrapped in a JTS point because ProjectTrans rewrites a geometry's coordinates in
            // place.
            Point p = GEOMETRY_FACTORY.createPoint(new Coordinate(trainData[i][0], trainData[i][1]));
            if ("3857".equals(project)) {
                ProjectTrans.lonlat2Mercator(p);
            } else if ("Albers".equals(project)) {
                ProjectTrans.lonlat2Albers(p);
            }
            points[i] = new double[]{p.getX(), p.getY(), trainData[i][2]};
        }
        return points;
    }

    /**
     * Ordinary kriging with a linear variogram. Since the system matrix is symmetric, solving it once
     * for the values gives weights w with estimate(p) = sum(w[i] * |p - point i|) + w[n].
     */
    private static double[][] kriging(double[][] points, double[] x, double[] y) {
        int n = points.length;
        // Row i holds the distances to every station (zero on the diagonal), a 1 for the Lagrange
        // term and the station value as right side; row n holds n ones and zeros elsewhere, giving
        // sum(w[0..n-1]) = 0.
        double[][] a = new double[n + 1][n + 2];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                a[i][j] = Math.hypot(points[i][0] - points[j][0], points[i][1] - points[j][1]);
            }
            a[i][n] = 1;
            a[n][i] = 1;
            a[i][n + 1] = points[i][2];
        }
        // Example: stations (0,0) value 1 and (2,0) value 3 give rows [0,2,1|1], [2,0,1|3],
        // [1,1,0|0] and w = {0.5, -0.5, 2}; at (1,0) the estimate is 2 + 0.5*1 - 0.5*1 = 2, and at
        // each station it returns that station's value.
        double[] w = solve(a);
        // Rows follow y and columns follow x.
        double[][] grid = new double[y.length][x.length];
        for (int r = 0; r < y.length; r++) {
            for (int c = 0; c < x.length; c++) {
                double v = w[n];
                for (int i = 0; i < n; i++) {
                    v += w[i] * Math.hypot(x[c] - points[i][0], y[r] - points[i][1]);
                }
                grid[r][c] = v;
            }
        }
        return grid;
    }

    /**
     * Gaussian elimination with partial pivoting of an augmented matrix (last column the right side).
     */
    private static double[] solve(double[][] a) {
        // n counts rows; each row has n+1 entries, the last being the right side, and the matrix
        // is changed in place.
        int n = a.length;
        for (int k = 0; k < n; k++) {
            // Picks the row with the largest absolute entry in column k to limit rounding error;
            // rows are swapped by reference.
            int pivot = k;
            for (int i = k + 1; i < n; i++) {
                if (Math.abs(a[i][k]) > Math.abs(a[pivot][k])) {
                    pivot = i;
                }
            }
            double[] t = a[k];
            a[k] = a[pivot];
            a[pivot] = t;
            // j runs to n inclusive so the right side is reduced too; if column k is all zero
            // here, 0/0 yields NaN, which spreads into the result without an exception.
            for (int i = k + 1; i < n; i++) {
                double f = a[i][k] / a[k][k];
                for (int j = k; j <= n; j++) {
                    a[i][j] -= f * a[k][j];
                }
            }
        }
        double[] w = new double[n];
        // Back substitution from the last row up, using the already solved w[j] for j > i.
        for (int i = n - 1; i >= 0; i--) {
            double s = a[i][n];
            for (int j = i + 1; j < n; j++) {
                s -= a[i][j] * w[j];
            }
            w[i] = s / a[i][i];
        }
        return w;
    }

    /**
     * The union of the border shapefile's features.
     */
    private static Geometry readBorder(String boundryFile) throws Exception {
        ShapefileDataStore store = new ShapefileDataStore(new File(boundryFile).toURI().toURL());
        // Only the first type name is read; a shapefile store holds one.
        SimpleFeatureIterator it = store.getFeatureSource(store.getTypeNames()[0]).getFeatures().features();
        List<Geometry> parts = new ArrayList<>();
        while (it.hasNext()) {
            parts.add(it.next().getDefaultGeometry());
        }
        it.close();
        store.dispose();
        // buildGeometry gathers the parts and union merges them, so touching or overlapping
        // features become one clipping shape.
        return GEOMETRY_FACTORY.buildGeometry(parts).union();
    }

    /**
     * The class [lvalue, hvalue] of dataInterval that a polygon's values fall in, or null below the first break.
     * With LowValue < HighValue the values lie between the two, which need not be breaks (a grid that no
     * contour crosses). With LowValue == HighValue, IsHighCenter says whether they lie above or below that level.
     */
    static double[] classOf(Polygon polygon, double[] levels) {
        int k = 0;
        if (polygon.LowValue < polygon.HighValue) {
            // Finds the last level not above LowValue. With levels {0, 10, 20}, LowValue 10 and
            // HighValue 20 stop at k = 1 and give {10, 20}; LowValue 20 reaches k = 2 and gives
            // {20, 20}.
            while (k + 1 < levels.length && levels[k + 1] <= polygon.LowValue) {
                k++;
            }
            // Lies wholly below the first break, e.g. LowValue -5 with levels starting at 0.
            if (levels[k] > polygon.LowValue) {
                return null;
            }
        } else {
            // LowValue must equal a level exactly; otherwise k runs past the end and the array
            // access throws.
            while (levels[k] != polygon.LowValue) {
                k++;
            }
            // The band lies below the level, so its class ends there: levels {0, 10, 20}, level
            // 10, not high-centre gives {0, 10}; level 0 has no class below.
            if (!polygon.IsHighCenter) {
                if (k == 0) {
                    return null;
                }
                k--;
            }
        }
        // The min keeps the top level in range, so the top class repeats its level as hvalue.
        return new double[]{levels[k], levels[Math.min(k + 1, levels.length - 1)]};
    }

    /**
     * A FeatureCollection of the classed polygons, cut to the border when there is one, with
     * properties lvalue then hvalue.
     */
    private static String toGeoJson(List<Polygon> polygons, double[] levels, Geometry border) {
        StringBuilder sb = new StringBuilder("{\"type\":\"FeatureCollection\",\"features\":[");
        // Empty before the first written feature and a comma after it, so skipped polygons leave
        // no stray commas.
        String separator = "";
        for (Polygon polygon : polygons) {
            double[] range = classOf(polygon, levels);
            if (range == null) {
                continue;
            }
            LinearRing[] holes = new LinearRing[polygon.HoleLines.size()];
            for (int i = 0; i < holes.length; i++) {
                holes[i] = ring(polygon.HoleLines.get(i).PointList);
            }
            // GeometryFixer repairs an invalid ring or hole layout, possibly into a MultiPolygon
            // or an empty geometry, before the intersection runs.
            Geometry geometry = GeometryFixer.fix(GEOMETRY_FACTORY.createPolygon(ring(polygon.OutLine.PointList), holes));
            if (border != null) {
                geometry = geometry.intersection(border);
            }
            // Polygons outside the border or collapsed by the fix are dropped rather than written
            // as empty features.
            if (geometry.isEmpty()) {
                continue;
            }
            // lvalue and hvalue use Java's double text, e.g. 10.0; the geometry JSON comes from
            // OGR by way of WKB.
            sb.append(separator).append("{\"type\":\"Feature\",\"properties\":{\"lvalue\":").append(range[0])
                    .append(",\"hvalue\":").append(range[1]).append("},\"geometry\":")
                    .append(ogr.CreateGeometryFromWkb(new WKBWriter().write(geometry)).ExportToJson()).append('}');
            separator = ",";
        }
        return sb.append("]}").toString();
    }

    /**
     * Closes the ring by appending the first point when the list does not already end on it; JTS
     * rejects rings of fewer than four points, and an empty list fails at get(0).
     */
    private static LinearRing ring(List<PointD> points) {
        List<Coordinate> coordinates = new ArrayList<>();
        for (PointD p : points) {
            coordinates.add(new Coordinate(p.X, p.Y));
        }
        if (!coordinates.get(0).equals2D(coordinates.get(coordinates.size() - 1))) {
            coordinates.add(coordinates.get(0));
        }
        return GEOMETRY_FACTORY.createLinearRing(coordinates.toArray(new Coordinate[0]));
    }
}
