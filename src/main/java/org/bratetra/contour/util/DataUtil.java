package org.bratetra.contour.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;

/**
 * @description 数据转换工具类
 */
public class DataUtil {

    /**
     * Reads the doubles GDAL wrote into a direct buffer. GDAL writes in the machine's native byte
     * order, so the buffer is read in that order, from position 0 over its whole capacity. The
     * caller's buffer position, limit and order are left unchanged.
     * @param buffer
     * @return 缓冲区中的全部double值
     */
    public static double[] ByteBufferToDoubleArray(ByteBuffer buffer) {
        ByteBuffer bb = buffer.duplicate();
        bb.clear();
        DoubleBuffer db = bb.order(ByteOrder.nativeOrder()).asDoubleBuffer();
        double[] result = new double[db.remaining()];
        db.get(result);
        return result;
    }

    /**
     * Fills dst row by row from src: dst[i][j] = src[i * dst[0].length + j].
     * @param src 一维数组
     * @param dst 二维数组
     */
    public static void arr1dto2d(double[] src, double[][] dst) {
        for (int i = 0; i < dst.length; i++) {
            int cols = dst[i].length;
            System.arraycopy(src, i * dst[0].length, dst[i], 0, cols);
        }
    }
}
