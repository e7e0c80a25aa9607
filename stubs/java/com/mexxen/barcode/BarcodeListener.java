/*
 * Stands in for the Mexxen scanner SDK (com.mexxen.barcode), a device API no registry serves.
 * Plain stand-in.
 */
package com.mexxen.barcode;

public interface BarcodeListener {
	void barcodeEvent(BarcodeEvent event);
}
