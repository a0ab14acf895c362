/*
 * Swing text model that rejects any insert containing a listed control character and leaves the
 * text unchanged. The list is built once in the constructor from a constant. Each insert checks
 * every typed or pasted character against it before the string is handed to PlainDocument.
 */
package com.belmevo.bjtax.qysds.framework.document;

import com.belmevo.bjtax.qysds.framework.Constant;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;

import java.util.ArrayList;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 报表文本框的键入限制
 */
public class ReportTextDocument extends PlainDocument {
    /**
     * Replaced in the constructor; each String entry is compared with a single character, so only
     * one-character entries can ever match.
     */
    private ArrayList spicialCharList = new ArrayList();

    public ReportTextDocument() {
        spicialCharList = CommonUtil.stringToList(Constant.QYSDS_CONTROL_CHAR_FOR_JAVA, "=");
    }

    public void insertString(int offs, String str, AttributeSet a) throws
            BadLocationException {
        if (str == null) {
            return;
        }
        // 本次输入的字符
        char[] tmp = str.toCharArray();
        String strOld = getText(0, getLength());
        for (int i = 0; i < tmp.length; i++) {
            for (int index = 0; index < spicialCharList.size(); index++) {
                String spicialChar = (String) spicialCharList.get(index);
                // One forbidden character rejects the whole inserted string, not only that
                // character; for example, pasting "a=b" inserts nothing if "=" is listed.
                if ((String.valueOf(tmp[i])).equals(spicialChar)) {
                    return;
                }
            }

        }

        String addString = strOld.substring(0, offs) + str +
                           strOld.substring(offs);
        // This is true only when the document and str are both empty, and such inserts are
        // dropped.
        if (addString.length() == 0) {
            return;
        }

        super.insertString(offs, str, a);
    }

}
