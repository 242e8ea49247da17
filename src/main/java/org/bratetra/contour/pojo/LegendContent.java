package org.bratetra.contour.pojo;

import java.awt.Color;
import java.awt.Font;

/**
 * One legend entry: the size and position of its symbol and the text drawn next to it.
 */
public class LegendContent {

    // 图案宽度
    private int width;
    // 图案高度
    private int height;
    // 图例文字
    private String text;
    // 文字字体
    private Font font;
    // 文字颜色
    private Color fontColor;
    // 图案左边距
    private int sx;
    // 图案与上一项的垂直间距
    private int sy;
    // 文字与图案的水平间距
    private int sx1;
    // 文字的垂直偏移
    private int sy1;
    // 是否换列，从顶部重新开始
    private boolean isBr;
    // 图例类型：0图片，1矩形，2圆角矩形
    private int type;

    /**
     * Keeps all layout values of one legend entry.
     */
    public LegendContent(int width, int height, String text, Font font, Color fontColor, int sx, int sy, int sx1,
            int sy1, boolean isBr, int type) {
        this.width = width;
        this.height = height;
        this.text = text;
        this.font = font;
        this.fontColor = fontColor;
        this.sx = sx;
        this.sy = sy;
        this.sx1 = sx1;
        this.sy1 = sy1;
        this.isBr = isBr;
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }

    public Font getFont() {
        return font;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public int getSx() {
        return sx;
    }

    public int getSy() {
        return sy;
    }

    public int getSx1() {
        return sx1;
    }

    public int getSy1() {
        return sy1;
    }

    public boolean isBr() {
        return isBr;
    }

    public int getType() {
        return type;
    }
}
