/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Gathers a name, CRS and attributes; unlike GeoTools, buildFeatureType keeps the attribute list
 * instead of clearing it.
 */
public class SimpleFeatureTypeBuilder {
    private String name;
    private CoordinateReferenceSystem crs;
    private final List<String> names = new ArrayList<>();
    private final List<Class<?>> bindings = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void setCRS(CoordinateReferenceSystem crs) {
        this.crs = crs;
    }

    public void add(String attributeName, Class<?> binding) {
        names.add(attributeName);
        bindings.add(binding);
    }

    public SimpleFeatureType buildFeatureType() {
        return new SimpleFeatureType(name, crs, names, bindings);
    }
}
