/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.factory;

import org.geotools.styling.StyleFactory;

public final class CommonFactoryFinder {
    private CommonFactoryFinder() {
    }

    public static StyleFactory getStyleFactory() {
        return new StyleFactory();
    }
}
