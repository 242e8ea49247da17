/*
 * Holds every input for one contour-drawing run (sample points, projection, interpolation method
 * and its options, level breaks, clipping and the output flags) and checks them before use. The
 * constructor fills all fields except undefData, which it fixes to 999999.0 and which has no
 * setter. isValid reads the fields through the getters in a fixed order and returns at the first
 * rule that fails, so a caller sees one error at a time. getRes builds the code/msg map that every
 * outcome comes back in, including success with code "0". Arrays are stored by reference, so a
 * caller who changes a passed array later also changes what this object holds.
 */
package org.bratetra.contour.pojo;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public   class GraphicParam {
   //是否裁剪：true/false
   private boolean  isClip;
   //是否生成窗口：true/false
   private boolean  isCreateWindow;
   //是否生成美化图：true/false
   private boolean  isCreatePictureProduct;
   //是否生成透明背景图：true/false
   private boolean  isCreateTransparentPicture;
   //是否生成geojson文件：true/false
   private boolean  isCreateGeojson;
   //是否生成shp文件：true/false,需要填写shpfile
   private boolean  isCreateShpFile;

   //原始数据
   private double[][] trainData;
   //数据所用的投影 1.4326 2.3857 3.Albers
   private String project;

   //插值方式及参数 1.GDAL插值"gdal",Kriging插值"kringing",wContour内置IDW邻域法插值"wContour_IDW_Neighbor",wContour内置IDW反距离权重插值"wContour_IDW_Radius"
   private String interpolateType;
   //插值分辨率
   private double resolution;
   //插值范围，长度为4，X、Y坐标都是与投影相关的数值，取决于project
   private double[] interpolationBounds;
   //GDAL插值所需的算法参数
   private String algorithmOptions;
   //邻域法插值所需的最近邻域点数量
   private Integer numberOfNearestNeighbors;
   //反距离权重插值所需的参数:插值半径
   private Integer radius;
   //输出的值对应等级划分各等级的值
   private double[] dataInterval;
   //未定义的数值，该类的初始值为999999.0
   private double undefData;

   //裁剪边界文件
   private String boundryFile;
   //不裁剪时所需的地图范围，长度为4
   private double[] mapBounds;
   //生成窗口图所需的窗口范围，长度为4
   private double[] windowBounds;
   //生成美化图或透明图所需的图片宽度（pWidth）高度（pHeight）
   private Integer pWidth;
   private Integer pHeight;

   //生成窗口图所需的图片宽度（wWidth）高度（wHeight）
   private Integer wWidth;
   private Integer wHeight;
   //生成美化图所需的位置（x,y）
   private Integer pictureProductSx;
   private Integer pictureProductSy;
   //生成透明图片所需的位置（x,y）
   private Integer transparentPictureSx;
   private Integer transparentPictureSy;

   //生成窗口图所需的位置（x,y）
   private Integer windowSx;
   private Integer windowSy;
   //生成美化图所需的shp图层配置
   private Integer layerIndex;
   /**
    * Checked only when isCreatePictureProduct is true: templateShp and templateStyle must be
    * non-null and non-empty, and layerIndex must be non-null and lie between 0 and
    * templateShp.length inclusive.
    */
   private String[] templateShp;
   private String[] templateStyle;
   /**
    * Required, as a non-empty string, whenever either isCreatePictureProduct or
    * isCreateTransparentPicture is true.
    */
   private String dataIntervalStyle;
   //需要生成的shp文件
   private String shpfile;

   /**
    * Takes every field positionally in declaration order, leaving out undefData. Many neighbouring
    * parameters share the type Integer or double[], so two swapped arguments still compile;
    * isValid catches them only when a null, sign or length check happens to fail.
    */
   public GraphicParam(boolean isClip, boolean isCreateWindow, boolean isCreatePictureProduct,
                       boolean isCreateTransparentPicture, boolean isCreateGeojson,
                       boolean isCreateShpFile, double[][] trainData, String project, String interpolateType, double resolution,
                       double[] interpolationBounds, String algorithmOptions, Integer numberOfNearestNeighbors, Integer radius, double[] dataInterval,
                       String boundryFile, double[] mapBounds, double[] windowBounds, Integer pWidth,
                       Integer pHeight, Integer wWidth, Integer wHeight, Integer pictureProductSx, Integer pictureProductSy,
                       Integer transparentPictureSx, Integer transparentPictureSy,Integer windowSx,
                       Integer windowSy, Integer layerIndex, String[] templateShp, String[] templateStyle, String dataIntervalStyle,
                       String shpfile) {
      // Sentinel for cells with no value; since there is no setter, every instance carries this
      // same number.
      this.undefData = 999999.0;
      this.isClip = isClip;
      this.isCreateWindow = isCreateWindow;
      this.isCreatePictureProduct = isCreatePictureProduct;
      this.isCreateTransparentPicture = isCreateTransparentPicture;
      this.isCreateGeojson = isCreateGeojson;
      this.isCreateShpFile = isCreateShpFile;
      this.trainData = trainData;
      this.project = project;
      this.interpolateType = interpolateType;
      this.resolution = resolution;
      this.interpolationBounds = interpolationBounds;
      this.algorithmOptions = algorithmOptions;
      this.numberOfNearestNeighbors = numberOfNearestNeighbors;
      this.radius = radius;
      this.dataInterval = dataInterval;
      this.boundryFile = boundryFile;
      this.mapBounds = mapBounds;
      this.windowBounds = windowBounds;
      this.pWidth = pWidth;
      this.pHeight = pHeight;
      this.wWidth = wWidth;
      this.wHeight = wHeight;
      this.pictureProductSx = pictureProductSx;
      this.pictureProductSy = pictureProductSy;
      this.transparentPictureSx = transparentPictureSx;
      this.transparentPictureSy = transparentPictureSy;
      this.windowSx = windowSx;
      this.windowSy = windowSy;
      this.layerIndex = layerIndex;
      this.templateShp = templateShp;
      this.templateStyle = templateStyle;
      this.dataIntervalStyle = dataIntervalStyle;
      this.shpfile = shpfile;
   }



   /**
    * Returns a getRes map where code "0" means every check passed and any other code names the
    * first rule broken. Order matters: the null check on param comes first, and each field's null
    * check comes before its length or sign check, because comparing a null Integer with 0 would
    * throw on unboxing. For example, a picture product request with pWidth 800 and pHeight null
    * returns code "31" before interpolateType or any later field is looked at.
    */
   public static Map<String,Object> isValid(GraphicParam param){
      if(param == null){
         return getRes("45","参数传递错误：GraphicParam实体类不能为null！");
      }
      if(param.getTrainData() == null){
         return getRes("10","参数传递错误：trainData不能为null！");
      }
      // An empty array and a first row without exactly three values both get code "11"; only row 0
      // is measured, and reading it is safe because the length check has already ruled out zero
      // rows.
      if(param.getTrainData().length == 0){
         return getRes("11","参数传递错误：trainData长度不合法！");
      }
      if(param.getTrainData()[0].length != 3){
         return getRes("11","参数传递错误：trainData长度不合法！");
      }
      // equals is called on the literal, so a null project fails with code "12" instead of
      // throwing; matching is exact and case-sensitive.
      if(!"4326".equals(param.getProject()) && !"3857".equals(param.getProject()) && !"Albers".equals(param.getProject())){
         return getRes("12","参数传递错误：project输入不合法！");
      }
      // Rule shared by both image outputs: a style string and a non-null, non-negative pixel size.
      // Zero passes, since only values below 0 are rejected.
      if(param.isCreatePictureProduct || param.isCreateTransparentPicture){
         if(StringUtils.isEmpty(param.getDataIntervalStyle())){
            return getRes("28","参数传递错误：若isCreatePictureProduct=true或isCreateTransparentPicture=true，dataIntervalStyle不能传空值！");
         }
         if(param.getpWidth() == null){
            return getRes("29","参数传递错误：若isCreatePictureProduct=true或isCreateTransparentPicture=true，pWidth不能为null！");
         }
         if(param.getpWidth() < 0){
            return getRes("30","参数传递错误：若isCreatePictureProduct=true或isCreateTransparentPicture=true，pWidth不能为负数！");
         }
         if(param.getpHeight() == null){
            return getRes("31","参数传递错误：若isCreatePictureProduct=true或isCreateTransparentPicture=true，pHeight不能为null！");
         }
         if(param.getpHeight() < 0){
            return getRes("32","参数传递错误：若isCreatePictureProduct=true或isCreateTransparentPicture=true，pHeight不能为负数！");
         }
      }

      // Exact, case-sensitive match against the four accepted names; null or any other spelling
      // gets code "13".
      if(!"gdal".equals(param.getInterpolateType()) && !"kringing".equals(param.getInterpolateType()) && !"wContour_IDW_Neighbor".equals(param.getInterpolateType())
                      && !"wContour_IDW_Radius".equals(param.getInterpolateType())){
         return getRes("13","参数传递错误：interpolateType输入不合法！");
      }
      // The interpolation extent must be present and hold exactly 4 values; the values themselves
      // and their order are not checked.
      if(param.getInterpolationBounds() == null){
         return getRes("14","参数传递错误：interpolationBounds不能为null！");
      }
      if(param.getInterpolationBounds().length != 4){
         return getRes("15","参数传递错误：interpolationBounds长度不合法！");
      }
      // Only gdal needs algorithmOptions; kringing needs no extra parameter at this point.
      if("gdal".equals(param.getInterpolateType()) && StringUtils.isEmpty(param.getAlgorithmOptions())){
         return getRes("16","参数传递错误：当插值类型为gdal时，algorithmOptions不能传空值！");
      }
      // Both wContour types need numberOfNearestNeighbors, and wContour_IDW_Radius also needs
      // radius, which is checked next; neither value is range-checked.
      if(("wContour_IDW_Neighbor".equals(param.getInterpolateType()) || "wContour_IDW_Radius".equals(param.getInterpolateType())) && param.getNumberOfNearestNeighbors() == null){
         return getRes("17","参数传递错误：当插值类型为wContour_IDW_Neighbor或wContour_IDW_Radius时，numberOfNearestNeighbors不能为null！");
      }
      if("wContour_IDW_Radius".equals(param.getInterpolateType()) && param.getRadius() == null){
         return getRes("18","参数传递错误：当插值类型为wContour_IDW_Radius时，radius不能为null！");
      }
      // At least one level break is required; the values are not checked for order or duplicates.
      if(param.getDataInterval() == null){
         return getRes("19","参数传递错误：dataInterval不能为null！");
      }
      if(param.getDataInterval().length == 0){
         return getRes("20","参数传递错误：dataInterval长度不合法！");
      }

      // One of two extents is required: clipping needs a non-empty boundary file path, and no
      // clipping needs mapBounds.
      if(param.isClip){
         if(StringUtils.isEmpty(param.getBoundryFile())){
            return getRes("1","参数传递错误：若isClip=true，boundryFile不能传空值！");
         }
      }else{
         if(param.getMapBounds() == null){
            return getRes("2","参数传递错误：若isClip=false，mapBounds不能为null！");
         }
      }
      // mapBounds is length-checked whenever it is supplied, even with isClip true, so a 3-element
      // array fails with code "3" in both modes.
      if(param.getMapBounds() != null && param.getMapBounds().length != 4){
         return getRes("3","参数传递错误：mapBounds长度不合法！");
      }
      // Window output needs a 4-value extent, a non-negative pixel size and a position; windowSx
      // and windowSy are only checked for null, so negative positions pass.
      if(param.isCreateWindow){

            if(param.getWindowBounds() == null){
               return getRes("4","参数传递错误：若isCreateWindow=true，windowBounds不能为null！");
            }
            if(param.getWindowBounds().length!=4){
               return getRes("5","参数传递错误：windowBounds长度不合法！");
            }
            if(param.getwWidth() == null){
               return getRes("6","参数传递错误：若isCreateWindow=true，wWidth不能为null！");
            }
            if(param.getwWidth() < 0){
               return getRes("35","参数传递错误：wWidth不能为负数！");
            }
            if(param.getwHeight() == null){
               return getRes("7","参数传递错误：若isCreateWindow=true，wHeight不能为null！");
            }
            if(param.getwHeight() < 0){
               return getRes("36","参数传递错误：wHeight不能为负数！");
            }
            if(param.getWindowSx() == null){
               return getRes("8","参数传递错误：若isCreateWindow=true，windowSx不能为null！");
            }
            if(param.getWindowSy() == null){
               return getRes("9","参数传递错误：若isCreateWindow=true，windowSy不能为null！");
            }

      }
      // Runs after the shared image checks above, so pWidth and pHeight are already known to be
      // valid here.
      if(param.isCreatePictureProduct()){
         if(param.getPictureProductSx() == null){
            return getRes("33","参数传递错误：若isCreatePictureProduct=true，pictureProductSx不能为null！");
         }
         if(param.getPictureProductSy() == null){
            return getRes("34","参数传递错误：若isCreatePictureProduct=true，pictureProductSy不能为null！");
         }
         if(param.getTemplateShp() == null){
            return getRes("24","参数传递错误：若isCreatePictureProduct=true，templateShp不能为null！");
         }
         if(param.getTemplateShp().length == 0){
            return getRes("25","参数传递错误：若isCreatePictureProduct=true，templateShp长度不合法！");
         }
         if(param.getTemplateStyle() == null){
            return getRes("26","参数传递错误：若isCreatePictureProduct=true，templateStyle不能为null！");
         }
         if(param.getTemplateStyle().length == 0){
            return getRes("27","参数传递错误：若isCreatePictureProduct=true，templateStyle长度不合法！");
         }
         if(param.getLayerIndex() == null){
            return getRes("21","参数传递错误：若isCreatePictureProduct=true，layerIndex不能为null！");
         }
         if(param.getLayerIndex() <0){
            return getRes("22","参数传递错误：若isCreatePictureProduct=true，layerIndex不能为负数！");
         }
         // templateShp is known to be non-null by this point. Equality with the length passes:
         // with 3 templates, layerIndex 0 through 3 is accepted and 4 gets code "23".
         if(param.getLayerIndex() > param.getTemplateShp().length){
            return getRes("23","参数传递错误：若isCreatePictureProduct=true，layerIndex的值不能大于templateShp数组长度！");
         }

      }
      // The transparent picture needs only its own position here; its size and style were checked
      // in the shared block above.
      if(param.isCreateTransparentPicture()){
         if(param.getTransparentPictureSx() == null){
            return getRes("43","参数传递错误：若isCreateTransparentPicture=true，transparentPictureSx不能为null！");
         }
         if(param.getTransparentPictureSy() == null){
            return getRes("44","参数传递错误：若isCreateTransparentPicture=true，transparentPictureSy不能为null！");
         }
      }
      // A shp file request needs a non-empty output path; isCreateGeojson has no matching check.
      if(param.isCreateShpFile){
         if(StringUtils.isEmpty(param.getShpfile())){
            return getRes("37","参数传递错误：Shpfile不能传空值！");
         }
      }



      // Reached only when no earlier rule returned.
      return getRes("0","验证成功！");
   }
   /**
    * Builds a new mutable HashMap with two String entries, "code" and "msg"; callers tell success
    * from failure by comparing the code with "0".
    */
   public static Map<String,Object> getRes(String code, String msg){
      Map<String,Object> map = new HashMap<>();
      map.put("code",code);
      map.put("msg",msg);
      return map;
   }

   public boolean isClip() {
      return isClip;
   }

   public void setClip(boolean clip) {
      isClip = clip;
   }

   public boolean isCreateWindow() {
      return isCreateWindow;
   }

   public void setCreateWindow(boolean createWindow) {
      isCreateWindow = createWindow;
   }

   public boolean isCreatePictureProduct() {
      return isCreatePictureProduct;
   }

   public void setCreatePictureProduct(boolean createPictureProduct) {
      isCreatePictureProduct = createPictureProduct;
   }

   public boolean isCreateTransparentPicture() {
      return isCreateTransparentPicture;
   }

   public void setCreateTransparentPicture(boolean createTransparentPicture) {
      isCreateTransparentPicture = createTransparentPicture;
   }

   public boolean isCreateGeojson() {
      return isCreateGeojson;
   }

   public void setCreateGeojson(boolean createGeojson) {
      isCreateGeojson = createGeojson;
   }

   public boolean isCreateShpFile() {
      return isCreateShpFile;
   }

   public void setCreateShpFile(boolean createShpFile) {
      isCreateShpFile = createShpFile;
   }

   /**
    * Returns the stored array itself, not a copy, so edits made through it change this object's
    * data.
    */
   public double[][] getTrainData() {
      return trainData;
   }

   public void setTrainData(double[][] trainData) {
      this.trainData = trainData;
   }

   public String getProject() {
      return project;
   }

   public void setProject(String project) {
      this.project = project;
   }

   public String getInterpolateType() {
      return interpolateType;
   }

   public void setInterpolateType(String interpolateType) {
      this.interpolateType = interpolateType;
   }

   public double getResolution() {
      return resolution;
   }

   public void setResolution(double resolution) {
      this.resolution = resolution;
   }

   public double[] getInterpolationBounds() {
      return interpolationBounds;
   }

   public void setInterpolationBounds(double[] interpolationBounds) {
      this.interpolationBounds = interpolationBounds;
   }

   public String getAlgorithmOptions() {
      return algorithmOptions;
   }

   public void setAlgorithmOptions(String algorithmOptions) {
      this.algorithmOptions = algorithmOptions;
   }

   public Integer getNumberOfNearestNeighbors() {
      return numberOfNearestNeighbors;
   }

   public void setNumberOfNearestNeighbors(Integer numberOfNearestNeighbors) {
      this.numberOfNearestNeighbors = numberOfNearestNeighbors;
   }

   public Integer getRadius() {
      return radius;
   }

   public void setRadius(Integer radius) {
      this.radius = radius;
   }

   public double[] getDataInterval() {
      return dataInterval;
   }

   public void setDataInterval(double[] dataInterval) {
      this.dataInterval = dataInterval;
   }

   /**
    * Read-only; always the value fixed in the constructor.
    */
   public double getUndefData() {
      return undefData;
   }

   public String getBoundryFile() {
      return boundryFile;
   }

   public void setBoundryFile(String boundryFile) {
      this.boundryFile = boundryFile;
   }

   public double[] getMapBounds() {
      return mapBounds;
   }

   public void setMapBounds(double[] mapBounds) {
      this.mapBounds = mapBounds;
   }

   public double[] getWindowBounds() {
      return windowBounds;
   }

   public void setWindowBounds(double[] windowBounds) {
      this.windowBounds = windowBounds;
   }

   public Integer getpWidth() {
      return pWidth;
   }

   public void setpWidth(Integer pWidth) {
      this.pWidth = pWidth;
   }

   public Integer getpHeight() {
      return pHeight;
   }

   public void setpHeight(Integer pHeight) {
      this.pHeight = pHeight;
   }

   public Integer getwWidth() {
      return wWidth;
   }

   public void setwWidth(Integer wWidth) {
      this.wWidth = wWidth;
   }

   public Integer getwHeight() {
      return wHeight;
   }

   public void setwHeight(Integer wHeight) {
      this.wHeight = wHeight;
   }

   public Integer getPictureProductSx() {
      return pictureProductSx;
   }

   public void setPictureProductSx(Integer pictureProductSx) {
      this.pictureProductSx = pictureProductSx;
   }

   public Integer getPictureProductSy() {
      return pictureProductSy;
   }

   public void setPictureProductSy(Integer pictureProductSy) {
      this.pictureProductSy = pictureProductSy;
   }

   public Integer getTransparentPictureSx() {
      return transparentPictureSx;
   }

   public void setTransparentPictureSx(Integer transparentPictureSx) {
      this.transparentPictureSx = transparentPictureSx;
   }

   public Integer getTransparentPictureSy() {
      return transparentPictureSy;
   }

   public void setTransparentPictureSy(Integer transparentPictureSy) {
      this.transparentPictureSy = transparentPictureSy;
   }

   public Integer getWindowSx() {
      return windowSx;
   }

   public void setWindowSx(Integer windowSx) {
      this.windowSx = windowSx;
   }

   public Integer getWindowSy() {
      return windowSy;
   }

   public void setWindowSy(Integer windowSy) {
      this.windowSy = windowSy;
   }

   public Integer getLayerIndex() {
      return layerIndex;
   }

   public void setLayerIndex(Integer layerIndex) {
      this.layerIndex = layerIndex;
   }

   public String[] getTemplateShp() {
      return templateShp;
   }

   public void setTemplateShp(String[] templateShp) {
      this.templateShp = templateShp;
   }

   public String[] getTemplateStyle() {
      return templateStyle;
   }

   public void setTemplateStyle(String[] templateStyle) {
      this.templateStyle = templateStyle;
   }

   public String getDataIntervalStyle() {
      return dataIntervalStyle;
   }

   public void setDataIntervalStyle(String dataIntervalStyle) {
      this.dataIntervalStyle = dataIntervalStyle;
   }

   public String getShpfile() {
      return shpfile;
   }

   public void setShpfile(String shpfile) {
      this.shpfile = shpfile;
   }
}
