/*
 * Stands in for the barcode library's BarSet (org.solviro.encode), which no registry here serves:
 * a run of barcode modules, each dark (true) or light (false). Written from its caller
 * (org.solviro.paint.WidthCodedPainter).
 */
package org.solviro.encode;

public class BarSet {
	private final boolean[] bars;

	public BarSet(boolean[] bars) {
		this.bars = bars;
	}

	public int length() {
		return bars.length;
	}

	public boolean get(int index) {
		return bars[index];
	}
}
