/*
 * Renders GeoTools vector features into Graphics2D targets supplied by the caller, for map
 * products built from a data layer and optional template shapefile layers. Each method assembles a
 * MapContent of styled FeatureLayers, with each Style built by StyleLab from a style file path and
 * its feature source. It then picks a coordinate reference system from the project code, turns the
 * bbox into a ReferencedEnvelope, and has a StreamingRenderer paint that envelope into a pixel
 * rectangle of the target. Layers are painted in the order they were added, so the first one added
 * lies at the bottom. No state is kept between calls.
 */
package org.bratetra.contour.util;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.FeatureSource;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.FeatureLayer;
import org.geotools.map.Layer;
import org.geotools.map.MapContent;
import org.geotools.referencing.CRS;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.geotools.renderer.lite.StreamingRenderer;
import org.geotools.styling.Style;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.bratetra.contour.StyleLab;

/**
 * @description 图片工具类 - 1
 */
public abstract class DrawImageUtil {

    /**
     * @function 喷绘产品
     * @description
     * @param fs
     * @param bbox
     * @param project
     * @param width
     * @param height
     * @param sx
     * @param sy
     * @param dataIntervalStyle
     * @param transparentPictureGraphics2D
     * @throws Exception
     */
    public static void  exportSimpleImage (FeatureSource fs, double[] bbox, String project, Integer width, Integer height, Integer sx, Integer sy, String dataIntervalStyle, Graphics2D transparentPictureGraphics2D) throws Exception {
        //0.创建一个MapContent地图容器对象
        MapContent map = new MapContent();
        //1.获取Shapefile文件对象layer的style
        StyleLab styleLab = new StyleLab();
        // The style file is read against this feature source, so it must describe attributes that
        // the source provides; this layer is the only one in the map.
        Style style = styleLab.createStyle(new File(dataIntervalStyle), fs);
        Layer layer = new FeatureLayer(fs, style);
        map.addLayer(layer);
        //2.正式结果输出设置 - bbox
        double x1 = bbox[0];
        double y1 = bbox[1];
        double x2 = bbox[2];
        double y2 = bbox[3];
        // WGS84 geographic coordinates are the default, and any project value other than "3857" or
        // "Albers" keeps them; calling equals on the literals makes a null project harmless. For
        // "3857" the CRS is looked up by EPSG code, and for "Albers" it is parsed from the inline
        // WKT; either step can throw, which ends the method before painting.
        CoordinateReferenceSystem crs = DefaultGeographicCRS.WGS84;
        if ("3857".equals(project)) crs = CRS.decode("EPSG:3857");
        else if ("Albers".equals(project)) crs = CRS.parseWKT("PROJCS[\"Beijing54_Albers_Equal_Area\",GEOGCS[\"GCS_Beijing_1954\",DATUM[\"D_Beijing_1954\",SPHEROID[\"Krassowsky 1940\",6378245,298.3]],PRIMEM[\"Greenwich\",0],UNIT[\"DEGREE\",0.0174532925199]],PROJECTION[\"Albers\"],PARAMETER[\"false_easting\",0],PARAMETER[\"false_northing\",0],PARAMETER[\"central_meridian\",105],PARAMETER[\"latitude_of_origin\",0],PARAMETER[\"standard_parallel_1\",27],PARAMETER[\"standard_parallel_2\",45],UNIT[\"METER\",1]]");
        // bbox is read as [minX, minY, maxX, maxY], while this constructor takes the x range and
        // then the y range, hence the reordering; for example, bbox {73, 18, 135, 54} gives x
        // 73..135 and y 18..54, in units of the chosen CRS.
        ReferencedEnvelope mapArea = new ReferencedEnvelope(x1, x2, y1, y2, crs);
        //3.正式结果输出设置 - 渲染器
        StreamingRenderer sr = new StreamingRenderer();
        sr.setMapContent(map);
        //4.正式结果输出设置 - 总体输出
        Rectangle rect = new Rectangle(sx, sy, width, height);
        // The envelope is scaled into the pixel rectangle that starts at (sx, sy) and is width by
        // height; the Integer arguments are unboxed for the Rectangle, so a null one throws
        // NullPointerException.
        sr.paint(transparentPictureGraphics2D, rect, mapArea);
        // The caller's Graphics2D is disposed here, so the caller cannot draw on it after this
        // method returns.
        transparentPictureGraphics2D.dispose();
        map.dispose();
    }


    /**
     * @function 喷绘产品 / 生成矩形切窗
     * @description 作图方式-多个图层, 数据图层插入到 layerIndex 位置
     * @param fs
     * @param isCreateWindow
     * @param bbox
     * @param bbox1 切窗部分
     * @param project
     * @param layerIndex
     * @param width
     * @param height
     * @param sx
     * @param sy
     * @param width1
     * @param height1
     * @param sx1
     * @param sy1
     * @param templateShp
     * @param templateStyle
     * @param dataIntervalStyle
     * @param pictureProductGraphics2D
     * @param windowGraphics2D 切窗部分
     * @throws Exception
     */
    public static void  draw (FeatureSource fs, boolean isCreateWindow, double[] bbox, double[] bbox1, String project, int layerIndex, Integer width, Integer height, Integer sx, Integer sy, Integer width1, Integer height1, Integer sx1, Integer sy1, String[] templateShp, String[] templateStyle, String dataIntervalStyle, Graphics2D pictureProductGraphics2D, Graphics2D windowGraphics2D) throws Exception {
        //0.创建一个MapContent地图容器对象
        MapContent map = new MapContent();
        // Template stores stay open until the map is painted, and are disposed with it.
        List<ShapefileDataStore> shpDataStores = new ArrayList<>();
        // Everything after the MapContent is created runs inside try, so the finally block
        // releases the map and every template store opened so far even when a style file, CRS
        // lookup or paint fails.
        try {
            //1.遍历templateShp, 在 layerIndex 处插入数据图层
            int i = 0;
            // layerFlag makes the data layer go in only once: the continue below does not advance
            // i, so the next pass sees the same index and must fall through to that template.
            boolean layerFlag = true;
            // templateShp and templateStyle are read with the same index, so templateStyle needs
            // at least as many entries as templateShp. For templates {a, b, c} and layerIndex 1
            // the layer order is a, data, b, c; layerIndex 0 puts the data layer at the bottom,
            // under every template.
            while (i < templateShp.length) {
                //1-1.Map容器添加数据图层
                if (i == layerIndex && layerFlag) {
                    //创建Shapefile属性样式对象的实例(根据style文件内容)
                    StyleLab styleLab = new StyleLab();
                    Style style = styleLab.createStyle(new File(dataIntervalStyle), fs);
                    //创建Shapefile地图图层div的实例(传入shapefile数据源和图层样式)
                    Layer layer = new FeatureLayer(fs, style);
                    //将当前图层加入到map容器中
                    map.addLayer(layer);
                    layerFlag = false;
                    continue;
                }            //1-2.Map容器添加模板图层
                File file = new File(templateShp[i]);
                //创建Shapefile数据源对象的实例(根据shp文件内容)
                ShapefileDataStore shpDataStore = new ShapefileDataStore(file.toURI().toURL());
                // The store is recorded before it is used, so finally disposes it even when
                // reading its schema or style throws.
                shpDataStores.add(shpDataStore);
                // Attribute text in the shapefile's DBF is decoded as UTF-8.
                shpDataStore.setCharset(Charset.forName("UTF-8"));
                // Only the first type name is used; a shapefile store exposes one feature type per
                // file.
                String typeName = shpDataStore.getTypeNames()[0];
                SimpleFeatureSource featureSource = shpDataStore.getFeatureSource(typeName);
                //创建Shapefile属性样式对象的实例(根据style文件内容)
                StyleLab templateStyleLab = new StyleLab();
                Style templateLayerStyle = templateStyleLab.createStyle(new File(templateStyle[i]), featureSource);
                //创建Shapefile地图图层div的实例(传入shapefile数据源和图层样式)
                Layer templateLayer = new FeatureLayer(featureSource, templateLayerStyle);
                //将当前图层加入到map容器中
                map.addLayer(templateLayer);
                //1-3.位置下移
                i = i + 1;
            }
            //1-4.如果数据图层应放在最后
            if (layerIndex == templateShp.length) {
                //Map容器添加数据图层
                StyleLab styleLab = new StyleLab();
                // This runs only when layerIndex equals templateShp.length, which puts the data
                // layer on top of every template; a layerIndex below 0 or above the length adds no
                // data layer at all, because neither this check nor the one in the loop matches.
                Style style = styleLab.createStyle(new File(dataIntervalStyle), fs);
                Layer layer = new FeatureLayer(fs, style);
                map.addLayer(layer);
            }
            //2.正式结果输出设置 - bbox
            double x1 = bbox[0];
            double y1 = bbox[1];
            double x2 = bbox[2];
            double y2 = bbox[3];
            CoordinateReferenceSystem crs = DefaultGeographicCRS.WGS84;
            // The project code is chosen the same way as in exportSimpleImage, and the resulting
            // crs is reused for the window envelope below.
            if ("3857".equals(project)) crs = CRS.decode("EPSG:3857");
            else if ("Albers".equals(project)) crs = CRS.parseWKT("PROJCS[\"Beijing54_Albers_Equal_Area\",GEOGCS[\"GCS_Beijing_1954\",DATUM[\"D_Beijing_1954\",SPHEROID[\"Krassowsky 1940\",6378245,298.3]],PRIMEM[\"Greenwich\",0],UNIT[\"DEGREE\",0.0174532925199]],PROJECTION[\"Albers\"],PARAMETER[\"false_easting\",0],PARAMETER[\"false_northing\",0],PARAMETER[\"central_meridian\",105],PARAMETER[\"latitude_of_origin\",0],PARAMETER[\"standard_parallel_1\",27],PARAMETER[\"standard_parallel_2\",45],UNIT[\"METER\",1]]");
            ReferencedEnvelope mapArea = new ReferencedEnvelope(x1, x2, y1, y2, crs);
            //3.正式结果输出设置 - 渲染器
            StreamingRenderer sr = new StreamingRenderer();
            sr.setMapContent(map);
            //4.正式结果输出设置 - 总体输出
            Rectangle rect = new Rectangle(sx, sy, width, height);
            // The full product is painted first; the window, when requested, is a second rendering
            // of the same map content.
            sr.paint(pictureProductGraphics2D, rect, mapArea);
            //5.切窗部分
            if (isCreateWindow) {
                // bbox1 uses the same [minX, minY, maxX, maxY] order as bbox and is read only when
                // isCreateWindow is true.
                double x11 = bbox1[0];
                double y11 = bbox1[1];
                double x22 = bbox1[2];
                double y22 = bbox1[3];
                ReferencedEnvelope mapArea1 = new ReferencedEnvelope(x11, x22, y11, y22, crs);
                //5-2.切窗部分 - 渲染器
                StreamingRenderer sr1 = new StreamingRenderer();
                sr1.setMapContent(map);
                //5-3.切窗部分 - 总体输出
                Rectangle rect1 = new Rectangle(0, 0, width1, height1);
                // The window always starts at (0, 0) of windowGraphics2D and spans width1 by
                // height1 pixels, showing the bbox1 envelope with the same layers, in the same
                // order, as the main product.
                sr1.paint(windowGraphics2D, rect1, mapArea1);
            }
        } finally {
            //6.正式结果完成(map容器存储图层的释放)
            map.dispose();
            // Stores are disposed after the map whose layers read from them; neither Graphics2D
            // passed in is disposed, so the caller still owns both.
            for (ShapefileDataStore shpDataStore : shpDataStores) {
                shpDataStore.dispose();
            }
        }
    }


    /**
     * @function 喷绘产品(仅模板图层)
     * @description
     * @param bbox
     * @param project
     * @param width
     * @param height
     * @param sx
     * @param sy
     * @param templateShp
     * @param templateStyle
     * @param pictureProductGraphics2D
     * @throws Exception
     */
    public static void  draw (double[] bbox, String project, Integer width, Integer height, Integer sx, Integer sy, String[] templateShp, String[] templateStyle, Graphics2D pictureProductGraphics2D) throws Exception {
        //0.创建一个MapContent地图容器对象
        MapContent map = new MapContent();
        // Template stores stay open until the map is painted, and are disposed with it.
        List<ShapefileDataStore> shpDataStores = new ArrayList<>();
        try {
            //1.遍历templateShp
            int i = 0;
            // The templates load with the same steps as in the data-layer variant, but no data
            // layer is added: they are stacked in array order, first at the bottom, and
            // templateStyle[i] styles templateShp[i]. An empty templateShp array paints a map with
            // no layers.
            while (i < templateShp.length) {
                //1-1.Map容器添加模板图层
                File file = new File(templateShp[i]);
                //创建Shapefile数据源对象的实例(根据shp文件内容)
                ShapefileDataStore shpDataStore = new ShapefileDataStore(file.toURI().toURL());
                shpDataStores.add(shpDataStore);
                shpDataStore.setCharset(Charset.forName("UTF-8"));
                String typeName = shpDataStore.getTypeNames()[0];
                SimpleFeatureSource featureSource = shpDataStore.getFeatureSource(typeName);
                //创建Shapefile属性样式对象的实例(根据style文件内容)
                StyleLab templateStyleLab = new StyleLab();
                Style templateLayerStyle = templateStyleLab.createStyle(new File(templateStyle[i]), featureSource);
                //创建Shapefile地图图层div的实例(传入shapefile数据源和图层样式)
                Layer templateLayer = new FeatureLayer(featureSource, templateLayerStyle);
                //将当前图层加入到map容器中
                map.addLayer(templateLayer);
                //1-2.位置下移
                i = i + 1;
            }
            //2.正式结果输出设置 - bbox
            double x1 = bbox[0];
            double y1 = bbox[1];
            double x2 = bbox[2];
            double y2 = bbox[3];
            CoordinateReferenceSystem crs = DefaultGeographicCRS.WGS84;
            if ("3857".equals(project)) crs = CRS.decode("EPSG:3857");
            else if ("Albers".equals(project)) crs = CRS.parseWKT("PROJCS[\"Beijing54_Albers_Equal_Area\",GEOGCS[\"GCS_Beijing_1954\",DATUM[\"D_Beijing_1954\",SPHEROID[\"Krassowsky 1940\",6378245,298.3]],PRIMEM[\"Greenwich\",0],UNIT[\"DEGREE\",0.0174532925199]],PROJECTION[\"Albers\"],PARAMETER[\"false_easting\",0],PARAMETER[\"false_northing\",0],PARAMETER[\"central_meridian\",105],PARAMETER[\"latitude_of_origin\",0],PARAMETER[\"standard_parallel_1\",27],PARAMETER[\"standard_parallel_2\",45],UNIT[\"METER\",1]]");
            ReferencedEnvelope mapArea = new ReferencedEnvelope(x1, x2, y1, y2, crs);
            //3.正式结果输出设置 - 渲染器
            StreamingRenderer sr = new StreamingRenderer();
            sr.setMapContent(map);
            //4.正式结果输出设置 - 总体输出
            Rectangle rect = new Rectangle(sx, sy, width, height);
            // Unlike exportSimpleImage, this leaves the caller's Graphics2D open for further
            // drawing.
            sr.paint(pictureProductGraphics2D, rect, mapArea);
        } finally {
            //5.正式结果完成(map容器存储图层的释放)
            map.dispose();
            for (ShapefileDataStore shpDataStore : shpDataStores) {
                shpDataStore.dispose();
            }
        }
    }


    /**
     * @function 画点图层
     * @description 画点图层
     * @param pointGraphics2D
     * @param fs
     * @param sldFile
     * @param project
     * @param bbox
     * @param sx
     * @param sy
     * @param width
     * @param height
     * @throws Exception
     */
    public static void  drawPointLayer (Graphics2D pointGraphics2D, FeatureSource fs, String sldFile, String project, double[] bbox, int sx, int sy, int width, int height) throws Exception {
        //0.创建一个MapContent地图容器对象
        MapContent map = new MapContent();
        //1.获取Shapefile文件对象layer的style
        StyleLab styleLab = new StyleLab();
        // This is the same single-layer rendering as exportSimpleImage, with the style read from
        // sldFile. The pixel arguments are primitive ints, and pointGraphics2D is not disposed, so
        // the caller can keep drawing on it.
        Style style = styleLab.createStyle(new File(sldFile), fs);
        Layer layer = new FeatureLayer(fs, style);
        map.addLayer(layer);
        //2.正式结果输出设置 - bbox
        double x1 = bbox[0];
        double y1 = bbox[1];
        double x2 = bbox[2];
        double y2 = bbox[3];
        CoordinateReferenceSystem crs = DefaultGeographicCRS.WGS84;
        if ("3857".equals(project)) crs = CRS.decode("EPSG:3857");
        else if ("Albers".equals(project)) crs = CRS.parseWKT("PROJCS[\"Beijing54_Albers_Equal_Area\",GEOGCS[\"GCS_Beijing_1954\",DATUM[\"D_Beijing_1954\",SPHEROID[\"Krassowsky 1940\",6378245,298.3]],PRIMEM[\"Greenwich\",0],UNIT[\"DEGREE\",0.0174532925199]],PROJECTION[\"Albers\"],PARAMETER[\"false_easting\",0],PARAMETER[\"false_northing\",0],PARAMETER[\"central_meridian\",105],PARAMETER[\"latitude_of_origin\",0],PARAMETER[\"standard_parallel_1\",27],PARAMETER[\"standard_parallel_2\",45],UNIT[\"METER\",1]]");
        ReferencedEnvelope mapArea = new ReferencedEnvelope(x1, x2, y1, y2, crs);
        //3.正式结果输出设置 - 渲染器
        StreamingRenderer sr = new StreamingRenderer();
        sr.setMapContent(map);
        //4.正式结果输出设置 - 总体输出
        Rectangle rect = new Rectangle(sx, sy, width, height);
        sr.paint(pointGraphics2D, rect, mapArea);
        map.dispose();
    }
}
