/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.data.ogr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.gdal.ogr.DataSource;
import org.gdal.ogr.FeatureDefn;
import org.gdal.ogr.Layer;
import org.gdal.ogr.ogr;
import org.gdal.ogr.ogrConstants;
import org.geotools.data.collection.ListFeatureCollection;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKBReader;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/** Reads the first layer of anything OGR opens (a shapefile path, GeoJSON text) into memory. */
public final class OgrReader {
    static {
        ogr.RegisterAll();
    }

    private OgrReader() {
    }

    /** Each feature holds its geometry first, under geometryName, then the fields in order: numbers as Double, the rest as String. */
    public static ListFeatureCollection read(String source, String geometryName) throws IOException {
        DataSource ds = ogr.Open(source, 0);
        if (ds == null) {
            throw new IOException("OGR cannot open " + (source.length() > 100 ? source.substring(0, 100) + "..." : source));
        }
        try {
            Layer layer = ds.GetLayer(0);
            FeatureDefn defn = layer.GetLayerDefn();
            List<String> names = new ArrayList<>(List.of(geometryName));
            List<Class<?>> bindings = new ArrayList<>(List.of(Geometry.class));
            for (int i = 0; i < defn.GetFieldCount(); i++) {
                int fieldType = defn.GetFieldDefn(i).GetFieldType();
                names.add(defn.GetFieldDefn(i).GetName());
                // Integer fields come back as Double and date fields as String, whereas the
                // GeoTools shapefile reader gives Integer or Long for whole-number fields and Date
                // for date fields.
                bindings.add(fieldType == ogrConstants.OFTReal || fieldType == ogrConstants.OFTInteger
                        || fieldType == ogrConstants.OFTInteger64 ? Double.class : String.class);
            }
            SimpleFeatureType type = new SimpleFeatureType(layer.GetName(), null, names, bindings);
            WKBReader wkb = new WKBReader();
            List<SimpleFeature> features = new ArrayList<>();
            for (org.gdal.ogr.Feature f = layer.GetNextFeature(); f != null; f = layer.GetNextFeature()) {
                List<Object> values = new ArrayList<>();
                org.gdal.ogr.Geometry geometry = f.GetGeometryRef();
                values.add(geometry == null ? null : wkb.read(geometry.ExportToWkb()));
                for (int i = 0; i < defn.GetFieldCount(); i++) {
                    values.add(!f.IsFieldSetAndNotNull(i) ? null
                            : bindings.get(i + 1) == Double.class ? (Object) f.GetFieldAsDouble(i) : f.GetFieldAsString(i));
                }
                features.add(new SimpleFeature(type, values));
                f.delete();
            }
            return new ListFeatureCollection(features);
        } catch (ParseException e) {
            throw new IOException(e);
        } finally {
            ds.delete();
        }
    }
}
