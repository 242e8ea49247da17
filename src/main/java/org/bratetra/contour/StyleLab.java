package org.bratetra.contour;

import java.io.File;

import org.geotools.data.FeatureSource;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.Style;
import org.geotools.xml.styling.SLDParser;

/**
 * 根据SLD文件创建图层样式
 */
public class StyleLab {

    /**
     * Returns the first style of the SLD file; fs is the layer the style will draw.
     */
    public Style createStyle(File sld, FeatureSource fs) throws Exception {
        SLDParser parser = new SLDParser(CommonFactoryFinder.getStyleFactory(), sld.toURI().toURL());
        return parser.readXML()[0];
    }
}
