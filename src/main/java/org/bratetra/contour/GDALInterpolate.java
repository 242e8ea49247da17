/*
 * Interpolates scattered points onto a regular xsize by ysize grid over the given extent with
 * GDAL's grid creation, fills a direct byte buffer, and unpacks that buffer into a two-dimensional
 * double array.
 */
package org.bratetra.contour;

import java.nio.ByteBuffer;

import org.gdal.gdal.gdal;
import org.gdal.gdalconst.gdalconstConstants;
import org.bratetra.contour.util.DataUtil;

/**
 * 使用gdal做插值算法
 * 生成的栅格大小与结果保持一致
 */
public class GDALInterpolate {

    public static double[][] interpolation(String algorithmOptions, double[][] points, double minX, double minY, double maxX, double maxY, int xsize, int ysize) {
        gdal.AllRegister();
        int type = gdalconstConstants.GDT_Float64;//这里必须是Float64
        // The type size is in bits, so a 100 by 50 grid needs 100*50*64/8 = 40000 bytes.
        int bufSize = xsize * ysize * gdal.GetDataTypeSize(type) / 8;// 内存分配
        ByteBuffer result = ByteBuffer.allocateDirect(bufSize);

        gdal.GridCreate(algorithmOptions, points,
                minX, maxX, minY, maxY, // 左边界，右边界，下边界，上边界
                xsize, ysize, // 图像大小
                type, result);

        double[] arr_result = DataUtil.ByteBufferToDoubleArray(result);

        double[][] data = new double[ysize][xsize];
        DataUtil.arr1dto2d(arr_result, data);
        return data;
    }
}
