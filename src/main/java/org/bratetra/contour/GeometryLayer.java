package org.bratetra.contour;

import java.awt.Graphics2D;

import org.geotools.data.FeatureSource;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.Feature;
import org.opengis.feature.Property;
import org.bratetra.contour.util.DrawImageUtil;
import org.bratetra.contour.util.GeoJSONUtil;
import org.bratetra.contour.util.ProjectTrans;

public class GeometryLayer {
    /**
     * 获取几何层（点，线，面）
     *
     * @param pointGraphics2D 点图层
     * @param project         数据投影方式
     * @param geojsonArr      几何数据（点，线面）
     * @param lon             设置经度字段
     * @param lat             设置纬度字段
     * @param sldFiles        对应的样式文件
     * @param bbox            显示范围
     * @param sx              画布原点横坐标
     * @param sy              画布原点纵坐标
     * @param width           设置宽度
     * @param height          设置高度
     * @throws Exception
     */
    public static void getPointLayer(Graphics2D pointGraphics2D, String project, String[] geojsonArr, String lon, String lat, String[] sldFiles, double[] bbox,
                                     int sx, int sy, int width, int height) throws Exception {
        //geojsonArr{"a","b","c"},     sldFiles{"a_style.sld","b_style.sld","c_style.sld"},     也可以一一对应
        for (int i = 0; i < geojsonArr.length; i++) {
            //json字符串转geoJson字符串
            String geojson = GeoJSONUtil.jsonToGeoJson(geojsonArr[i], lon, lat, 1);
            //geoJson字符串转SimpleFeatureCollection
            SimpleFeatureCollection sfc = GeoJSONUtil.readGeoJsonByString(geojson);

            // Each geometry is reprojected before the collection becomes a FeatureSource, so
            // drawing sees the projected coordinates.
            FeatureIterator featureIterator = sfc.features();
            while (featureIterator.hasNext()) {
                Feature feature = featureIterator.next();
                Property pro = feature.getProperty("geometry");
                Geometry geom = (Geometry) pro.getValue();
                // Reprojection changes geom in place; "4326" matches neither branch and stays in
                // lon/lat.
                if ("3857".equals(project)) {
                    ProjectTrans.lonlat2Mercator(geom);//转墨卡托
                } else if ("Albers".equals(project)) {
                    ProjectTrans.lonlat2Albers(geom);//转Albers
                }
            }
            featureIterator.close();

            // sldFiles[i] is read for every geojsonArr entry, so sldFiles must have at least as
            // many entries.
            FeatureSource fs = GeoJSONUtil.creatFeatureSourceByCollection(sfc);

            //绘制点绘
            DrawImageUtil.drawPointLayer(pointGraphics2D, fs, sldFiles[i], //样式文件可手工编写
                    project, bbox, sx, sy, width, height);

        }
    }
}
