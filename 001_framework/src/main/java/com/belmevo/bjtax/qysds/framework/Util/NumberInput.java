package com.belmevo.bjtax.qysds.framework.Util;

import com.belmevo.bjtax.qysds.framework.document.NumberDocument;

import javax.swing.JTextField;

/**
 * Text field limited to numbers through NumberDocument, with the digits allowed after the point
 * and whether a minus sign is allowed passed straight to it.
 */
public class NumberInput extends JTextField {
	
	public NumberInput(final int afterDot, final boolean applyMinus){
		super();
		
		NumberDocument numberDocument = new NumberDocument(afterDot, applyMinus);
		setDocument(numberDocument);
		this.setHorizontalAlignment(JTextField.RIGHT);
	}
	
}
