/*
 * Builds a Swing login panel and, on request, a modal registration dialog, and sends every key
 * press and button click in both to one listener made for this panel. initView creates the form
 * and the listener before laying out the widgets, because jbInit registers that listener on each
 * field and button. The listener tells buttons apart by the action command strings from
 * MainConstant. The getters hand out the text fields themselves so that code holding the panel can
 * read what was typed.
 */
package com.belmevo.creports.client.localLogin.ui;

import com.belmevo.bjtax.qysds.framework.base.BaseFrame;
import com.belmevo.bjtax.qysds.framework.base.BasePanel;
import com.belmevo.creports.client.localLogin.controller.LocalLoginListener;
import com.belmevo.creports.client.localLogin.form.LocalLoginForm;
import com.belmevo.creports.client.main.MainConstant;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LocalLoginPanel extends BasePanel {

	/**
	 * Created once in initView and passed to the listener; a later initView call keeps the same
	 * form.
	 */
	private LocalLoginForm form;

	/**
	 * Assigned each time createRegDialog runs and before the dialog is shown, so getRegDiailog
	 * returns the open dialog while it is modal; after it closes, the field still refers to the
	 * disposed dialog.
	 */
	private JDialog regDialog;

	private JTextField username = new JTextField(14);

	private JPasswordField userpass = new JPasswordField(14);

	/**
	 * The three registration fields last as long as the panel and are reused by every dialog;
	 * nothing in this class clears them, so text from an earlier dialog is still in them.
	 */
	private JTextField regusername = new JTextField(14);

	private JPasswordField reguserpass1 = new JPasswordField(14);

	private JPasswordField reguserpass2 = new JPasswordField(14);

	private JButton confirm = new JButton("确定");

	private JButton quash = new JButton("取消");

	private JButton reg = new JButton("注册新用户");

	/**
	 * Used only to read the action command constants, which are static, so any instance gives the
	 * same values.
	 */
	private MainConstant constant = new MainConstant();

	public LocalLoginPanel(BaseFrame mainFrame) {
		// mainFrame and listener are inherited from BasePanel; mainFrame is stored here because
		// createRegDialog later uses it as the owner of the dialog.
		this.mainFrame = mainFrame;
		this.initView();
	}

	public void initView() {
		if (this.form == null) {
			form = new LocalLoginForm();
		}
		// The listener must exist before jbInit, which adds it to every field and button; a second
		// initView call keeps the existing listener and form.
		if (this.listener == null) {
			listener = new com.belmevo.creports.client.localLogin.controller.LocalLoginListener(this,
					this.form);
		}
		// A failure while laying out is only printed, which can leave the panel partly built.
		try {
			this.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		JPanel p1 = new JPanel();
		p1.setLayout(new FlowLayout(FlowLayout.CENTER));
		JLabel l1 = new JLabel("用户名:");
		l1.setFont(new Font("宋体", Font.PLAIN, 13));
		p1.add(l1);
		username.addKeyListener(listener);
		username.setFont(new Font("宋体", Font.PLAIN, 13));
		p1.add(username);

		JPanel p2 = new JPanel();
		p2.setLayout(new FlowLayout(FlowLayout.CENTER));
		JLabel l2 = new JLabel("密  码:");
		l2.setFont(new Font("宋体", Font.PLAIN, 13));
		p2.add(l2);
		userpass.addKeyListener(listener);
		userpass.setFont(new Font("宋体", Font.PLAIN, 13));
		p2.add(userpass);

		JPanel p3 = new JPanel();
		p3.setLayout(new FlowLayout(FlowLayout.CENTER));
		// All three buttons share one listener, which can tell them apart only by these command
		// strings.
		confirm.setActionCommand(constant.LOCAL_LOGIN_TYPE_LOGIN);
		confirm.addActionListener(listener);
		confirm.setFont(new Font("宋体", Font.PLAIN, 12));
		p3.add(confirm);
		reg.setActionCommand(constant.LOCAL_LOGIN_TYPE_REG);
		reg.setFont(new Font("宋体", Font.PLAIN, 12));
		reg.addActionListener(listener);
		p3.add(reg);
		quash.setActionCommand(constant.LOCAL_LOGIN_TYPE_LOGINOUT);
		quash.addActionListener(listener);
		quash.setFont(new Font("宋体", Font.PLAIN, 12));
		p3.add(quash);

		// The rows stack as north, center and south: name field, then password field, then the
		// button row.
		this.setLayout(new BorderLayout());
		this.add(p1, BorderLayout.NORTH);
		this.add(p2, BorderLayout.CENTER);
		this.add(p3, BorderLayout.SOUTH);
	}

	/**
	 * Each call builds a new modal dialog but reuses the same three text fields; the listener is
	 * taken off them before it is added again, so each key press reaches it once.
	 */
	public void createRegDialog() {
		regDialog = new JDialog(this.mainFrame, "本地用户信息注册", true);
		JPanel p1 = new JPanel();
		p1.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 10));
		p1.add(createLabell("用 户 名:"));
		regusername.removeKeyListener(listener);
		regusername.addKeyListener(listener);
		regusername.setFont(new Font("宋体", Font.PLAIN, 13));
		p1.add(regusername);
		p1.add(createLabell("*", Color.red));
		JPanel p2 = new JPanel();
		p2.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 10));
		p2.add(createLabell("密    码:"));
		reguserpass1.removeKeyListener(listener);
		reguserpass1.addKeyListener(listener);
		reguserpass1.setFont(new Font("宋体", Font.PLAIN, 13));
		p2.add(reguserpass1);
		p2.add(createLabell("*", Color.red));
		JPanel p21 = new JPanel();
		// A vertical gap of -2, against the 10-pixel gaps of the field rows, makes the password
		// rule sit tighter between its neighbours.
		p21.setLayout(new FlowLayout(FlowLayout.CENTER, 0, -2));
		p21.add(createLabell("(密码必须为8位数字和字符的组合)", Color.red));
		JPanel p3 = new JPanel();
		p3.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 10));
		p3.add(createLabell("密码确认:"));
		reguserpass2.removeKeyListener(listener);
		reguserpass2.addKeyListener(listener);
		reguserpass2.setFont(new Font("宋体", Font.PLAIN, 13));
		p3.add(reguserpass2);
		p3.add(createLabell("*", Color.red));
		JPanel p4 = new JPanel();
		p4.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 4));
		// These local buttons hide the panel fields of the same names; they are new on each call,
		// so each one gets the listener exactly once.
		JButton confirm = new JButton("确认");
		confirm.setFont(new Font("宋体", Font.PLAIN, 12));
		confirm.setActionCommand(constant.LOCAL_REG_TYPE_CONFIRM);
		confirm.addActionListener(listener);
		JButton quash = new JButton("取消");
		quash.setFont(new Font("宋体", Font.PLAIN, 12));
		quash.setActionCommand(constant.LOCAL_REG_TYPE_QUIT);
		quash.addActionListener(listener);
		p4.add(confirm);
		p4.add(quash);
		JPanel p5 = new JPanel();
		JLabel info = createLabell("* 号为必填项", Color.red);
		info.setFont(new Font("宋体", Font.PLAIN, 14));
		p5.add(info);
		JPanel p = new JPanel();
		// Rows stack top to bottom in the order added: the required-field note, the three inputs,
		// the password rule, then the buttons.
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		p.add(p5);
		p.add(p1);
		p.add(p2);
		p.add(p3);
		p.add(p21);
		p.add(p4);
		regDialog.getContentPane().add(p);
		regDialog.setSize(300, 250);
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		// Centers the dialog on the screen; on a 1024x768 screen it lands at ((1024-300)/2,
		// (768-250)/2) = (362, 259).
		regDialog.setLocation((screenSize.width - regDialog.getWidth()) / 2,
				(screenSize.height - regDialog.getHeight()) / 2);
		regDialog.setResizable(false);
		// The dialog is modal, so show() blocks here until it is hidden; only then does the next
		// line run and dispose of it.
		regDialog.show();
		regDialog.dispose();
	}

	private JLabel createLabell(String value) {
		JLabel l = new JLabel(value);

		l.setFont(new Font("宋体", Font.PLAIN, 13));
		return l;
	}

	/**
	 * Uses the same 13-point font as the one-argument form and only changes the text color.
	 */
	private JLabel createLabell(String value, Color c) {
		JLabel l = createLabell(value);
		l.setForeground(c);
		return l;
	}

	/**
	 * The getters return the live widgets themselves, not copies, so any text the listener reads
	 * is what is currently in the field.
	 */
	public JTextField getNameField() {
		return username;
	}

	public JPasswordField getPassField() {
		return userpass;
	}

	public JTextField getRegNameField() {
		return regusername;
	}

	public JPasswordField getRegPassInputField() {
		return reguserpass1;
	}

	public JPasswordField getRegPassConfirmField() {
		return reguserpass2;
	}

	public JDialog getRegDiailog() {
		return regDialog;
	}

}
