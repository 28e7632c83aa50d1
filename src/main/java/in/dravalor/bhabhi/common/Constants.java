/*
 * Holds mutable static values: a dialog-showing flag and three integer identifiers.
 */
package in.dravalor.bhabhi.common;

public class Constants {
	public static boolean isDialogBoxShowing = false;
	public static int commandID = 22;
	public static int messageId = 222;
	public static int whoseTurn = 99;
}
