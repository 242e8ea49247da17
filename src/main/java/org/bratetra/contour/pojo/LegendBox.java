package org.bratetra.contour.pojo;

import java.awt.Color;
import java.awt.Stroke;

/**
 * The frame of the legend area: its size, outline, background and offset in the image.
 */
public class LegendBox {

    // 图例框宽度
    private int width;
    // 图例框高度
    private int height;
    // 外框线条样式，为null时不画外框
    private Stroke stroke;
    // 外框线条颜色
    private Color strokeColor;
    // 背景颜色，为null时背景透明
    private Color backgroundColor;
    // 图例框的水平偏移
    private int sx;
    // 图例框的垂直偏移
    private int sy;

    /**
     * Keeps the size, style and offset of the legend frame.
     */
    public LegendBox(int width, int height, Stroke stroke, Color strokeColor, Color backgroundColor, int sx, int sy) {
        this.width = width;
        this.height = height;
        this.stroke = stroke;
        this.strokeColor = strokeColor;
        this.backgroundColor = backgroundColor;
        this.sx = sx;
        this.sy = sy;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public int getSx() {
        return sx;
    }

    public int getSy() {
        return sy;
    }
}
