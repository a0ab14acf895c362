/*
 * Builds the Swing panel for network proxy settings: a proxy-type combo box, host and port fields,
 * user and password fields, and save, test and close buttons stacked vertically. The constructor
 * stores the frame, initView creates the form and listener and lays out the widgets, and
 * setTextMes then selects the combo item matching the form's proxy mode. The combo box and all
 * three buttons share one listener and are told apart by their action commands. setFieldState
 * makes the inputs read-only and disables testing.
 */
package com.belmevo.creports.client.proxy.ui;

import com.belmevo.bjtax.qysds.framework.base.BaseFrame;
import com.belmevo.bjtax.qysds.framework.base.BasePanel;
import com.belmevo.creports.client.main.MainConstant;
import com.belmevo.creports.client.proxy.controller.ProxyListener;
import com.belmevo.creports.client.proxy.form.ProxyForm;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class ProxyPanel extends BasePanel {

	/**
	 * 代理设置相关常量
	 * 
	 */
	private MainConstant constant = new MainConstant();

	private JComboBox proxyTypeBox = new JComboBox();// 代理类型

	private JTextField hostField = new JTextField();// 代理地址输入框

	private JTextField portField = new JTextField();// 端口输入框

	private JTextField usernameField = new JTextField();// 代理用户名输入框

	private JPasswordField pwdField = new JPasswordField();// 代理密码输入框

	private JTextField field = new JTextField();// 测试输入框

	/**
	 * jbInit reads these by position: 0 type, 1 host, 2 port, 3 user, 4 password.
	 */
	private String[] labelStr = new String[] { "类型：", "地址：", "端口：",
			"用户：", "密码：","域(可不填)："};// 标签输入提示

	/**
	 * Width 110 is used for the combo box, host and user fields; fieldSize below gives the
	 * narrower port and password fields.
	 */
	private Dimension proxySize = new Dimension(110, 23);

	private Dimension fieldSize = new Dimension(65, 23);

	private Font font = new Font("宋体", Font.PLAIN, 12);

	private FlowLayout leftFlow = new FlowLayout(FlowLayout.LEFT, 10, 5);// 说明FlowLayout布局

	private JButton testBtn;// 测试按钮
	/**
	 * proxyPanel的构造方法
	 * 
	 * @param mainFrame
	 */
	public ProxyPanel(BaseFrame mainFrame) {
		this.mainFrame = mainFrame;
		// initView must run first because setTextMes casts and reads form, which initView creates
		// when it is null.
		initView();
		setTextMes();
	}

	/**
	 * 初始化视图
	 * 
	 */
	public void initView() {
		// Form and listener are created only when missing, and the form comes first because the
		// listener is constructed with it.
		if(form == null){
			form = new ProxyForm();
		}
		if(listener == null){
			listener = new ProxyListener(this, form);
		}
		// On an exception the trace is printed and the panel is left with whatever rows were added
		// before the failure.
		try {
			this.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 说明jbinit初始化
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {

		JPanel typePanel = new JPanel(leftFlow);// 代理类型
		JLabel typeLabel = new JLabel(labelStr[0]);// 类型
		typeLabel.setFont(font);
		typePanel.add(typeLabel);

		// setTextMes matches the form's proxy mode against these exact strings, so a mode of
		// "HTTP代理" selects index 1.
		String[] strList = new String[] { "不使用代理",
				"HTTP代理" };
		for (int i = 0; i < strList.length; i++) {
			proxyTypeBox.addItem(strList[i]);
		}
		proxyTypeBox.setPreferredSize(proxySize);
		proxyTypeBox.setFont(font);
		// The listener is registered only after the items are added, so selecting the first item
		// during population does not reach it.
		proxyTypeBox.addActionListener(listener);
		proxyTypeBox.setActionCommand("SELECTLIST");
		typePanel.add(proxyTypeBox);

		JPanel hostPanel = new JPanel(leftFlow);// 代理主机
		JLabel hostLabel = new JLabel(labelStr[1]);// 主机地址
		hostLabel.setFont(font);
		hostPanel.add(hostLabel);

		hostField.setPreferredSize(proxySize);
		hostField.setFont(font);
		hostPanel.add(hostField);

		JLabel portLabel = new JLabel(labelStr[2]);// 主机端口
		portLabel.setFont(font);
		hostPanel.add(portLabel);

		// The port and password fields get the 65-pixel width rather than the 110 used for host
		// and user.
		portField.setPreferredSize(fieldSize);
		portField.setFont(font);
		hostPanel.add(portField);

		JPanel authPanel = new JPanel(leftFlow);// 认证信息
		JLabel userLabel = new JLabel(labelStr[3]);// 用户名
		userLabel.setFont(font);
		authPanel.add(userLabel);

		usernameField.setPreferredSize(proxySize);
		usernameField.setFont(font);
		authPanel.add(usernameField);

		JLabel pwdLabel = new JLabel(labelStr[4]);// 密码
		pwdLabel.setFont(font);
		authPanel.add(pwdLabel);

		pwdField.setPreferredSize(fieldSize);
		pwdField.setFont(font);
		authPanel.add(pwdField);

		JPanel buttonPanel = new JPanel();// JPanel容器
		JButton saveBtn = new JButton("保存");// 保存按钮
		saveBtn.setFont(font);
		saveBtn.addActionListener(listener);// 添加事件
		saveBtn.setActionCommand("supplysave");

		testBtn = new JButton("测试");// 测试按钮
		testBtn.setFont(font);
		testBtn.addActionListener(listener);// 添加事件
		testBtn.setActionCommand("supplytest");

		JButton closeBtn = new JButton("关闭");// 关闭按钮
		closeBtn.setFont(font);
		closeBtn.addActionListener(listener);// 添加事件
		closeBtn.setActionCommand("supplyexit");

		buttonPanel.add(saveBtn);// 添加按钮
		buttonPanel.add(testBtn);// 添加按钮
		buttonPanel.add(closeBtn);// 添加按钮

		// The Y-axis BoxLayout stacks the rows in the order they are added below: type, host and
		// port, credentials, then buttons.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBorder(BorderFactory.createTitledBorder("网络设置"));
		// This writes a UIManager default, so it applies across the application, not only to this
		// panel.
		UIManager.put("TitledBorder.font", new Font("宋体", Font.PLAIN, 14));

		this.add(typePanel);
		this.add(hostPanel);
		this.add(authPanel);
		this.add(buttonPanel);
	}

	/**
	 * 将各输入框设为不可编辑，并禁用测试按钮
	 * 
	 */
	public void setFieldState() {
		// The combo box and the save and close buttons are not touched here and stay usable.
		getHostField().setEditable(false);
		getPortField().setEditable(false);
		getUsernameField().setEditable(false);
		getPwdField().setEditable(false);
		getField().setEditable(false);
		getTestBtn().setEnabled(false);
	}

	/**
	 * 按表单中的代理模式设置下拉框选中项
	 * 
	 */
	private void setTextMes() {
		ProxyForm proxyform = (ProxyForm) form;
		// Selecting a different item fires an ActionEvent with command SELECTLIST to the listener.
		// For a non-editable combo box, a mode that matches no item leaves the selection
		// unchanged.
		getProxyTypeBox().setSelectedItem(proxyform.getProxymode());
	}

	/**
	 * 说明get方法其中一个
	 * 
	 * @return hostField
	 */
	public JTextField getHostField() {
		return hostField;
	}

	/**
	 * 说明get方法其中一个
	 * 
	 * @return field
	 */
	public JTextField getField() {
		return field;
	}

	/**
	 * 说明get方法其中一个
	 * 
	 * @return portField
	 */
	public JTextField getPortField() {
		return portField;
	}

	/**
	 * 说明get方法其中一个
	 * 
	 * @return usernameField
	 */
	public JTextField getUsernameField() {
		return usernameField;
	}

	/**
	 * 说明get方法其中一个
	 * 
	 * @return pwdField
	 */
	public JPasswordField getPwdField() {
		return pwdField;
	}

	/**
	 * 说明get方法其中一个
	 * 
	 * @return proxyTypeBox
	 */
	public JComboBox getProxyTypeBox() {
		return proxyTypeBox;
	}

	/**
	 * 说明get方法其中一个
	 * 
	 * @return testBtn
	 */
	public JButton getTestBtn() {
		// This returns null until jbInit has created the button.
		return testBtn;
	}

}
