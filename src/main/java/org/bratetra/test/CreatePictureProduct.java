/*
 * Renders a rainfall map picture. Station readings are loaded from a JSON file. A main canvas and
 * an inset "window" canvas are then sized from bounds, scale and DPI, and both are passed with a
 * GraphicParam to GraphicProducts.getGraphicProducts. Titles, legend, inset frame and a separate
 * point layer are then drawn on top, and the PNG is written at the configured DPI. All settings
 * are static constants. The order matters: backgrounds and the border are painted before the map,
 * decorations after it, and each overlay image is finished before it is composited onto the main
 * canvas, which is disposed only after the last draw.
 */
package org.bratetra.test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.bratetra.contour.GraphicProducts;
import org.bratetra.contour.pojo.GraphicParam;
import org.bratetra.contour.pojo.LegendBox;
import org.bratetra.contour.pojo.LegendContent;
import org.bratetra.contour.pojo.LegendShapeContent;
import org.bratetra.contour.pojo.LegendText;
import org.bratetra.contour.util.GraphicsUtil;
import org.bratetra.contour.util.PngDPIProcessor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreatePictureProduct {
    private final static Logger logger = LoggerFactory.getLogger(CreatePictureProduct.class);
    /**
     * These six flags are the first six GraphicParam arguments in this order; only isClip,
     * isCreateWindow and isCreatePictureProduct are true here, and the shapefile runner flips them
     * the other way.
     */
    private static final boolean isClip = true;
    private static final boolean isCreateWindow = true;
    private static final boolean isCreatePictureProduct = true;
    private static final boolean isCreateTransparentPicture = false;
    private static final boolean isCreateGeojson = false;
    private static final boolean isCreateShpFile = false;
    private static final String dataFilePath = "D://data/gis/china_gis/pre.json";//文件路径
    private static final String project = "Albers";//投影方式
    private static final String interpolateType = "wContour_IDW_Neighbor";//插值类型
    /**
     * Passed to GraphicParam next to interpolationBounds; the shapefile runner uses 5000 for the
     * same bounds.
     */
    private static final double resolution =10000;
    private static final double[] interpolationBounds = {
            -3738565.150631, 1682189.769632, 2655762.322835, 6350297.810689
    };//插值范围
    /**
     * Null settings are handed to GraphicParam unchanged.
     */
    private static final String algorithmOptions = null;
    private static final Integer numberOfNearestNeighbors = 12;
    private static final Integer radius = null;
    /**
     * Seven break values bound six classes. The coloured legend labels in drawLegend (0.1～10 up to
     * >=250) are typed by hand from these same values, so a change here needs a matching change
     * there.
     */
    private static final double[] dataInterval={0.1,10,25,50,100,250,9999};
    private static final String boundryFile = "D://data/gis/china_gis/Albers/clip_border_Albers.shp";
    /**
     * Used both to size the output image in testGraphicProducts and to place the point layer in
     * getPointLayer.
     */
    private static final double[] mapBounds = {-2783314.197721, 1769269.053252, 2334719.656446, 5977797.699086};//底图范围
    /**
     * The same DPI feeds both calScale calls and the final PngDPIProcessor.process, so canvas size
     * and saved resolution stay consistent.
     */
    private static final int dpi=300;
    private static String logoPath="D://data/gis/china_gis/logo.png";

    /**
     * Matches the "1:20 000 000" text drawn in drawProduct, just as windowScale matches the "1:60
     * 000 000" inset label; change the label with the value.
     */
    private static final long mapScale = 20000000;
    private static final long windowScale = 60000000;
    private static final double[] windowBounds = {248264.884485, 305919.44127, 2040796.249825, 2321671.693614};
    /**
     * 8 is half of the 16 pixels added to each canvas dimension in testGraphicProducts; also
     * passed to getPointLayer.
     */
    private static final Integer pictureProductSx=8;
    private static final Integer pictureProductSy=8;
    private static final Integer transparentPictureSx=null;
    private static final Integer transparentPictureSy=null;
    /**
     * Pixel position of the inset's top-left corner on the main canvas, used by drawImage in
     * testGraphicProducts.
     */
    private static final Integer windowSx=20;
    private static final Integer windowSy=2085;
    private static final int layerIndex = 1;
    /**
     * Parallel to templateStyle: both hold eight entries, and each style file pairs with the
     * shapefile of the same base name at the same index, so the two arrays must be edited
     * together.
     */
    private static final String[] templateShp={
            "D://data/gis/china_gis/Albers/continent_Albers.shp",
            "D://data/gis/china_gis/Albers/china_Albers.shp",
            "D://data/gis/china_gis/Albers/HYDA_Albers.shp",
            "D://data/gis/china_gis/Albers/HYDL_Albers.shp",
            "D://data/gis/china_gis/Albers/city_Albers.shp",
            "D://data/gis/china_gis/Albers/note_Albers.shp",
            "D://data/gis/china_gis/Albers/BOUL_G_Albers.shp",
            "D://data/gis/china_gis/Albers/BOUL_JDX_Albers.shp",
    };
    private static final String[] templateStyle = {
            "D://data/gis/china_gis/continent.sld",
            "D://data/gis/china_gis/china.sld",
            "D://data/gis/china_gis/HYDA.sld",
            "D://data/gis/china_gis/HYDL.sld",
            "D://data/gis/china_gis/city.sld",
            "D://data/gis/china_gis/note.sld",
            "D://data/gis/china_gis/BOUL_G.sld",
            "D://data/gis/china_gis/BOUL_JDX.sld"
    };
    private static final String dataIntervalStyle = "D://data/gis/china_gis/pre.sld";
    private static final String imgPath = "D://data/gis/china_gis/output/pre.png";
    /**
     * Null because isCreateShpFile is false here.
     */
    private static final String shpfile = null;
    /**
     * Failures are printed rather than rethrown, so main does not end with an exception when a run
     * fails.
     */
    public static void main(String[] args) {
        try {
            testGraphicProducts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void testGraphicProducts() throws Exception {
        long start1 = System.currentTimeMillis();
        double[][] trainData = getTrainData();
        /* 计算出输出图像的大小 */
        int[] res = PngDPIProcessor.calScale(mapBounds, mapScale, project,dpi);
        int pWidth = res[0];
        int pHeight = res[1];
        // 16 pixels are added to each side length for the 16-pixel border drawn in getImgGraphics;
        // e.g. a 2000×1500 map area gives a 2016×1516 canvas.
        int ppWidth = res[0]+16;
        int ppHeight = res[1]+16;

        // The inset is sized the same way, using its own bounds and scale.
        int[] windowRes = PngDPIProcessor.calScale(windowBounds, windowScale, project,dpi);
        int wWidth = windowRes[0];
        int wHeight = windowRes[1];

        BufferedImage pictureProductBi = new BufferedImage(ppWidth,ppHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pictureProductGraphics2D = getImgGraphics(pictureProductBi, ppWidth, ppHeight);

        BufferedImage windowImage = new BufferedImage(wWidth,wHeight,BufferedImage.TYPE_INT_ARGB);
        Graphics2D windowGraphics2D = getWindowGraphics(windowImage, wWidth, wHeight);
        // Receives pWidth/pHeight, the map area without the margin, and the inset sizes
        // wWidth/wHeight.
        GraphicParam graphicParams = new GraphicParam(isClip,isCreateWindow,isCreatePictureProduct,isCreateTransparentPicture,isCreateGeojson,isCreateShpFile,
                trainData,project,interpolateType,resolution,interpolationBounds,algorithmOptions,numberOfNearestNeighbors,radius,
                dataInterval,boundryFile,mapBounds,windowBounds,pWidth,pHeight,wWidth,wHeight,
                pictureProductSx,pictureProductSy,transparentPictureSx,
                transparentPictureSy,windowSx,windowSy,layerIndex,
                templateShp,templateStyle,dataIntervalStyle,shpfile);
        // The third argument is null while isCreateTransparentPicture is false.
        GraphicProducts.getGraphicProducts(graphicParams,pictureProductGraphics2D,null,windowGraphics2D);

        // Runs after the map is drawn so titles and legend land on top of it.
        drawProduct(pictureProductGraphics2D,ppWidth,ppHeight);
        // An 8-pixel stroke centred on the image edge leaves about 4 pixels of frame visible
        // inside the inset.
        windowGraphics2D.setStroke(new BasicStroke(8f));
        windowGraphics2D.setColor(new Color(0x000000));
        windowGraphics2D.drawRect(0,0, wWidth, wHeight);
        Font font = new Font("宋体",Font.PLAIN,30);
        // The two labels differ only in the second offset, 60 versus 20, which keeps them on
        // separate lines.
        GraphicsUtil.drawTextRightBottom(windowGraphics2D,"南海诸岛",font,new Color(0x000000),30,60,wWidth, wHeight);
        GraphicsUtil.drawTextRightBottom(windowGraphics2D,"1:60 000 000",font,new Color(0x000000),30,20,wWidth, wHeight);

        // Drawn at its own width and height, so it is not scaled. Its frame and labels must
        // already be finished, because later drawing on windowGraphics2D would not reach the main
        // canvas.
        pictureProductGraphics2D.drawImage(windowImage,windowSx,windowSy, wWidth, wHeight,null);
        windowGraphics2D.dispose();

        // Points go to a separate transparent canvas the size of the main one. It is composited at
        // (0,0) after getPointLayer.
        BufferedImage pointImage = new BufferedImage(ppWidth,ppHeight,BufferedImage.TYPE_INT_ARGB);
        Graphics2D pointGraphics2D = getGeneralImgGraphics(pointImage);
        // Each JSON array string is paired with the SLD file at the same index in sldFiles, so
        // both arrays must have equal length. Coordinate field names are passed as "lon"/"lat",
        // lower case, unlike the "Lon"/"Lat" keys in the data file.
        String[] geojsonArr = {
                "[{\"lon\":\"110.86\",\"lat\":\"34.54\",\"PRE_24h\":\"0.1\"},{\"lon\":\"113.45\",\"lat\":\"29.48\",\"PRE_24h\":\"46.8\"}]",
                "[{\"lon\":\"116.82\",\"lat\":\"30.75\",\"PRE_24h\":\"15.9\"},{\"lon\":\"118.13\",\"lat\":\"30.3\",\"PRE_24h\":\"42.2\"}]"
        };
        String[] sldFiles = {"D://data/gis/china_gis/point1.sld","D://data/gis/china_gis/point2.sld"};
        GraphicProducts.getPointLayer(pointGraphics2D,project,geojsonArr,
                "lon","lat",sldFiles,mapBounds,pictureProductSx,pictureProductSy,
                pWidth,pHeight);
        pictureProductGraphics2D.drawImage(pointImage,0,0,
                ppWidth,ppHeight,null);

        // Disposed only after the last drawImage, and before the image is saved.
        pictureProductGraphics2D.dispose();
        PngDPIProcessor.process(pictureProductBi,new File(imgPath),dpi);
        logger.debug("共耗时" + (System.currentTimeMillis() - start1) + "ms");
    }

    /**
     * Reads the top-level object's "DS" array and turns each element into {lon, lat, value}. For
     * example, {"Lon":"110.86","Lat":"34.54","PRE_24h":"0.1"} becomes {110.86, 34.54, 0.1}.
     * toString lets values be JSON strings or numbers. A missing "DS" or field throws
     * NullPointerException, a non-numeric value throws NumberFormatException, and an empty array
     * yields a zero-row array.
     */
    private static double[][] getTrainData() throws Exception {
        File dataFile = new File(dataFilePath);
        ObjectMapper mapper = new ObjectMapper();
        Map<String,Object> dataMap =mapper.readValue(dataFile,Map.class);
        List<Map<String,Object>> data =(List<Map<String,Object>>) dataMap.get("DS");
        double[][] trainData = new double[data.size()][3];
        for (int i = 0; i < data.size(); i++) {
            trainData[i][0] = Double.parseDouble(data.get(i).get("Lon").toString());
            trainData[i][1] = Double.parseDouble(data.get(i).get("Lat").toString());
            trainData[i][2] = Double.parseDouble(data.get(i).get("PRE_24h").toString());
        }
        return trainData;
    }

    /**
     * Fills the canvas with the light-blue background and draws the 16-pixel black border. The
     * returned context keeps that stroke and black colour for any later drawing that does not
     * reset them.
     */
    private static Graphics2D getImgGraphics(BufferedImage pictureProductBi, int ppWidth, int ppHeight) {
        Graphics2D ppg = (Graphics2D) pictureProductBi.getGraphics();
        ppg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        ppg.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        ppg.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        ppg.setColor(new Color(0x97dbf2));
        ppg.fillRect(0, 0, ppWidth, ppHeight);
        ppg.setStroke(new BasicStroke(16f));
        ppg.setColor(new Color(0x000000));
        ppg.drawRect(0, 0, ppWidth, ppHeight);
        return ppg;
    }

    /**
     * Sets quality hints only and does not fill, so the ARGB image stays transparent wherever no
     * point is drawn and the map shows through when composited.
     */
    private static Graphics2D getGeneralImgGraphics(BufferedImage image){
        Graphics2D graphics2D = (Graphics2D) image.getGraphics();
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        return graphics2D;
    }

    /**
     * Fills the inset background but draws no border; the 8-pixel frame is added in
     * testGraphicProducts after the map content.
     */
    private static Graphics2D getWindowGraphics(BufferedImage windowImage, int width, int height){
        Graphics2D windowGraphics2D = (Graphics2D) windowImage.getGraphics();
        windowGraphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        windowGraphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        windowGraphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        windowGraphics2D.setColor(new Color(0x97dbf2));
        windowGraphics2D.fillRect(0,0,width,height);
        return windowGraphics2D;
    }

    /**
     * Draws the logo scaled to 200×200 at (40,40). The three title lines are centred on the full
     * canvas width via calTextCenter at y 260, 380 and 490, and the footer and legend follow. An
     * unreadable logo file makes ImageIO.read throw, aborting the run before saving.
     */
    private static void drawProduct(Graphics2D g,int ppWidth, int ppHeight) throws IOException {
        BufferedImage image = ImageIO.read(new File(logoPath));
        g.drawImage(image,40,40,200,200,null);

        String title = "全国降水量实况图";
//设置字体
        Font titleFont = new Font("宋体",Font.BOLD,90);
        int titleX = GraphicsUtil.calTextCenter(g,title,titleFont,ppWidth);
        GraphicsUtil.drawTextLeftTop(g,title, titleFont, new Color(0x000000),titleX,260);

        String subTitle = "7月8日08时—9日08时";

        Font subTitleFont = new Font("宋体",Font.PLAIN,76);
        int subTitleX = GraphicsUtil.calTextCenter(g,subTitle,subTitleFont,ppWidth);
        GraphicsUtil.drawTextLeftTop(g,subTitle, subTitleFont, new Color(0x000000),subTitleX,380);

        String orgname = "中央气象台";
        Font orgnameFont = new Font("宋体",Font.BOLD,76);
        int orgnameX = GraphicsUtil.calTextCenter(g,orgname,orgnameFont,ppWidth);
        GraphicsUtil.drawTextLeftTop(g,orgname, orgnameFont, new Color(0x000000),orgnameX,490);

        // Two footer lines anchored to the bottom-right corner, separated by their second offsets
        // 110 and 40.
        GraphicsUtil.drawTextRightBottom(g,"07月09日08时制作",new Font("宋体",Font.PLAIN,60),new Color(0x000000),100,110,ppWidth, ppHeight);
        GraphicsUtil.drawTextRightBottom(g,"数据来源：国家站（2418） 比例尺 1:20 000 000   审图号：GS (2017) 3320号",new Font("宋体",Font.PLAIN,40),new Color(0x444444),100,40,ppWidth, ppHeight);
        drawLegend(g,ppWidth,ppHeight);
    }

    /**
     * Builds seven legend rows in ascending rainfall order and draws them in a box at the canvas's
     * bottom-left. Only the first row, the white "no precipitation" entry, uses different numeric
     * arguments (30, 20, 10 instead of 20, 20, 0).
     */
    private static void drawLegend(Graphics2D g,int ppWidth, int ppHeight){
        List<LegendContent> list = new ArrayList<>();
        LegendContent lc1 = new LegendShapeContent(100, 40, "无降水", new Font("宋体", Font.PLAIN, 48),
                new Color(0x000000), 25, 30, 20, 10, false, 1,
                new Color(0xffffff), new BasicStroke(2f), new Color(0x000000));

        LegendContent lc2 = new LegendShapeContent(100, 40, "0.1～10", new Font("宋体", Font.PLAIN, 48),
                new Color(0x000000), 25, 20, 20, 0, false, 1,
                new Color(0xa6f28f), new BasicStroke(2f), new Color(0x000000));

        LegendContent lc3 = new LegendShapeContent(100, 40, "10～25", new Font("宋体", Font.PLAIN, 48),
                new Color(0x000000), 25, 20, 20, 0, false, 1,
                new Color(0x3dba3d), new BasicStroke(2f), new Color(0x000000));

        LegendContent lc4 = new LegendShapeContent(100, 40, "25～50", new Font("宋体", Font.PLAIN, 48),
                new Color(0x000000), 25, 20, 20, 0, false, 1,
                new Color(0x61b8ff), new BasicStroke(2f), new Color(0x000000));

        LegendContent lc5 = new LegendShapeContent(100, 40, "50～100", new Font("宋体", Font.PLAIN, 48),
                new Color(0x000000), 25, 20, 20, 0, false, 1,
                new Color(0x0000ff), new BasicStroke(2f), new Color(0x000000));

        LegendContent lc6 = new LegendShapeContent(100, 40, "100～250", new Font("宋体", Font.PLAIN, 48),
                new Color(0x000000), 25, 20, 20, 0, false, 1,
                new Color(0xff00ff), new BasicStroke(2f), new Color(0x000000));

        LegendContent lc7 = new LegendShapeContent(100, 40, ">=250", new Font("宋体", Font.PLAIN, 48),
                new Color(0x000000), 25, 20, 20, 0, false, 1,
                new Color(0x810040), new BasicStroke(2f), new Color(0x000000));

        list.add(lc1);
        list.add(lc2);
        list.add(lc3);
        list.add(lc4);
        list.add(lc5);
        list.add(lc6);
        list.add(lc7);
        GraphicsUtil.drawLegend1LeftBottom(g,ppHeight,
                new LegendBox(400,530,new BasicStroke(4f),new Color(0x000000),new Color(0xffffff),395,
                        21),
                new LegendText("图例（毫米）",new Font("宋体", Font.BOLD, 62), new Color(0x000000),20,5),list);
    }
}
