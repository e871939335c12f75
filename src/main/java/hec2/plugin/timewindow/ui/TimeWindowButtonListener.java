/*
 * Passes button-panel commands to the dialog. Event id 8 saves the form and clears the cancelled
 * flag, and id 4 asks whether to save. After any id, including ones not matched, the dialog is
 * hidden.
 */
package hec2.plugin.timewindow.ui;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

class TimeWindowButtonListener implements ButtonCmdPanelListener{
    final TimeWindowModifierDialog dialog;

    TimeWindowButtonListener(TimeWindowModifierDialog dialog) {
        this.dialog = dialog;
    }

    public void buttonCmdActionPerformed(ActionEvent e)
    {
        switch (e.getID())
        {
            case 8: // save the form and close
                dialog.saveForm();
                // Only the save branch clears the cancelled flag here.
                dialog.setCancelled(false);
                break;
            case 4: // close, asking whether to save
                dialog.askToSave();
                break;
            default:
        }
        dialog.setVisible(false);
    }

}
