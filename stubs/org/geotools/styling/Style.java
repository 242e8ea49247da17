/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.styling;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.opengis.feature.simple.SimpleFeature;

/** The rules of an SLD user style, in document order. */
public class Style {
    /** Draws its symbolizers for each feature that its filter takes (null takes all). */
    public static class Rule {
        public final Predicate<SimpleFeature> filter;
        public final List<Symbolizer> symbolizers = new ArrayList<>();

        public Rule(Predicate<SimpleFeature> filter) {
            this.filter = filter;
        }
    }

    /** A polygon, line or point symbolizer; a null colour is not drawn. */
    public static class Symbolizer {
        public enum Kind { POLYGON, LINE, POINT }

        public final Kind kind;
        public Color fill;
        public Color stroke;
        public float strokeWidth = 1;
        public String mark = "square";
        public double size = 6;

        public Symbolizer(Kind kind) {
            this.kind = kind;
        }
    }

    public final List<Rule> rules = new ArrayList<>();
}
