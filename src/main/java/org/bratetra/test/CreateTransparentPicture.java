/*
 * Reads station observations from a JSON file, interpolates them into contour polygons and renders
 * the result onto a transparent ARGB image, which is saved as a PNG carrying a DPI value. main
 * calls testGraphicProducts, which loads the rows with getTrainData and sizes the canvas from the
 * map bounds, scale, projection and DPI. It then prepares an anti-aliased Graphics2D with
 * getGeneralImgGraphics and hands that graphics object, together with the fixed settings below, to
 * GraphicProducts. GraphicProducts must finish drawing before PngDPIProcessor.process writes the
 * same BufferedImage, so the order of those two calls matters.
 */
package org.bratetra.test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import org.bratetra.contour.GraphicProducts;
import org.bratetra.contour.pojo.GraphicParam;
import org.bratetra.contour.util.PngDPIProcessor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateTransparentPicture {
    private static final  Logger logger = LoggerFactory.getLogger(CreateTransparentPicture.class);

    /**
     * These six flags are passed positionally as the first six GraphicParam arguments, so their
     * order must match the constructor's parameter order; of the output flags only the transparent
     * picture one is true.
     */
    private static final boolean isClip = true;//是否裁剪
    private static final boolean isCreateWindow = false;//是否生成窗口信息
    private static final boolean isCreatePictureProduct = false;//是否生成图片产品
    private static final boolean isCreateTransparentPicture = true;//是否生成透明底图
    private static final boolean isCreateGeojson = false;//是否生成geojson
    private static final boolean isCreateShpFile = false;//是否生成shp文件
    private static final String dataFilePath="D://data/gis/china_gis/pre.json";
    private static final String project = "Albers";//输入数据的投影方式
    private static final String interpolateType = "wContour_IDW_Neighbor";//内插类型
    /**
     * Grid cell size in the coordinate units of the bounds; ProcessRain uses 0.01 with project
     * "4326", so this value has to change together with project.
     */
    private static final double resolution = 5000;
    /**
     * The first two values are smaller and the last two larger than the matching entries of
     * mapBounds.
     */
    private static final double[] interpolationBounds = new double[]{-3738565.150631, 1682189.769632, 2655762.322835, 6350297.810689};
    private static final String algorithmOptions = null;
    private static final Integer numberOfNearestNeighbors = 12;
    private static final Integer radius = null;
    /**
     * Seven ascending break values, passed as dataInterval alongside the dataIntervalStyle file.
     */
    private static final double[] dataInterval = new double[]{0.1,10,25,50,100,250,9999};
    private static final String boundryFile="D://data/gis/china_gis/Albers/clip_border_Albers.shp";

    private static final double[] mapBounds=  new double[]{-2783314.197721, 1769269.053252, 2334719.656446, 5977797.699086};
    private static final int dpi = 300;
    private static final long mapScale = 20000000L;
    private static final double[] windowBounds = null;
    private static final Integer pictureProductSx = null;
    private static final Integer pictureProductSy = null;
    /**
     * Zero rather than null, unlike the offset fields that belong to the picture product and
     * window outputs, which are switched off.
     */
    private static final Integer transparentPictureSx = 0;
    private static final Integer transparentPictureSy = 0;
    private static final Integer windowSx = null;
    private static final Integer windowSy = null;
    private static final Integer layerIndex = null;
    private static final String[] templateShp=null;
    private static final String[] templateStyle=null;
    private static final String dataIntervalStyle="D://data/gis/china_gis/pre.sld";
    private static final  String transparentPngPath="D://data/gis/china_gis/output/pre_transparent.png";

    private static final String shpfile=null;
    public static void main(String[] args) {
        try {
            // Any exception from loading, rendering or writing is caught below and only printed,
            // so main still returns normally.
            testGraphicProducts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void testGraphicProducts() throws Exception {
        long start = System.currentTimeMillis();
        double[][] trainData = getTrainData();

        // res[0] and res[1] become the canvas width and height in pixels, so changing dpi changes
        // the pixel count as well as the DPI later passed to process.
        int[] res= PngDPIProcessor.calScale(mapBounds,mapScale,project,dpi);
        Integer pWidth = res[0];
        Integer pHeight = res[1];
        // TYPE_INT_ARGB pixels start with zero alpha, so any area GraphicProducts does not paint
        // stays transparent in the PNG.
        BufferedImage transparentPictureBi = new BufferedImage(pWidth, pHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D transparentPictureGraphics2D = getGeneralImgGraphics(transparentPictureBi);
        // pWidth and pHeight go into the parameters, so the grid is drawn at the canvas size; of
        // the three trailing arguments only the transparent picture graphics is non-null.
        GraphicProducts.getGraphicProducts(new GraphicParam(isClip,
                        isCreateWindow,
                        isCreatePictureProduct,
                        isCreateTransparentPicture,
                        isCreateGeojson,
                        isCreateShpFile,
                        trainData,
                        project,
                        interpolateType,
                        resolution,
                        interpolationBounds,
                        algorithmOptions,
                        numberOfNearestNeighbors,
                        radius,
                        dataInterval,
                        boundryFile,
                        mapBounds,
                        windowBounds,
                        pWidth,
                        pHeight,
                        null,
                        null,
                        pictureProductSx,
                        pictureProductSy,
                        transparentPictureSx,
                        transparentPictureSy,
                        windowSx,
                        windowSy,
                        layerIndex,
                        templateShp,
                        templateStyle,
                        dataIntervalStyle,
                        shpfile),
                null,
                transparentPictureGraphics2D,
                null);
        // Must run after getGraphicProducts returns, so that the written PNG contains the drawn
        // contours.
        PngDPIProcessor.process(transparentPictureBi,new  File(transparentPngPath),dpi);
        // The time covers JSON reading, interpolation, drawing and PNG writing, and it is logged
        // at debug level only.
        logger.debug("共耗时" + (System.currentTimeMillis() - start) + "ms");
    }
    private static double[][] getTrainData() throws Exception {
        File dataFile = new File(dataFilePath);
        ObjectMapper mapper = new ObjectMapper();
        // A raw Map target gives Jackson's default mapping, where numbers become Integer or Double
        // and strings stay String; toString plus parseDouble below accepts either form.
        Map<String,Object> dataMap = mapper.readValue(dataFile, Map.class);
        // Expects a top-level key "DS" holding an array of objects; if the key is absent, data is
        // null and data.size() throws a NullPointerException.
        List<Map<String,Object>> data=(List<Map<String,Object>>) dataMap.get("DS");
        // One row per record, with columns Lon, Lat and PRE_24h in that order, which is the layout
        // passed on as trainData.
        double[][] trainData=new double[data.size()][3];
        for (int i = 0; i <data.size() ; i++) {
            // Example: {"Lon":116.4,"Lat":39.9,"PRE_24h":"12.5"} becomes {116.4, 39.9, 12.5}; a
            // missing key throws NullPointerException and a non-numeric string throws
            // NumberFormatException, aborting the whole load.
            trainData[i][0]=Double.parseDouble(data.get(i).get("Lon").toString());
            trainData[i][1]=Double.parseDouble(data.get(i).get("Lat").toString());
            trainData[i][2]=Double.parseDouble(data.get(i).get("PRE_24h").toString());
        }
        return trainData;
    }
    //抗锯齿
    private static Graphics2D getGeneralImgGraphics(BufferedImage image) {
        // For a BufferedImage, getGraphics returns a Graphics2D, so the cast holds.
        Graphics2D graphics2D = (Graphics2D) image.getGraphics();
        // 抗锯齿
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // 抗锯齿
        graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // 质量渲染
        graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        // The hints only affect drawing done later through this object, so they are set before
        // GraphicProducts draws.
        return graphics2D;
    }
}
