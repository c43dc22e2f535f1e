/*
 * Actions a dialog button runs when the user cancels or confirms.
 */
package app.prinetix;

public interface DialogCallbacks {
    void onCancel();

    void onConfirm();
}
