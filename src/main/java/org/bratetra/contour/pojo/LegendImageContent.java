/*
 * Legend entry that adds an image path to the size, text, font, colour, position and flag values
 * it passes unchanged to LegendContent.
 */
package org.bratetra.contour.pojo;

import java.awt.Color;
import java.awt.Font;

public class LegendImageContent extends LegendContent{

	/*
	 * String imgPath：legend的图片所在路径
	 */
	private String imgPath;

	public LegendImageContent(int width, int height, String text, Font font, Color fontColor, int sx, int sy, int sx1,
			int sy1, boolean isBr, int type,String imgPath) {
		super(width, height, text, font, fontColor, sx, sy, sx1, sy1, isBr, type);
		this.imgPath = imgPath;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	
}
