/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.xml.styling;

import java.awt.Color;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.geotools.styling.Style;
import org.geotools.styling.Style.Symbolizer;
import org.geotools.styling.StyleFactory;
import org.opengis.feature.simple.SimpleFeature;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the SLD subset that the project's styles use: UserStyle rules, ogc:Filter with PropertyIsEqualTo,
 * PropertyIsGreaterThanOrEqualTo, PropertyIsLessThan and And over a property and a literal number, and
 * Polygon, Line and Point symbolizers (circle or square marks) with fill, fill-opacity, stroke and stroke-width.
 */
public class SLDParser {
    private final StyleFactory factory;
    private final URL url;

    public SLDParser(StyleFactory factory, URL url) {
        this.factory = factory;
        this.url = url;
    }

    public Style[] readXML() {
        Element root;
        try (InputStream in = url.openStream()) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            root = dbf.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new RuntimeException("cannot read SLD " + url, e);
        }
        List<Style> styles = new ArrayList<>();
        for (Element userStyle : descendants(root, "UserStyle")) {
            Style style = factory.createStyle();
            for (Element ruleElement : descendants(userStyle, "Rule")) {
                Element filter = child(ruleElement, "Filter");
                Style.Rule rule = new Style.Rule(filter == null ? null : filter(firstChild(filter)));
                for (Element e : children(ruleElement)) {
                    switch (e.getLocalName()) {
                        case "PolygonSymbolizer" -> rule.symbolizers.add(symbolizer(Symbolizer.Kind.POLYGON, e));
                        case "LineSymbolizer" -> rule.symbolizers.add(symbolizer(Symbolizer.Kind.LINE, e));
                        case "PointSymbolizer" -> rule.symbolizers.add(symbolizer(Symbolizer.Kind.POINT, e));
                        // Other children are skipped here, unlike GeoTools; ElseFilter and scale
                        // denominators are among them. An else-rule has no Filter child, so it
                        // draws every feature.
                        default -> { }
                    }
                }
                style.rules.add(rule);
            }
            styles.add(style);
        }
        return styles.toArray(new Style[0]);
    }

    private static Predicate<SimpleFeature> filter(Element e) {
        switch (e.getLocalName()) {
            case "And":
                Predicate<SimpleFeature> all = f -> true;
                for (Element part : children(e)) {
                    all = all.and(filter(part));
                }
                return all;
            case "PropertyIsEqualTo":
                return comparison(e, c -> c == 0);
            case "PropertyIsGreaterThanOrEqualTo":
                return comparison(e, c -> c >= 0);
            case "PropertyIsLessThan":
                return comparison(e, c -> c < 0);
            // GeoTools parses every OGC filter, while other operators, Or and Not among them,
            // throw here.
            default:
                throw new IllegalArgumentException("unsupported SLD filter " + e.getLocalName());
        }
    }

    /** Compares the feature's value of the property with the literal number; a missing or non-numeric value fails. */
    private static Predicate<SimpleFeature> comparison(Element e, IntPredicate test) {
        String property = child(e, "PropertyName").getTextContent().trim();
        // A text literal throws here and a non-numeric feature value fails, whereas GeoTools also
        // compares text values.
        double literal = Double.parseDouble(child(e, "Literal").getTextContent().trim());
        return f -> {
            Object value = f.getAttribute(property);
            try {
                return value != null && test.test(Double.compare(Double.parseDouble(value.toString()), literal));
            } catch (NumberFormatException notNumeric) {
                return false;
            }
        };
    }

    private static Symbolizer symbolizer(Symbolizer.Kind kind, Element e) {
        Symbolizer s = new Symbolizer(kind);
        Element graphic = child(e, "Graphic");
        Element paint = e;
        if (graphic != null) {
            Element size = child(graphic, "Size");
            if (size != null) {
                s.size = Double.parseDouble(size.getTextContent().trim());
            }
            // A Graphic without a Mark, such as one with only an ExternalGraphic, gets no fill or
            // stroke and so is not drawn, unlike GeoTools.
            paint = child(graphic, "Mark");
            Element name = paint == null ? null : child(paint, "WellKnownName");
            if (name != null) {
                s.mark = name.getTextContent().trim();
            }
        }
        Element fill = paint == null ? null : child(paint, "Fill");
        if (fill != null) {
            Map<String, String> p = parameters(fill);
            s.fill = color(p.getOrDefault("fill", "#808080"), p.getOrDefault("fill-opacity", "1"));
        }
        Element stroke = paint == null ? null : child(paint, "Stroke");
        if (stroke != null) {
            Map<String, String> p = parameters(stroke);
            s.stroke = color(p.getOrDefault("stroke", "#000000"), p.getOrDefault("stroke-opacity", "1"));
            s.strokeWidth = Float.parseFloat(p.getOrDefault("stroke-width", "1"));
        }
        return s;
    }

    private static Color color(String hex, String opacity) {
        Color c = Color.decode(hex);
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), (int) Math.round(Double.parseDouble(opacity) * 255));
    }

    private static Map<String, String> parameters(Element e) {
        Map<String, String> p = new HashMap<>();
        for (Element param : children(e)) {
            p.put(param.getAttribute("name"), param.getTextContent().trim());
        }
        return p;
    }

    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Element child(Element e, String localName) {
        return children(e).stream().filter(c -> localName.equals(c.getLocalName())).findFirst().orElse(null);
    }

    private static Element firstChild(Element e) {
        return children(e).get(0);
    }

    private static List<Element> descendants(Element e, String localName) {
        NodeList nodes = e.getElementsByTagNameNS("*", localName);
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }
}
