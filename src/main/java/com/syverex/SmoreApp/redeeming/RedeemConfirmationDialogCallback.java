/*
 * Receives the dialog when its confirm button is tapped, so the dialog can be closed.
 */
package com.syverex.SmoreApp.redeeming;

public interface RedeemConfirmationDialogCallback {
	public void run(RedeemConfirmationDialog dialog);
}
