/*
 * Turns caller-supplied observations into a transparent contour PNG through the same steps as
 * CreateTransparentPicture, but with settings for project "4326" and a 0.01 grid resolution.
 * getProcessRainTransparentImg sizes an ARGB canvas from mapBounds, the fixed scale, projection
 * and DPI. It then prepares anti-aliased graphics with getGeneralImgGraphics, lets GraphicProducts
 * draw onto them and writes the image with PngDPIProcessor. The caller supplies the data, both
 * bounds, the interval breaks, the boundary and style files and the output path, while every other
 * GraphicParam value comes from the constants here.
 */
package org.bratetra.test;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import org.bratetra.contour.GraphicProducts;
import org.bratetra.contour.pojo.GraphicParam;
import org.bratetra.contour.util.PngDPIProcessor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcessRain {
    /**
     * Used only in the catch block, to log failures at error level.
     */
    private static final  Logger logger = LoggerFactory.getLogger(ProcessRain.class);
    /**
     * These six flags are passed positionally as the first GraphicParam arguments; of the output
     * flags only the transparent picture one is true.
     */
    private static final boolean isClip = true;//是否裁剪
    private static final boolean isCreateWindow = false;//是否生成窗口信息
    private static final boolean isCreatePictureProduct = false;//是否生成图片产品
    private static final boolean isCreateTransparentPicture = true;//是否生成透明底图
    private static final boolean isCreateGeojson = false;//是否生成geojson
    private static final boolean isCreateShpFile = false;//是否生成shp文件
    /**
     * resolution below is expressed in this projection's coordinate units, so the two values must
     * be changed together.
     */
    private static final String project = "4326";//输入数据的投影方式
    private static final String interpolateType = "wContour_IDW_Neighbor";//内插类型
    private static final double resolution = 0.01;
    private static final String algorithmOptions = null;
    private static final Integer numberOfNearestNeighbors = 12;
    private static final Integer radius = null;

    private static final int dpi = 300;
    /**
     * mapScale and dpi are the same for every call, so among the inputs only mapBounds changes the
     * canvas size.
     */
    private static final long mapScale = 20000000L;
    private static final double[] windowBounds = null;
    private static final Integer pictureProductSx = null;
    private static final Integer pictureProductSy = null;
    /**
     * Zero rather than null, unlike the offsets of the picture product and window outputs, which
     * are switched off.
     */
    private static final Integer transparentPictureSx = 0;
    private static final Integer transparentPictureSy = 0;
    private static final Integer windowSx = null;
    private static final Integer windowSy = null;
    private static final Integer layerIndex = null;
    private static final String[] templateShp=null;
    private static final String[] templateStyle=null;

    private static final String shpfile=null;
    public static void main(String[] args) {
    }
    /**
     * Every failure is logged and rethrown, so callers know the PNG at transparentImgPath may not
     * be written.
     */
    public static void  getProcessRainTransparentImg(double[][] trainData,
                                                     double[] interpolationBounds,
                                                     double[] mapBounds,
                                                     double[] dataInterval,
                                                     String boundryFile,
                                                     String dataIntervalStyle,
                                                     String transparentImgPath) throws Exception {
        try {
            // res[0] and res[1] become the canvas width and height in pixels, worked out from the
            // caller's mapBounds.
            int[] res = PngDPIProcessor.calScale(mapBounds, mapScale, project, dpi);
            Integer pWidth = res[0];
            Integer pHeight = res[1];
            // TYPE_INT_ARGB pixels start fully transparent, so only the areas GraphicProducts
            // paints show in the PNG.
            BufferedImage transparentPictureBi = new BufferedImage(pWidth, pHeight, BufferedImage.TYPE_INT_ARGB);
            Graphics2D transparentPictureGraphics2D = getGeneralImgGraphics(transparentPictureBi);
            // The caller's arrays and paths pass straight into GraphicParam, while the constants
            // fill the remaining slots; the canvas size goes in too, so the grid is drawn at that
            // size.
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
            // Runs only after drawing has finished, and the same dpi that sized the canvas is
            // passed here.
            PngDPIProcessor.process(transparentPictureBi, new File(transparentImgPath), dpi);
        }catch (Exception e){
            // Logs the stack trace and rethrows.
            logger.error(e.getMessage(),e);
            // The original exception object is rethrown, so callers get its type and stack trace
            // exactly as they were logged.
            throw e;
        }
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
        // The hints affect only later drawing through this object, which is why they are set
        // before GraphicProducts receives it.
        return graphics2D;
    }
}
