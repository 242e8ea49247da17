/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
/* GeoTools' renderer is not rebuilt: this plain stand-in draws features with Java2D. */
package org.geotools.renderer.lite;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.geotools.feature.FeatureIterator;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.FeatureLayer;
import org.geotools.map.Layer;
import org.geotools.map.MapContent;
import org.geotools.styling.Style;
import org.geotools.styling.Style.Symbolizer;
import org.locationtech.jts.awt.PointShapeFactory;
import org.locationtech.jts.awt.PointTransformation;
import org.locationtech.jts.awt.ShapeWriter;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Puntal;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Maps the envelope onto the paint rectangle (map y up, screen y down) and, inside that rectangle, for each
 * layer in the order added, each rule of its style and each feature that the rule's filter takes, fills and
 * outlines polygons, strokes lines and draws point marks. Labels and reprojection are left out.
 */
public class StreamingRenderer {
    private MapContent mapContent;

    public void setMapContent(MapContent mapContent) {
        this.mapContent = mapContent;
    }

    public void paint(Graphics2D graphics, Rectangle paintArea, ReferencedEnvelope mapArea) {
        double scaleX = paintArea.getWidth() / mapArea.getWidth();
        double scaleY = paintArea.getHeight() / mapArea.getHeight();
        PointTransformation toScreen = (src, dest) -> dest.setLocation(
                paintArea.x + (src.x - mapArea.getMinX()) * scaleX, paintArea.y + (mapArea.getMaxY() - src.y) * scaleY);
        Graphics2D g = (Graphics2D) graphics.create();
        g.clip(paintArea);
        try {
            for (Layer layer : mapContent.layers()) {
                FeatureLayer featureLayer = (FeatureLayer) layer;
                List<SimpleFeature> features = new ArrayList<>();
                FeatureIterator<?> it = featureLayer.getFeatureSource().getFeatures().features();
                while (it.hasNext()) {
                    features.add((SimpleFeature) it.next());
                }
                for (Style.Rule rule : featureLayer.getStyle().rules) {
                    for (SimpleFeature feature : features) {
                        Geometry geometry = feature.getDefaultGeometry();
                        if (geometry != null && (rule.filter == null || rule.filter.test(feature))) {
                            for (Symbolizer s : rule.symbolizers) {
                                draw(g, toScreen, geometry, s);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            g.dispose();
        }
    }

    private static void draw(Graphics2D g, PointTransformation toScreen, Geometry geometry, Symbolizer s) {
        Shape shape;
        if (s.kind == Symbolizer.Kind.POINT) {
            PointShapeFactory mark = "circle".equals(s.mark) ? new PointShapeFactory.Circle(s.size) : new PointShapeFactory.Square(s.size);
            shape = new ShapeWriter(toScreen, mark).toShape(geometry instanceof Puntal ? geometry : geometry.getCentroid());
        } else {
            shape = new ShapeWriter(toScreen).toShape(geometry);
        }
        if (s.fill != null && s.kind != Symbolizer.Kind.LINE) {
            g.setColor(s.fill);
            g.fill(shape);
        }
        if (s.stroke != null) {
            g.setColor(s.stroke);
            g.setStroke(new BasicStroke(s.strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.draw(shape);
        }
    }
}
