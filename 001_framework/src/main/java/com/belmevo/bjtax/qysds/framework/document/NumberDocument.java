package com.belmevo.bjtax.qysds.framework.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 数字型文档
 */
public class NumberDocument extends PlainDocument {
    /**
     * Digits allowed after the point: -1 means no limit, 0 forbids a point, and n allows up to n
     * digits.
     */
    private int afterDot = -1;

    // 是否使用负量
    private boolean applyMinus;

    /**
     * 构造函数
     *
     * @param afterDot 小数点后位数
     */
    public NumberDocument(int afterDot, boolean applyMinus) {
        this.afterDot = afterDot;

        this.applyMinus = applyMinus;
    }

    /**
     * If any typed character is rejected, the whole insertion is dropped without notice; nothing
     * is partly inserted.
     */
    public void insertString(int offs, String str, AttributeSet a) throws
            BadLocationException {
        if (str == null) {
            return;
        }
        // 本次输入的字符
        char[] tmp = str.toCharArray();

        String strOld = getText(0, getLength());
        for (int i = 0; i < tmp.length; i++) {
            if (tmp[i] == '.') { // 小数点
                if (strOld.indexOf(".") >= 0) {
                    return;
                }

                // A point typed first gains a leading zero, so ".5" is stored as "0.5".
                if (offs == 0 && i == 0) { // 第一个字符是.，则第一个字符是0
                    str = "0" + str;
                }
            } else if (applyMinus == false && (tmp[i] == '-')) { // 负号
                return;
            } else if (tmp[i] == '-' && offs != 0) { // 负号
                return;
            } else if (!(Character.isDigit(tmp[i]) ||
                         ((tmp[i] == '-'))) // 数字或负号
                ) {
                return;
            }
        }

        String addString = strOld.substring(0, offs) + str +
                strOld.substring(offs);
        if (addString.length() == 0) {
            return;
        } else if (addString.equals("-")) {
            super.insertString(offs, str, a);
            return;
        } else {
            // This checks the result only. A string that does not parse, such as "-.", is rejected.
            try {
                Double.parseDouble(addString);
            } catch (NumberFormatException e) {
                return;
            }
        }

        int dotPos = addString.indexOf(".");
        String afterDotStr = "";
        if (afterDot > -1) { // 小数点后有位数限制
            // With afterDot 2, "3.14" is accepted and "3.141" is rejected.
            if ((afterDot <= 0) && dotPos >= 0) { // 不允许有小数点后数据
                return;
            } else if (dotPos >= 0) {
                afterDotStr = addString.substring(dotPos + 1, addString.length());
                if (afterDotStr.length() > afterDot) { // 小数点后的位数过多
                    return;
                }
            }
        }

        // Drops a leading zero: when "0" is followed by "5", giving "05", the 0 is replaced and
        // the field reads "5"; a 0 typed in front of a digit is not inserted.
        if (addString.length() == 2) { // 结果只有两个字符
            if (addString.startsWith("0") &&
                !addString.substring(1, 2).equals(".")) { // 去掉前导0
                if (offs > 0) {
                    super.replace(0, 1, str, a);
                }
            } else {
                super.insertString(offs, str, a);
            }
        } else {
            super.insertString(offs, str, a);
        }
    }
}
