// Stand-in for the UE966 1D scan-engine driver (com.cydaza.ue966.UE966Device). No engine here:
// it reads what the serial stand-in delivers (TtyDevice.deliver) and keeps its settings itself.
package com.cydaza.ue966;

import com.cydaza.tty.SerialScanner;

public class UE966Device extends SerialScanner {

	public UE966Device(String ttyDevName) {
		super(ttyDevName);
	}

	/** None reported, so ScanDevice's probe does not take it for a UE966. */
	public String getSwRevision() {
		return null;
	}
}
