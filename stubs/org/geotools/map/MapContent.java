/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.map;

import java.util.ArrayList;
import java.util.List;

/** The layers of a map, painted in the order added. */
public class MapContent {
    private final List<Layer> layers = new ArrayList<>();

    public boolean addLayer(Layer layer) {
        return layers.add(layer);
    }

    public List<Layer> layers() {
        return layers;
    }

    public void dispose() {
        layers.clear();
    }
}
