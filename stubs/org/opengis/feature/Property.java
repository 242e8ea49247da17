/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.opengis.feature;

/** One named value of a feature. */
public interface Property {
    Object getValue();
}
