/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.map;

import org.geotools.data.FeatureSource;
import org.geotools.styling.Style;

/** Features drawn with a style. */
public class FeatureLayer extends Layer {
    private final FeatureSource<?, ?> featureSource;
    private final Style style;

    public FeatureLayer(FeatureSource<?, ?> featureSource, Style style) {
        this.featureSource = featureSource;
        this.style = style;
    }

    public FeatureSource<?, ?> getFeatureSource() {
        return featureSource;
    }

    public Style getStyle() {
        return style;
    }
}
