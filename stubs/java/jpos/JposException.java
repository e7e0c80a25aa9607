// Stand-in for the JavaPOS exception (jpos.JposException) that POSPrinter declares.
package jpos;

public class JposException extends Exception {
}
