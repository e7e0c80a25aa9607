/*
 * Turns a sequence of bar sets into an RGB image, one module-wide full-height column per bit:
 * black for a set bit, white otherwise. Ten white modules of margin sit on each side. The painter
 * is shared as a single instance, created on demand by getInstance.
 */
package org.solviro.paint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.solviro.encode.BarSet;

public class WidthCodedPainter implements BarcodePainter {
  private static BarcodePainter instance;

  private WidthCodedPainter() {
  }

  public static BarcodePainter getInstance() {
    // Created on the first call and returned unchanged on every later call.
    if (WidthCodedPainter.instance == null) WidthCodedPainter.instance = new WidthCodedPainter();
    return WidthCodedPainter.instance;
  }

  @Override
  public BufferedImage paint(BarSet[] barSets, int moduleWidth, int height, double ratio) {
    // The total bit count across all sets fixes the image width. For example, two sets of 11 bits
    // at module width 2 give 22*2 + 2*20 = 84 pixels.
    int barLength = 0;
    for (int i = 0; i < barSets.length; i++) {
      barLength += barSets[i].length();
    }
    // ten modules of quiet zone on each side
    int width = barLength * moduleWidth + moduleWidth * 20;

    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2d = image.createGraphics();
    g2d.setBackground(Color.WHITE);
    g2d.clearRect(0, 0, width, height);
    int barWidth = moduleWidth;
    // Drawing starts after the ten-module left margin, so the last column ends exactly ten modules
    // before the right edge.
    int xpos = barWidth * 10;
    for (int i = 0; i < barSets.length; i++) {
      for (int b = 0; b < barSets[i].length(); b++) {
        if (barSets[i].get(b)) {
          g2d.setColor(Color.BLACK);
        } else {
          // Clear bits are painted white explicitly, which matches the cleared background.
          g2d.setColor(Color.WHITE);
        }
        g2d.fillRect(xpos, 0, barWidth, height);
        xpos += barWidth;
      }
    }
    return image;
  }
}
