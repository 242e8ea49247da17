/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.opengis.feature.simple;

import java.util.List;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

/** A flat feature type: a name, an optional CRS and attributes in order, each with its Java class. */
public class SimpleFeatureType {
    private final String typeName;
    private final CoordinateReferenceSystem crs;
    private final List<String> names;
    private final List<Class<?>> bindings;

    public SimpleFeatureType(String typeName, CoordinateReferenceSystem crs, List<String> names, List<Class<?>> bindings) {
        this.typeName = typeName;
        this.crs = crs;
        this.names = List.copyOf(names);
        this.bindings = List.copyOf(bindings);
    }

    public String getTypeName() {
        return typeName;
    }

    public CoordinateReferenceSystem getCoordinateReferenceSystem() {
        return crs;
    }

    public List<String> getNames() {
        return names;
    }

    public List<Class<?>> getBindings() {
        return bindings;
    }

    public int indexOf(String name) {
        return names.indexOf(name);
    }
}
