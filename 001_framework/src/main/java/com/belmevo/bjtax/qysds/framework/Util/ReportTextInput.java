/*
 * Left-aligned text field whose content is held by a ReportTextDocument, installed in place of the
 * default document.
 */
package com.belmevo.bjtax.qysds.framework.Util;

import com.belmevo.bjtax.qysds.framework.document.ReportTextDocument;

import javax.swing.JTextField;

public class ReportTextInput extends JTextField {
	
	public ReportTextInput(){
		super();
		
		ReportTextDocument textDocument = new ReportTextDocument();
		setDocument(textDocument);
		this.setHorizontalAlignment(JTextField.LEFT);
	}
}
