package org.bratetra.contour.pojo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

/**
 * A legend entry drawn as a filled and outlined shape next to its text.
 */
public class LegendShapeContent extends LegendContent {

    // 图案填充颜色
    private Color color;
    // 图案外框线条样式
    private Stroke stroke;
    // 图案外框线条颜色
    private Color strokeColor;

    /**
     * All layout arguments go to LegendContent; only the shape colours and stroke are kept here.
     */
    public LegendShapeContent(int width, int height, String text, Font font, Color fontColor, int sx, int sy, int sx1,
            int sy1, boolean isBr, int type, Color color, Stroke stroke, Color strokeColor) {
        super(width, height, text, font, fontColor, sx, sy, sx1, sy1, isBr, type);
        this.color = color;
        this.stroke = stroke;
        this.strokeColor = strokeColor;
    }

    public Color getColor() {
        return color;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }
}
