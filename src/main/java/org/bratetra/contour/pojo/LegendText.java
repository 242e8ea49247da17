package org.bratetra.contour.pojo;

import java.awt.Color;
import java.awt.Font;

/**
 * A piece of legend text, such as the title, with its font, colour and position.
 */
public class LegendText {

    // 文字内容
    private String text;
    // 文字字体
    private Font font;
    // 文字颜色
    private Color color;
    // 文字的水平位置
    private int sx;
    // 文字的垂直位置
    private int sy;

    /**
     * Keeps the text and how and where it is drawn.
     */
    public LegendText(String text, Font font, Color color, int sx, int sy) {
        this.text = text;
        this.font = font;
        this.color = color;
        this.sx = sx;
        this.sy = sy;
    }

    public String getText() {
        return text;
    }

    public Font getFont() {
        return font;
    }

    public Color getColor() {
        return color;
    }

    public int getSx() {
        return sx;
    }

    public int getSy() {
        return sy;
    }
}
