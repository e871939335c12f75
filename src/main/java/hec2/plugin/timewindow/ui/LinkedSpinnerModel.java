/*
 * Number spinner model that carries over into a linked model, like a clock. Stepping past this
 * model's bound steps the linked model once and wraps this model to its opposite bound.
 */
package hec2.plugin.timewindow.ui;

import javax.swing.SpinnerModel;

import rma.swing.RmaSpinnerNumberModel;

class LinkedSpinnerModel extends RmaSpinnerNumberModel {
	SpinnerModel linkedModel = null;

	public LinkedSpinnerModel(Number value, Comparable minimum, Comparable maximum, Number stepSize) {
		super(value, minimum, maximum, stepSize);
	}

	public SpinnerModel getLinkedModel() {
		return linkedModel;
	}

	public void setLinkedModel(SpinnerModel linkedModel) {
		this.linkedModel = linkedModel;
	}
 
	public Object getNextValue() { 
		Object nextVal = super.getNextValue();
		// The wrap happens only when the linked model can itself step; otherwise null is returned
		// and neither model moves. The linked model is changed immediately by this call, while
		// this model changes only when the caller sets the returned bound.
		if (nextVal == null && linkedModel != null) {
			Object linkedVal = linkedModel.getNextValue();
			if (linkedVal != null) {
				nextVal = getMinimum();
				linkedModel.setValue(linkedVal);
			}
		}
		return nextVal;
	}

	public Object getPreviousValue() {
		Object prevVal = super.getPreviousValue();
		if (prevVal == null && linkedModel != null) {
			Object linkedVal = linkedModel.getPreviousValue();
			if (linkedVal != null) {
				prevVal = getMaximum();
				linkedModel.setValue(linkedVal);
			}
		}
		return prevVal;
	} 
	
}
