/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.styling;

public class StyleFactory {
    public Style createStyle() {
        return new Style();
    }
}
