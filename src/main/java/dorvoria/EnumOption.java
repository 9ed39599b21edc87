/*
 * Each constant's name is also its key in the saved options file.
 */
package dorvoria;

public enum EnumOption {
	BIGGER, SCAN, FILTERED, HIDDEN, POSITION, VIEW
}
