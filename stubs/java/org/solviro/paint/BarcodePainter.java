/*
 * Stands in for the barcode library's BarcodePainter (org.solviro.paint), which no registry here
 * serves: draws bar sets into an image. Written from its implementation WidthCodedPainter.
 */
package org.solviro.paint;

import java.awt.image.BufferedImage;

import org.solviro.encode.BarSet;

public interface BarcodePainter {
	BufferedImage paint(BarSet[] barSets, int moduleWidth, int height, double ratio);
}
