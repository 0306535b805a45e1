// Stand-in for a parsed SVGA animation (not served; a renderer): it holds nothing to draw.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
