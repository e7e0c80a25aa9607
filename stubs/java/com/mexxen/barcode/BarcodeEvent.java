/*
 * Stands in for the Mexxen scanner SDK (com.mexxen.barcode), a device API no registry serves.
 * Plain stand-in: the event a BarcodeManager sends its listeners ("SCANNER_READ" for a scan).
 */
package com.mexxen.barcode;

public class BarcodeEvent {
	private String order;

	public BarcodeEvent(String order) {
		this.order = order;
	}

	public String getOrder() {
		return order;
	}
}
