/*
 * Draws text, legends and merged images with Java2D for map products. The text helpers place a
 * string relative to one of the four image corners, using the FontMetrics width to right-align,
 * and calTextCenter gives the x at which a string is centred. Each of the four legend methods
 * paints a legend into its own transparent ARGB image through the private box, title and content
 * steps, in that order. It then copies the result onto the target at an offset measured from the
 * matching corner. saveMergeImage reads two image files, draws the first over the second and
 * writes the result as PNG.
 */
package org.bratetra.contour.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.bratetra.contour.pojo.LegendBox;
import org.bratetra.contour.pojo.LegendContent;
import org.bratetra.contour.pojo.LegendImageContent;
import org.bratetra.contour.pojo.LegendShapeContent;
import org.bratetra.contour.pojo.LegendText;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 图片工具类 - 2 
 */
public abstract class GraphicsUtil {

    /**
     * The logger is used only to record legend images that could not be read.
     */
    private final static Logger logger = LoggerFactory.getLogger(GraphicsUtil.class);

    /**
     * @level 1 左上
     * @function 绘制文字(左)
     * @param graphics2d
     * @param text
     * @param font
     * @param c
     * @param x
     * @param y
     */
    public static void drawTextLeftTop(Graphics2D graphics2d, String text, Font font, Color c, int x, int y) {
        // As with every drawString here, y is the text baseline, so text placed at y 0 extends
        // above the top of the image.
        graphics2d.setFont(font);
        graphics2d.setColor(c);
        graphics2d.drawString(text, x, y);
    }

    /**
     * @level 2 右上
     * @function 绘制文字(右对齐)
     * @param graphics2d
     * @param text
     * @param font
     * @param c
     * @param x
     * @param y
     * @param imgWidth 图片base的宽度
     */
    public static void drawTextRightTop(Graphics2D graphics2d, String text, Font font, Color c, int x, int y, int imgWidth) {
        graphics2d.setFont(font);
        graphics2d.setColor(c);
        FontMetrics textFm = graphics2d.getFontMetrics(font);
        int textWidth = textFm.stringWidth(text);
        // x is a margin from the right edge: with imgWidth 800, a text 120 pixels wide and x 10,
        // drawing starts at 670 and ends 10 pixels short of the edge.
        graphics2d.drawString(text, imgWidth - textWidth - x, y);
    }

    /**
     * @level 3 左下
     * @function 绘制文字(底部对齐)
     * @param graphics2d
     * @param text
     * @param font
     * @param c
     * @param x
     * @param y
     * @param imgHeight 图片base的高度
     */
    public static void drawTextLeftBottom(Graphics2D graphics2d, String text, Font font, Color c, int x, int y, int imgHeight) {
        graphics2d.setFont(font);
        graphics2d.setColor(c);
        // y is measured upward from the bottom: with imgHeight 600 and y 20 the baseline lies at
        // 580, and descenders fall below it.
        graphics2d.drawString(text, x, imgHeight - y);
    }

    /**
     * @level 4 右下
     * @function 绘制文字(底部右侧对齐)
     * @param graphics2d
     * @param text
     * @param font
     * @param c
     * @param x
     * @param y
     * @param imgWidth 图片base的宽度
     * @param imgHeight 图片base的高度
     */
    public static void drawTextRightBottom(Graphics2D graphics2d, String text, Font font, Color c, int x, int y, int imgWidth, int imgHeight) {
        graphics2d.setFont(font);
        graphics2d.setColor(c);
        FontMetrics textFm = graphics2d.getFontMetrics(font);
        int textWidth = textFm.stringWidth(text);
        // Both mirrorings are combined: x is the right margin after subtracting the string width,
        // and y is the baseline's distance above the bottom edge.
        graphics2d.drawString(text, imgWidth - textWidth - x, imgHeight - y);
    }

    /**
     * @function 计算文本的起始部分
     * @param graphics2d
     * @param text
     * @param font
     * @param imgWidth
     * @return
     */
    public static int calTextCenter(Graphics2D graphics2d, String text, Font font, int imgWidth) {
        FontMetrics textFm = graphics2d.getFontMetrics(font);
        int textWidth = textFm.stringWidth(text);
        // Integer division truncates, so a width of 800 and a text of 121 pixels give 339; a text
        // wider than imgWidth yields a negative start.
        return (imgWidth - textWidth) / 2;
    }


    /**
     * @level 5 左上
     * @param graphics2d
     * @param box
     * @param title
     * @param list
     */
    public static void drawLegend1LeftTop(Graphics2D graphics2d, LegendBox box, LegendText title, List<LegendContent> list) {
        // The legend is built in a separate ARGB image so that areas the box background does not
        // fill stay transparent when it is composited. Every coordinate in the legend steps is
        // then relative to the box's own top-left corner.
        BufferedImage image = new BufferedImage(box.getWidth(), box.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D legendGraphics2d = (Graphics2D) image.getGraphics();
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // Order matters: the background goes first, then the title, then the items, each painting
        // over what came before, and the title's height offsets every item.
        drawLegend1Box(legendGraphics2d, box);
        int titleHeight = drawLegend1Title(legendGraphics2d, title);
        drawLegend1Content(legendGraphics2d, titleHeight, list);
        legendGraphics2d.dispose();
        // The finished image is placed with its top-left corner at (sx, sy) of the target, at its
        // own size.
        graphics2d.drawImage(image, box.getSx(), box.getSy(), box.getWidth(), box.getHeight(), null);
    }

    /**
     * @level 6 右上
     * @param graphics2d
     * @param imgWidth
     * @param box
     * @param title
     * @param list
     */
    public static void drawLegend1RightTop(Graphics2D graphics2d, int imgWidth, LegendBox box, LegendText title, List<LegendContent> list) {
        BufferedImage image = new BufferedImage(box.getWidth(), box.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D legendGraphics2d = (Graphics2D) image.getGraphics();
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        drawLegend1Box(legendGraphics2d, box);
        int titleHeight = drawLegend1Title(legendGraphics2d, title);
        drawLegend1Content(legendGraphics2d, titleHeight, list);
        legendGraphics2d.dispose();
        // sx is a margin from the right edge: with imgWidth 1000, box width 200 and sx 10, the
        // legend is drawn at x 790.
        graphics2d.drawImage(image, imgWidth - box.getWidth() - box.getSx(), box.getSy(), box.getWidth(), box.getHeight(), null);
    }

    /**
     * @level 7 左下
     * @param graphics2d
     * @param imgHeight
     * @param box
     * @param title
     * @param list
     */
    public static void drawLegend1LeftBottom(Graphics2D graphics2d, int imgHeight, LegendBox box, LegendText title, List<LegendContent> list) {
        BufferedImage image = new BufferedImage(box.getWidth(), box.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D legendGraphics2d = (Graphics2D) image.getGraphics();
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        drawLegend1Box(legendGraphics2d, box);
        int titleHeight = drawLegend1Title(legendGraphics2d, title);
        drawLegend1Content(legendGraphics2d, titleHeight, list);
        legendGraphics2d.dispose();
        // sy is a margin from the bottom: with imgHeight 800, box height 300 and sy 20, the
        // legend's top lies at 480.
        graphics2d.drawImage(image, box.getSx(), imgHeight - box.getHeight() - box.getSy(), box.getWidth(), box.getHeight(), null);
    }

    /**
     * @level 8 右下 
     * @param graphics2d
     * @param imgWidth
     * @param imgHeight
     * @param box
     * @param title
     * @param list
     */
    public static void drawLegend1RightBottom(Graphics2D graphics2d, int imgWidth, int imgHeight, LegendBox box, LegendText title, List<LegendContent> list) {
        BufferedImage image = new BufferedImage(box.getWidth(), box.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D legendGraphics2d = (Graphics2D) image.getGraphics();
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        legendGraphics2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        drawLegend1Box(legendGraphics2d, box);
        int titleHeight = drawLegend1Title(legendGraphics2d, title);
        drawLegend1Content(legendGraphics2d, titleHeight, list);
        legendGraphics2d.dispose();
        // Both offsets are mirrored, so (sx, sy) is the gap between the legend's bottom-right
        // corner and the target's bottom-right corner.
        graphics2d.drawImage(image, imgWidth - box.getWidth() - box.getSx(), imgHeight - box.getHeight() - box.getSy(), box.getWidth(), box.getHeight(), null);

    }

    /**
     * @function 绘制图例框/图例区
     * @description 背景填充 + 外框
     * @param graphics2d
     * @param box
     */
    private static void drawLegend1Box(Graphics2D graphics2d, LegendBox box) {
        //矩形框-颜色填充
        if (box.getBackgroundColor() != null) {
            // A null background leaves the box transparent.
            graphics2d.setColor(box.getBackgroundColor());
            graphics2d.fillRect(0, 0, box.getWidth(), box.getHeight());
        }
        //矩形框-线条样式和颜色-外框
        if (box.getStroke() != null) {
            graphics2d.setStroke(box.getStroke()); //划线样式
            graphics2d.setColor(box.getStrokeColor());
            // drawRect covers width + 1 by height + 1 pixels, so subtracting 1 keeps the right and
            // bottom lines inside the image; with no stroke set, the outline is skipped and the
            // stroke colour is never read.
            graphics2d.drawRect(0, 0, box.getWidth() - 1, box.getHeight() - 1);
        }
    }

    /**
     * @function 绘制图例框-文字标题
     * @param graphics2d
     * @param title
     * @return 标题占用的高度, 无标题时为0
     */
    private static int drawLegend1Title(Graphics2D graphics2d, LegendText title) {
        // The baseline goes one font height below title.getSy(), so getSy() acts as the top margin
        // of the title line. The same sum is returned, and drawLegend1Content uses it as the y
        // offset below which every item is drawn; a null title returns 0, so items start at the
        // box's top.
        if (title != null) {
            graphics2d.setFont(title.getFont());
            graphics2d.setColor(title.getColor());
            FontMetrics textFm = graphics2d.getFontMetrics(title.getFont());
            graphics2d.drawString(title.getText(), title.getSx(), title.getSy() + textFm.getHeight());
            return title.getSy() + textFm.getHeight();
        }
        return 0;
    }

    /**
     * @function 绘制图例框和区-图片颜色
     * @param graphics2d
     * @param titleHeight 标题的高度
     * @param list
     */
    private static void drawLegend1Content(Graphics2D graphics2d, int titleHeight, List<LegendContent> list) {
        // height sums the getSy() gaps of items placed since the last break, and index counts
        // those items; each item's top is getSy() + height + getHeight() * index + titleHeight.
        // With every item 20 high, a gap of 5 and a title offset of 30, the first item spans 35 to
        // 55 and the second 60 to 80.
        int height = 0;         //换行离顶部高度
        int index = 0;          //当前换行之后的第几个元素
        for (int i = 0; i < list.size(); i++) {
            int type = list.get(i).getType();
            // A break resets both counters before the item is placed, so that item starts again
            // directly under the title, which lets an item with a larger getSx() begin a new
            // column.
            if (list.get(i).isBr()) {
                height = 0;
                index = 0;
            }
            // Type 0 items are cast to LegendImageContent, and types 1 and 2 to
            // LegendShapeContent, so the cast fails if getType() disagrees with the item's class.
            // Any other type is skipped and does not move later items.
            if (type == 0) {                         //a.图片
                LegendImageContent lc = (LegendImageContent)list.get(i);
                BufferedImage image = null;
                try {
                    image = ImageIO.read(new File(lc.getImgPath()));
                } catch (IOException e) {
                    // A failed read is logged and the method goes on, so the item's text is still
                    // drawn and later items keep their places.
                    logger.error(e.getMessage(), e);
                }
                //1.图片绘制, 先绘制图片, 再绘制文字
                graphics2d.drawImage(image, lc.getSx(), lc.getSy() + height + lc.getHeight() * index + titleHeight, lc.getWidth(), lc.getHeight(), null);
                //2.文字绘制, 与图案同一行显示
                graphics2d.setColor(lc.getFontColor());
                graphics2d.setFont(lc.getFont());
                FontMetrics textFm = graphics2d.getFontMetrics(lc.getFont());
                // The text starts getSx1() pixels right of the picture. Its baseline is getSy1()
                // plus one font height below a row top that leaves out this item's own getSy(), so
                // getSy1() alone sets the text's vertical place within the row.
                graphics2d.drawString(lc.getText(), lc.getSx() + lc.getWidth() + lc.getSx1(), height + lc.getHeight() * index + lc.getSy1() + titleHeight + textFm.getHeight());
                //3.
                height += lc.getSy();
                index++;
            } else if (type == 1) {                 //b.美术色块-矩形
                LegendShapeContent lc = (LegendShapeContent)list.get(i);
                //1.填充颜色
                graphics2d.setColor(lc.getColor());
                graphics2d.fillRect(lc.getSx(), lc.getSy() + height + lc.getHeight() * index + titleHeight, lc.getWidth(), lc.getHeight());
                //2.描线
                graphics2d.setStroke(lc.getStroke()); //划线样式
                graphics2d.setColor(lc.getStrokeColor());
                // The outline is drawn over the fill at the same size, so it reaches one pixel
                // further right and down than the filled area.
                graphics2d.drawRect(lc.getSx(), lc.getSy() + height + lc.getHeight() * index + titleHeight, lc.getWidth(), lc.getHeight());
                //3.文字绘制, 与图案同一行显示
                graphics2d.setColor(lc.getFontColor());
                graphics2d.setFont(lc.getFont());
                FontMetrics textFm = graphics2d.getFontMetrics(lc.getFont());
                graphics2d.drawString(lc.getText(), lc.getSx() + lc.getWidth() + lc.getSx1(), height + lc.getHeight() * index + lc.getSy1() + titleHeight + textFm.getHeight());
                //4.
                height += lc.getSy();
                index++;
            } else if (type == 2) {             //c.美术色块-圆角矩形 
                LegendShapeContent lc = (LegendShapeContent)list.get(i);
                //1.填充颜色
                graphics2d.setColor(lc.getColor());
                // The arc width and height equal the item's full size, so the corners merge into
                // an oval inscribed in the item's rectangle.
                graphics2d.fillRoundRect(lc.getSx(), lc.getSy() + height + lc.getHeight() * index + titleHeight, lc.getWidth(), lc.getHeight(), lc.getWidth(), lc.getHeight());
                //2.描线
                graphics2d.setStroke(lc.getStroke()); //划线样式
                graphics2d.setColor(lc.getStrokeColor());
                graphics2d.drawRoundRect(lc.getSx(), lc.getSy() + height + lc.getHeight() * index + titleHeight, lc.getWidth(), lc.getHeight(), lc.getWidth(), lc.getHeight()); //划线框
                //3.文字绘制, 与图案同一行显示
                graphics2d.setColor(lc.getFontColor());
                graphics2d.setFont(lc.getFont());
                FontMetrics textFm = graphics2d.getFontMetrics(lc.getFont());
                graphics2d.drawString(lc.getText(), lc.getSx() + lc.getWidth() + lc.getSx1(), height + lc.getHeight() * index + lc.getSy1() + titleHeight + textFm.getHeight());
                //4.
                height += lc.getSy();
                index++;
            }
        }
    }


    /**
     * @function 合并图片
     * @description 
     * @param path1
     * @param path2
     * @param newPath
     */
    public static void saveMergeImage (String path1, String path2, String newPath) {
        try {
            // Read and write failures are rethrown unchecked, so callers learn that nothing was
            // written.
            writeImageToLocal(newPath, mergeImage(getImageFromLocal(path1), getImageFromLocal(path2)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    //读取图片
    private static BufferedImage getImageFromLocal(String path) throws IOException {
        // ImageIO.read returns null, rather than throwing, when no installed reader recognises the
        // file.
        return ImageIO.read(new File(path));
    }

    //创建新图片
    private static void writeImageToLocal(String newPath, BufferedImage img) throws IOException {
        // Writing is skipped, with no error, when newPath is null or empty or when there is no
        // image.
        if (!StringUtils.isEmpty(newPath) && img != null) {
            ImageIO.write(img, "png", new File(newPath));
        }
    }

    //合并图片
    private static BufferedImage mergeImage(BufferedImage img1, BufferedImage img2) {
        // If either image is missing, nothing is drawn and img2 is returned as it is, so a missing
        // first image writes the second image unchanged.
        if (img1 != null && img2 != null) {
            int width = img1.getWidth();
            int height = img1.getHeight();
            Graphics2D graphics2D = img2.createGraphics();      //在图2上绘制图1
            // Image 1 is drawn at its own size with its top-left corner 20 pixels right of and
            // below image 2's corner; any part beyond image 2's bounds is clipped, and img2 itself
            // is modified.
            graphics2D.drawImage(img1, 20, 20, width, height, null);
            graphics2D.dispose();
        }
        return img2;
    }
}
