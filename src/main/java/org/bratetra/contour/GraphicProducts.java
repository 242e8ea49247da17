/*
 * Entry points for rendering that check their inputs before handing work to the drawing classes.
 * Gridded-data products go through GraphicParam validation and then a new EquiSurface, whose
 * result map is returned. Point layers are checked field by field here and then drawn by
 * GeometryLayer onto the caller's Graphics2D. Any failed check ends in a RuntimeException carrying
 * its message.
 */
package org.bratetra.contour;

import java.awt.Graphics2D;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.bratetra.contour.pojo.GraphicParam;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GraphicProducts {

    private static final Logger logger = LoggerFactory.getLogger(GraphicProducts.class);

    /**
     * 根据格点数据得到标准的图片服务产品
     * 每一种图形产品都具有相应的图形参数
     */
    public static Map<String, Object> getGraphicProducts(GraphicParam param, Graphics2D pictureProductGraphics2D,
                                                         Graphics2D transparentPictureGraphics2D,
                                                         Graphics2D windowGraphics2D) throws Exception {
        // The returned map carries a "code" and a "msg"; only a code whose string form is "0" lets
        // the product be computed.
        Map<String, Object> validRes = GraphicParam.isValid(param);//检查参数，如果合法返回0
        if ("0".equals(validRes.get("code").toString())) {
            EquiSurface equiSurface = new EquiSurface();
            return equiSurface.calEquiSurface(param, pictureProductGraphics2D, transparentPictureGraphics2D, windowGraphics2D);
        } else {
            // The same message is logged and then thrown unchecked, so callers get no partial
            // result.
            logger.error(validRes.get("msg").toString());
            throw new RuntimeException(validRes.get("msg").toString());
        }
    }

    /**
     * 获取点图层（点，线面）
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
     */
    public static void getPointLayer(Graphics2D pointGraphics2D, String project, String[] geojsonArr, String lon, String lat, String[] sldFiles, double[] bbox,
                                     int sx, int sy, int width, int height) throws Exception {
        if (pointGraphics2D == null)
            throw new RuntimeException("参数传递错误：pointGraphics2D不能为null！");
        // Only these three projection names pass; GeometryLayer reprojects for "3857" and "Albers"
        // and leaves "4326" coordinates as lon/lat.
        if (!"4326".equals(project) && !"3857".equals(project) && !"Albers".equals(project))
            throw new RuntimeException("参数传递错误：project输入不合法！");
        if (geojsonArr == null)
            throw new RuntimeException("参数传递错误：geojsonArr不能为null！");
        if (geojsonArr.length == 0)
            throw new RuntimeException("参数传递错误：geojsonArr长度不合法！");
        if (StringUtils.isEmpty(lon))
            throw new RuntimeException("参数传递错误：lon不能传空值！");
        if (StringUtils.isEmpty(lat))
            throw new RuntimeException("参数传递错误：lat不能传空值！");
        // GeometryLayer indexes sldFiles by the geojsonArr position, so it must not be shorter.
        if (sldFiles == null)
            throw new RuntimeException("参数传递错误：sldFiles不能为null！");
        if (sldFiles.length < geojsonArr.length)
            throw new RuntimeException("参数传递错误：sldFiles长度不合法！");
        if (bbox == null)
            throw new RuntimeException("参数传递错误：bbox不能为null！");
        // The display range must hold exactly four numbers.
        if (bbox.length != 4)
            throw new RuntimeException("参数传递错误：bbox长度不合法！");
        // Only the canvas size is bounded; the origin sx and sy pass through unchecked.
        if (width <= 0)
            throw new RuntimeException("参数传递错误：width输入不合法！");
        if (height <= 0)
            throw new RuntimeException("参数传递错误：height输入不合法！");

        // By this point every array and string argument that the drawing loop reads is non-null
        // and non-empty, and sldFiles has an entry for each geojsonArr index.
        GeometryLayer.getPointLayer(pointGraphics2D, project, geojsonArr, lon, lat, sldFiles, bbox, sx, sy, width, height);
    }


}
