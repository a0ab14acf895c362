package com.belmevo.bjtax.qysds.framework.Util;

import com.belmevo.bjtax.qysds.framework.document.NumberDocument;

import javax.swing.JTextField;

/**
 * Text field limited to numbers through NumberDocument, with the digit length and decimal flag
 * passed straight to it.
 */
public class NumberInput extends JTextField {
	
	public NumberInput(final int intLength, final boolean decimalFlag){
		super();
		
		NumberDocument numberDocument = new NumberDocument(intLength, decimalFlag);
		setDocument(numberDocument);
		this.setHorizontalAlignment(JTextField.RIGHT);
	}
	
}
