/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.opengis.feature;

/** A feature whose values are read by property name. */
public interface Feature {
    Property getProperty(String name);
}
