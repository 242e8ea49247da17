/*
 * Runs the same interpolation as the picture runner but asks GraphicProducts.getGraphicProducts
 * only for a shapefile. It loads the station readings from the JSON file into {lon, lat, value}
 * rows, builds a GraphicParam with every drawing-related setting null, and passes null for all
 * three Graphics2D targets. Only the shapefile flag and clipping are enabled, and elapsed time is
 * logged at debug level.
 */
package org.bratetra.test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bratetra.contour.GraphicProducts;
import org.bratetra.contour.pojo.GraphicParam;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateShpFile {
    private final static Logger logger = LoggerFactory.getLogger(CreateShpFile.class);
    private static final boolean isClip = true;
    /**
     * Only isClip and isCreateShpFile are true, so no canvas is prepared and every picture setting
     * below is null.
     */
    private static final boolean isCreateWindow = false;
    private static final boolean isCreatePictureProduct = false;
    private static final boolean isCreateTransparentPicture = false;
    private static final boolean isCreateGeojson = false;
    private static final boolean isCreateShpFile = true;
    private static final String dataFilePath = "D://data/gis/china_gis/pre.json";//文件路径
    private static final String project = "Albers";//投影方式
    private static final String interpolateType = "wContour_IDW_Neighbor";//插值类型
    /**
     * Grid cell size in the units of the projection (metres for Albers). A smaller value means more
     * cells and a longer run than the picture product's 10000.
     */
    private static final double resolution =5000;
    private static final double[] interpolationBounds = {
            -3738565.150631, 1682189.769632, 2655762.322835, 6350297.810689
    };//插值范围
    private static final String algorithmOptions = null;
    private static final Integer numberOfNearestNeighbors = 12;
    private static final Integer radius = null;
    private static final double[] dataInterval={0.1,10,25,50,100,250,9999};
    private static final String boundryFile = "D://data/gis/china_gis/Albers/clip_border_Albers.shp";
    private static final double[] mapBounds = {-2783314.197721, 1769269.053252, 2334719.656446, 5977797.699086};//底图范围
    /**
     * With no window or picture output, the inset bounds, offsets, layer index and template files
     * are all left null.
     */
    private static final double[] windowBounds = null;

    private static final Integer pictureProductSx=null;
    private static final Integer pictureProductSy=null;
    private static final Integer transparentPictureSx=null;
    private static final Integer transparentPictureSy=null;
    private static final Integer windowSx=null;
    private static final Integer windowSy=null;
    private static final Integer layerIndex = null;
    private static final String[] templateShp=null;
    private static final String[] templateStyle = null;
    private static final String dataIntervalStyle = null;
    /**
     * Output path for the generated shapefile; the only product this runner requests.
     */
    private static final String shpfile = "D://data/gis/china_gis/output/pre.shp";

    /**
     * Exceptions are printed rather than rethrown.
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
        // The four nulls after windowBounds sit where the picture runner passes pWidth, pHeight,
        // wWidth and wHeight, since no image is sized here.
        GraphicParam graphicParam = new GraphicParam(isClip,isCreateWindow,isCreatePictureProduct,isCreateTransparentPicture,isCreateGeojson,isCreateShpFile,
                trainData,project,interpolateType,resolution,interpolationBounds,algorithmOptions,numberOfNearestNeighbors,radius,
                dataInterval,boundryFile,mapBounds,windowBounds,null,null,null,null,
                pictureProductSx,pictureProductSy,transparentPictureSx,
                transparentPictureSy,windowSx,windowSy,layerIndex,
                templateShp,templateStyle,dataIntervalStyle,shpfile);
        // All three Graphics2D arguments are null because no picture, transparent image or window
        // is drawn.
        GraphicProducts.getGraphicProducts(graphicParam,null,null,null);

        logger.debug("共耗时" + (System.currentTimeMillis() - start1) + "ms");
    }

    /**
     * Same parsing as the picture runner: each "DS" element becomes {Lon, Lat, PRE_24h} as
     * doubles. Missing keys throw NullPointerException, and non-numeric text throws
     * NumberFormatException.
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

}
