/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.opengis.feature.simple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.Feature;
import org.opengis.feature.Property;

/** A feature holding one value for each attribute of its type, in the type's order. */
public class SimpleFeature implements Feature {
    private final SimpleFeatureType type;
    private final Object[] values;

    public SimpleFeature(SimpleFeatureType type, List<Object> values) {
        this.type = type;
        this.values = values.toArray();
    }

    @Override
    public Property getProperty(String name) {
        int index = type.indexOf(name);
        return index < 0 ? null : () -> values[index];
    }

    public Object getAttribute(String name) {
        int index = type.indexOf(name);
        return index < 0 ? null : values[index];
    }

    /** A copy of the values in attribute order. */
    public List<Object> getAttributes() {
        return new ArrayList<>(Arrays.asList(values));
    }

    public void setAttribute(String name, Object value) {
        int index = type.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("no attribute " + name + " in " + type.getTypeName());
        }
        values[index] = value;
    }

    /** Sets the values by position. */
    public void setAttributes(List<Object> newValues) {
        if (newValues.size() != values.length) {
            throw new IllegalArgumentException("expected " + values.length + " values, got " + newValues.size());
        }
        newValues.toArray(values);
    }

    /** The first geometry value. */
    public Geometry getDefaultGeometry() {
        for (Object value : values) {
            if (value instanceof Geometry) {
                return (Geometry) value;
            }
        }
        return null;
    }
}
