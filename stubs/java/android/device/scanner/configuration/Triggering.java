/*
 * Stands in for the Urovo scanner SDK's trigger modes (android.device.scanner.configuration), a
 * device API no registry serves. Plain stand-in.
 */
package android.device.scanner.configuration;

public enum Triggering {
	HOST
}
