/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.map;

/** A layer of a map. */
public abstract class Layer {
}
