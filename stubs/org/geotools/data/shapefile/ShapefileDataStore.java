/* Stand-in for GeoTools (not served by any reachable registry): only the members this project calls. */
package org.geotools.data.shapefile;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.gdal.ogr.DataSource;
import org.gdal.ogr.Driver;
import org.gdal.ogr.FieldDefn;
import org.gdal.ogr.Layer;
import org.gdal.ogr.ogr;
import org.gdal.ogr.ogrConstants;
import org.gdal.osr.SpatialReference;
import org.geotools.data.DataUtilities;
import org.geotools.data.FeatureWriter;
import org.geotools.data.Transaction;
import org.geotools.data.ogr.OgrReader;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.io.WKBWriter;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/** One shapefile, read and written through OGR's "ESRI Shapefile" driver. */
public class ShapefileDataStore {
    private final File file;
    private Charset charset = StandardCharsets.ISO_8859_1;
    private SimpleFeatureType schema;

    public ShapefileDataStore(URL url) {
        try {
            this.file = new File(url.toURI());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The charset of the .dbf text that this store writes. */
    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public String[] getTypeNames() {
        return new String[] {file.getName().replaceFirst("(?i)\\.shp$", "")};
    }

    /** Reads every feature into memory: the geometry first, as "the_geom", then the .dbf fields. */
    public SimpleFeatureSource getFeatureSource(String typeName) throws IOException {
        return DataUtilities.source(OgrReader.read(file.getPath(), "the_geom"));
    }

    /**
     * This only keeps the type. GeoTools writes the empty .shp, .shx and .dbf files here, but this
     * store writes nothing to disk until getFeatureWriter.
     */
    public void createSchema(SimpleFeatureType type) {
        this.schema = type;
    }

    /**
     * Creates the shapefile. Each next() stores the feature filled since the previous next(), write()
     * stores the current one, and close() ends the file.
     */
    public FeatureWriter<SimpleFeatureType, SimpleFeature> getFeatureWriter(String typeName, Transaction transaction) throws IOException {
        ogr.RegisterAll();
        Driver driver = ogr.GetDriverByName("ESRI Shapefile");
        // GeoTools' getFeatureWriter walks the existing features for editing, but here an existing
        // shapefile is deleted and written anew, and the transaction argument is ignored.
        if (file.exists()) {
            driver.DeleteDataSource(file.getPath());
        }
        DataSource ds = driver.CreateDataSource(file.getPath());
        if (ds == null) {
            throw new IOException("cannot create " + file);
        }
        SpatialReference srs = schema.getCoordinateReferenceSystem() == null ? null
                : new SpatialReference(schema.getCoordinateReferenceSystem().toWKT());
        List<Class<?>> bindings = schema.getBindings();
        int geometryIndex = bindings.indexOf(MultiPolygon.class);
        Vector<String> options = new Vector<>(List.of("ENCODING=" + charset.name()));
        Layer layer = ds.CreateLayer(typeName, srs, geometryIndex < 0 ? ogrConstants.wkbUnknown : ogrConstants.wkbMultiPolygon, options);
        for (int i = 0; i < bindings.size(); i++) {
            if (!Geometry.class.isAssignableFrom(bindings.get(i))) {
                // Only Double bindings become numeric .dbf fields. Integer, Long, Date and Boolean
                // bindings, which GeoTools writes as number, date or logical fields, become text
                // fields here.
                layer.CreateField(new FieldDefn(schema.getNames().get(i),
                        bindings.get(i) == Double.class ? ogrConstants.OFTReal : ogrConstants.OFTString));
            }
        }
        return new FeatureWriter<>() {
            private SimpleFeature current;

            @Override
            public SimpleFeature next() {
                store();
                current = new SimpleFeature(schema, Arrays.asList(new Object[bindings.size()]));
                return current;
            }

            @Override
            public void write() {
                store();
                current = null;
            }

            @Override
            public void close() {
                layer.SyncToDisk();
                ds.delete();
            }

            private void store() {
                if (current == null) {
                    return;
                }
                org.gdal.ogr.Feature out = new org.gdal.ogr.Feature(layer.GetLayerDefn());
                List<Object> values = current.getAttributes();
                for (int i = 0; i < values.size(); i++) {
                    Object value = values.get(i);
                    if (value instanceof Geometry) {
                        org.gdal.ogr.Geometry geometry = ogr.CreateGeometryFromWkb(new WKBWriter().write((Geometry) value));
                        out.SetGeometry(i == geometryIndex ? ogr.ForceToMultiPolygon(geometry) : geometry);
                    } else if (value instanceof Number) {
                        out.SetField(schema.getNames().get(i), ((Number) value).doubleValue());
                    } else if (value != null) {
                        out.SetField(schema.getNames().get(i), value.toString());
                    }
                }
                layer.CreateFeature(out);
                out.delete();
            }
        };
    }

    /** Nothing stays open between calls. */
    public void dispose() {
    }
}
