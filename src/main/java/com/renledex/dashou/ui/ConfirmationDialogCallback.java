/*
 * Callbacks of ConfirmationDialog, one for each way it can close.
 */
package com.renledex.dashou.ui;

/**
 * Buttons of ConfirmationDialog. cancelClick also runs when the dialog is cancelled with back.
 */
public interface ConfirmationDialogCallback {
    void onSureClick();

    void cancelClick();
}
