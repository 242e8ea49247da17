/*
 * Copies every feature of a given feature source into a newly created shapefile whose schema holds
 * a MultiPolygon geometry plus two Double fields, lvalue and hvalue. The project string picks the
 * coordinate system. Source attributes are copied by position, so the source must list geometry,
 * low value and high value in that order. The data store is built, its schema created, a writer
 * opened, the features copied, and then the writer and store are released.
 */
package org.bratetra.contour;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geotools.data.FeatureSource;
import org.geotools.data.FeatureWriter;
import org.geotools.data.Transaction;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.shapefile.ShapefileDataStoreFactory;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.referencing.CRS;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.locationtech.jts.geom.MultiPolygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class ShapeFile {
    /**
     * 创建SHP
     *
     * @throws Exception
     */
    public static void createShapeFile(FeatureSource fs, String shpfile, String project) throws Exception {
        // The target path need not exist; the factory creates the shapefile at this URL.
        File newFile = new File(shpfile);
        ShapefileDataStoreFactory dataStoreFactory = new ShapefileDataStoreFactory();
        Map<String, Serializable> params = new HashMap<>();
        params.put(ShapefileDataStoreFactory.URLP.key, newFile.toURI().toURL());
        /**
         * 通过ShapefileDataStore创建shp文件
         */
        ShapefileDataStore ds = (ShapefileDataStore) dataStoreFactory.createNewDataStore(params);
        final SimpleFeatureTypeBuilder tb = new SimpleFeatureTypeBuilder();
        // Only "4326", "3857" and "Albers" set a CRS; any other value, null included, leaves the
        // feature type without one.
        if ("4326".equals(project)) {
            tb.setCRS(DefaultGeographicCRS.WGS84);
        } else if ("3857".equals(project)) {
            tb.setCRS(CRS.decode("EPSG:3857"));
        } else if ("Albers".equals(project)) {
            tb.setCRS(CRS.parseWKT("PROJCS[\"Beijing54_Albers_Equal_Area\",GEOGCS[\"GCS_Beijing_1954\",DATUM[\"D_Beijing_1954\",SPHEROID[\"Krassowsky 1940\",6378245,298.3]],PRIMEM[\"Greenwich\",0],UNIT[\"DEGREE\",0.0174532925199]],PROJECTION[\"Albers\"],PARAMETER[\"false_easting\",0],PARAMETER[\"false_northing\",0],PARAMETER[\"central_meridian\",105],PARAMETER[\"latitude_of_origin\",0],PARAMETER[\"standard_parallel_1\",27],PARAMETER[\"standard_parallel_2\",45],UNIT[\"METER\",1]]"));
        }
        tb.setName("shapefile");
        // The order of these three attributes is the order the copy loop relies on: indices 0, 1
        // and 2 of each source feature.
        tb.add("the_geom", MultiPolygon.class);
        tb.add("lvalue", Double.class);
        tb.add("hvalue", Double.class);

        /**
         * 设置Schema
         */
        ds.createSchema(tb.buildFeatureType());
        // Sets UTF-8 as the encoding the store uses for its DBF attribute text.
        ds.setCharset(Charset.forName("UTF-8"));
        /**
         * 设置Writer
         */
        FeatureWriter<SimpleFeatureType, SimpleFeature> writer = ds.getFeatureWriter(ds.getTypeNames()[0], Transaction.AUTO_COMMIT);

        SimpleFeatureIterator iterator = (SimpleFeatureIterator) fs.getFeatures().features();
        while (iterator.hasNext()) {
            /**
             * 写下一条
             */
            SimpleFeature feature = iterator.next();
            SimpleFeature featureBuf = writer.next();
            List<Object> list = feature.getAttributes();
            featureBuf.setAttribute("the_geom", list.get(0));
            featureBuf.setAttribute("lvalue", list.get(1));
            featureBuf.setAttribute("hvalue", list.get(2));
            // Overwrites the attributes set just above with the source list by position, so the
            // source needs the same count and types as this schema.
            featureBuf.setAttributes(feature.getAttributes());
        }
        iterator.close();
        /**
         * 写入shp并且关闭资源
         */
        writer.write();
        writer.close();
        // The writer is closed before the store is disposed.
        ds.dispose();
    }
}
