package org.bratetra.contour.util;

import java.util.Iterator;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.geotools.data.DataUtilities;
import org.geotools.data.FeatureSource;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.geojson.feature.FeatureJSON;

/**
 * @description GeoJSON工具类
 */
public class GeoJSONUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * 普通json数组转GeoJSON: each flat object becomes a Feature at its lon and lat fields (read as
     * numbers), with all of its fields as properties.
     * @param json JSON array of flat objects
     * @param lon  经度字段
     * @param lat  纬度字段
     * @param type 几何类型, 1 = Point, the only one supported
     * @return FeatureCollection text
     */
    public static String jsonToGeoJson(String json, String lon, String lat, int type) throws Exception {
        if (type != 1) {
            throw new IllegalArgumentException("geometry type " + type + " is not supported, only 1 (Point)");
        }
        ObjectNode collection = MAPPER.createObjectNode().put("type", "FeatureCollection");
        ArrayNode features = collection.putArray("features");
        for (JsonNode item : MAPPER.readTree(json)) {
            ObjectNode feature = features.addObject().put("type", "Feature");
            feature.putObject("geometry").put("type", "Point").putArray("coordinates")
                    .add(Double.parseDouble(item.get(lon).asText())).add(Double.parseDouble(item.get(lat).asText()));
            ObjectNode properties = feature.putObject("properties");
            for (Iterator<Map.Entry<String, JsonNode>> it = item.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> field = it.next();
                properties.set(field.getKey(), field.getValue());
            }
        }
        return MAPPER.writeValueAsString(collection);
    }

    /**
     * GeoJSON字符串转SimpleFeatureCollection
     */
    public static SimpleFeatureCollection readGeoJsonByString(String geojson) throws Exception {
        return new FeatureJSON().readFeatureCollection(geojson);
    }

    /**
     * SimpleFeatureCollection转FeatureSource
     */
    public static FeatureSource creatFeatureSourceByCollection(SimpleFeatureCollection collection) {
        return DataUtilities.source(collection);
    }
}
