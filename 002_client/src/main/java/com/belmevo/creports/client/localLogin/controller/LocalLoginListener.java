/*
 * Drives the local login and registration dialogs, where each user's credentials live in an
 * encrypted XML file under the program's data directory. Button commands and Enter key presses
 * both end in loginCheck or regCheck. Registration builds a small user document, encrypts it with
 * the user's own password as key and writes it to data/<name>/userinfo.xml. Login decrypts that
 * file with the typed password and compares the stored name and password. On success it records
 * the session in the shared ReportMainForm: login path, password, success flag and operation type.
 */
package com.belmevo.creports.client.localLogin.controller;

import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.base.BaseForm;
import com.belmevo.bjtax.qysds.framework.base.BaseListener;
import com.belmevo.bjtax.qysds.framework.base.BasePanel;
import com.belmevo.creports.client.localLogin.form.LocalLoginForm;
import com.belmevo.creports.client.localLogin.ui.LocalLoginPanel;
import com.belmevo.creports.client.log.ClientLog;
import com.belmevo.creports.client.main.MainConstant;
import com.belmevo.creports.client.main.form.ReportMainForm;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.xml.XMLDecrypt;
import com.belmevo.creports.xml.XMLEncrypt;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class LocalLoginListener extends BaseListener {
	/**
	 * Field initializers run after super returns and before init, so util and constant already
	 * exist there. The panel must be a LocalLoginPanel whose main frame is a ReportMainFrame, or
	 * init fails with a ClassCastException.
	 */
	public LocalLoginListener(BasePanel panel, BaseForm form) {
		super(panel, form);
		init();
	}

	private CommonUtil util = new CommonUtil();
	/**
	 * Cached by init. mainForm holds the session state that loginCheck writes and the rest of the
	 * main frame reads.
	 */
	private ReportMainFrame mainFrame;
	private ReportMainForm mainForm;
	private MainConstant constant = new MainConstant();

	private void init() {
		mainFrame = (ReportMainFrame) ((LocalLoginPanel) this.panel)
				.getMainFrame();
		mainForm = mainFrame.getMainForm();
	}

	/**
	 * Dispatches on the button's action command string. Unknown commands are ignored.
	 */
	public void actionPerformed(ActionEvent ae) {
		LocalLoginPanel panel = (LocalLoginPanel) this.panel;
		LocalLoginForm form = (LocalLoginForm) this.form;

		if ("login".equals(ae.getActionCommand())) {// 登陆
			ClientLog.write("登陆");
			try {
				String userName = panel.getNameField().getText();
				String password = String.valueOf(panel.getPassField()
						.getPassword());
				// Set before the check, so the main form records a login attempt even when the
				// check fails.
				mainForm.setLocalLoginType("login");
				// 检查用户名和密码
				if (loginCheck(userName, password)) {
					// The form's state becomes true and the dialog closes only on a successful
					// check. On failure the dialog stays open for another try.
					form.setState(true);
					mainFrame.getLocalLoginDialog().dispose();
				}
			} catch (Exception ex) {
				System.out.println(ex);
			}
		} else if ("reg".equals(ae.getActionCommand())) {// 注册
			ClientLog.write("注册");
			panel.createRegDialog();
		} else if ("loginout".equals(ae.getActionCommand())) {
			ClientLog.write("退出");
			// Marks the outcome as "loginout" so the caller can tell a cancelled dialog from a
			// login.
			mainForm.setLocalLoginType("loginout"); // 设置本地类型为退出
			mainFrame.getLocalLoginDialog().dispose();
		} else if ("reg_ok".equals(ae.getActionCommand())) {// 确认注册
			try {// 检查注册信息，如果存在提示
				if (regCheck(panel.getRegNameField().getText(), String
						.valueOf(panel.getRegPassInputField().getPassword()),
						String.valueOf(panel.getRegPassConfirmField()
								.getPassword()))) {
					System.out.print("注册成功");
					// On success only the registration fields are cleared here, unlike reg_quit
					// and the Enter path, which also clear the login fields.
					clearRegField();
					panel.getRegDiailog().dispose();
				}
			} catch (Exception ex) {
				System.out.println(ex);
			}
		} else if ("reg_quit".equals(ae.getActionCommand())) {// 取消注册
			ClientLog.write("取消注册");
			clearRegField();
			clearloginField();
			panel.getNameField().requestFocus();
			panel.getRegDiailog().dispose();
		}
	}

	public void keyPressed(KeyEvent ke) {
		LocalLoginPanel panel = (LocalLoginPanel) this.panel;
		LocalLoginForm form = (LocalLoginForm) this.form;
		// Enter moves focus through the fields in order and triggers login or registration from the
		// last field.
		if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			// Focus moves on only when the field is non-empty, so Enter on an empty field does
			// nothing.
			if (ke.getSource().equals(panel.getNameField())) {// 监听用户名输入域是否输入
				String userName = panel.getNameField().getText();
				if (!"".equals(userName) && userName != null) {
					panel.getPassField().requestFocus();
				}
			} else if (ke.getSource().equals(panel.getPassField())) {// 监听密码输入域是否输入
				String password = String.valueOf(panel.getPassField()
						.getPassword());
				// Repeats the "login" button path, so both entry points behave the same.
				if (!"".equals(password) && password != null) {
					// 登陆
					ClientLog.write("登陆");
					try {
						String userName = panel.getNameField().getText();
						String passWord = String.valueOf(panel.getPassField()
								.getPassword());
						mainForm.setLocalLoginType("login");
						if (loginCheck(userName, passWord)) {
							form.setState(true);
							mainFrame.getLocalLoginDialog().dispose();
						}
					} catch (Exception ex) {
						System.out.println(ex);
					}
				}
			} else if (ke.getSource().equals(panel.getRegNameField())) {// 监听用户名输入域是否输入
				String userName = panel.getRegNameField().getText();
				if (!"".equals(userName) && userName != null) {
					panel.getRegPassInputField().requestFocus();
				}
			} else if (ke.getSource().equals(panel.getRegPassInputField())) {// 监听密码输入域是否输入
				String password = String.valueOf(panel.getRegPassInputField()
						.getPassword());
				if (!"".equals(password) && password != null) {
					panel.getRegPassConfirmField().requestFocus();
				}
			} else if (ke.getSource().equals(panel.getRegPassConfirmField())) {// 监听密码输入域是否输入
				// Enter on the confirm field submits registration, like the reg_ok button.
				String passwordC = String.valueOf(panel
						.getRegPassConfirmField().getPassword());
				if (!"".equals(passwordC) && passwordC != null) {
					// 注册
					try {// 检查注册信息，如果存在提示
						if (regCheck(
								panel.getRegNameField().getText(),
								String.valueOf(panel.getRegPassInputField()
										.getPassword()),
								String.valueOf(panel.getRegPassConfirmField()
										.getPassword()))) {
							ClientLog.write("注册成功");
							clearRegField();
							clearloginField();
							panel.getNameField().requestFocus();
							panel.getRegDiailog().dispose();
						}
					} catch (Exception ex) {
						System.out.println(ex);
					}

				}
			}
		}
	}

	/**
	 * Checks are ordered: empty name, empty password, then existence of the user file, then
	 * decrypt and compare. Each failure shows a dialog and returns false. Only an IOException or
	 * JDOMException from reading or decrypting the file escapes to the caller.
	 */
	private boolean loginCheck(String userName, String password)
			throws IOException, JDOMException {
		final String userName1 = userName.trim(); // 用户名
		final String password1 = password.trim(); // 密码
		LocalLoginPanel panel = (LocalLoginPanel) this.panel;
		LocalLoginForm form = (LocalLoginForm) this.form;
		XMLDecrypt decrypt = new XMLDecrypt();
		int exeNum = 0;
		if (userName1.equals("")) {
			JOptionPane.showMessageDialog(frame, "请输入用户名！", "提示",
					JOptionPane.ERROR_MESSAGE);
			return false;
		} else if (password1.equals("")) {
			JOptionPane.showMessageDialog(frame, "请输入密码！", "提示",
					JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			// 检查用户是否存在，如果不存在，提示；否则检查密码是否正确
			String currentPath = util.getCurrentDir(); // 获取程序运行所在路径
			String dataPath = currentPath + "/data"; // 当前用户的登陆目录
			// For user "alice" this gives <current dir>/data/alice/userinfo.xml. The trimmed name
			// becomes a path component, which is why it is checked against the data directory.
			String loginPath = dataPath + "/" + userName1;
			String filePathName = loginPath + "/userinfo.xml";
			File file = new File(filePathName);
			// A name that resolves outside the data directory is reported as "user does not exist"
			// and never opened.
			if (!isInDataDir(dataPath, loginPath) || !file.exists()) {
				JOptionPane.showMessageDialog(frame, "用户不存在！", "提示",
						JOptionPane.ERROR_MESSAGE);
				mainForm.setIsLoginSuccess(false);
				mainFrame.replaceCurPanel(new JPanel());
				clearloginField();
				panel.getNameField().requestFocus();
				return false;
			} else {
				// 获取文件用户名和密码密文
				InputStream XMLinStream = new FileInputStream(filePathName);
				// 解密文件
				String decryptStr = decrypt.Decrypte(password1, XMLinStream);
				// The typed password is the decryption key, so the stored name and password can
				// only match when it equals the one used at registration.
				XMLinStream.close();
				// These stay empty if parsing fails. The name was already checked non-empty, so
				// the comparison below then fails and the error branch runs.
				String sysUserName = new String();
				String sysPassword = new String();
				try {// 解析解密后的字符流
					StringReader xmlStr = new StringReader(decryptStr);
					SAXBuilder sb = new SAXBuilder();
					Document doc = sb.build(xmlStr);
					Element employees = doc.getRootElement();
					sysUserName = employees.getChild("name").getText();
					sysPassword = employees.getChild("password").getText();
				} catch (Exception e) {
					ClientLog.write("--------------解析本地用户信息错误！--------------");
					exeNum = 1;
				}
				if (userName1.equals(sysUserName)
						&& password1.equals(sysPassword)) {
					ClientLog.write("登陆成功");
					clearloginField();
					// A previous user's login path and password still being set means the user is
					// switching accounts. The current panel is emptied so it shows nothing from
					// the old account.
					if (null != mainForm.getLoginPath()
							&& !"".equals(mainForm.getLoginPath()) 
							&& null != mainForm.getPassword()
							&& !"".equals(mainForm.getPassword())){
						//如果已经登录了某个用户，更换用户时需要将面板清空，
						//防止界面错乱。
						mainFrame.replaceCurPanel(new JPanel());
					}
					mainForm.setLoginPath(loginPath);
					mainForm.setPassword(password1);
					mainForm.setIsLoginSuccess(true);
					// Resets the report operation state to 0 for the new session. The failure
					// branch does the same.
					mainForm.setOperationType(0);//把报表操作初始化为0状态
					mainFrame.replaceHintPanel(mainFrame.createHintPanel());
					return true;
				} else {
					// The hint panel is rebuilt in both branches, so it reflects the current login
					// state either way.
					mainFrame.replaceHintPanel(mainFrame.createHintPanel());
					JOptionPane.showMessageDialog(mainFrame, "用户名或密码有误！", "提示",
							JOptionPane.ERROR_MESSAGE);
					mainForm.setIsLoginSuccess(false);
					mainFrame.replaceCurPanel(new JPanel());
					clearloginField();
					panel.getNameField().requestFocus();
					mainForm.setOperationType(0);
					return false;
				}
			}
		}
	}

	// 清空登陆窗口
	private void clearloginField() {
		LocalLoginPanel panel = (LocalLoginPanel) this.panel;
		panel.getNameField().setText("");
		panel.getPassField().setText("");
	}

	// 清空注册窗口
	private void clearRegField() {
		LocalLoginPanel panel = (LocalLoginPanel) this.panel;
		panel.getRegNameField().setText("");
		panel.getRegPassConfirmField().setText("");
		panel.getRegPassInputField().setText("");
	}

	/**
	 * Checks run in a fixed order: path containment, existing user, empty name, password length,
	 * then password match. Each failure shows an error, clears the relevant fields and returns
	 * false before anything is written.
	 */
	private boolean regCheck(String userName, String password,
			String passwordC) throws IOException, JDOMException {
		// 写用户文件
		String userName1 = userName.trim(); // 用户名
		String password1 = password.trim(); // 密码
		String passwordC1 = passwordC.trim();
		LocalLoginPanel panel = (LocalLoginPanel) this.panel;
		LocalLoginForm form = (LocalLoginForm) this.form;
		XMLEncrypt encrypt = new XMLEncrypt();
		int exeNum = 0;
		String currentPath = util.getCurrentDir(); // 获取程序运行所在路径
		String dataPath = currentPath + "/data"; // 当前用户的登陆目录
		String loginPath = dataPath + "/" + userName1;
		String filePathName = loginPath + "/userinfo.xml";
		File file = new File(filePathName);
		// 用户目录必须位于数据目录之内
		if (!"".equals(userName1) && !isInDataDir(dataPath, loginPath)) {
			JOptionPane.showMessageDialog(frame, "用户名无效，请重新输入！", "错误",
					JOptionPane.ERROR_MESSAGE);
			panel.getRegNameField().setText("");
			panel.getRegNameField().requestFocus();
			panel.getRegPassInputField().setText("");
			panel.getRegPassConfirmField().setText("");
			return false;
		}
		// 是否存在用户
		if (file.exists()) {
			JOptionPane.showMessageDialog(frame, "用户已存在，请重新注册！", "错误",
					JOptionPane.ERROR_MESSAGE);
			panel.getRegNameField().setText("");
			panel.getRegNameField().requestFocus();
			panel.getRegPassInputField().setText("");
			panel.getRegPassConfirmField().setText("");
			return false;
		}
		if ("".equals(userName.trim())) {// 如果用户名为空
			JOptionPane.showMessageDialog(frame, "用户名不能为空", "错误",
					JOptionPane.ERROR_MESSAGE);
			panel.getRegNameField().setText("");
			panel.getRegNameField().requestFocus();
			panel.getRegPassInputField().setText("");
			panel.getRegPassConfirmField().setText("");
			return false;
		}
		// 密码长度大于等于8位
		if (password1.getBytes("UTF-8").length < 8
				|| passwordC1.getBytes("UTF-8").length < 8) {
			JOptionPane.showMessageDialog(frame, "密码长度不能少于8位！", "错误",
					JOptionPane.ERROR_MESSAGE);
			panel.getRegPassInputField().setText("");
			panel.getRegPassInputField().requestFocus();
			panel.getRegPassConfirmField().setText("");
			return false;
		}
		if (!password1.equals(passwordC1)) {
			JOptionPane.showMessageDialog(frame, "输入的密码与确认密码不一致，请重新输入！", "错误",
					JOptionPane.ERROR_MESSAGE);
			panel.getRegPassInputField().setText("");
			panel.getRegPassInputField().requestFocus();
			panel.getRegPassConfirmField().setText("");
			return false;
		}
		// 建立用户XML文档
		Element eRootUserInfo = new Element("user");
		Document doc = new Document(eRootUserInfo);
		Element eName = new Element("name");
		eName.addContent(userName1);
		eRootUserInfo.addContent(eName);
		Element ePassword = new Element("password");
		ePassword.addContent(password1);
		eRootUserInfo.addContent(ePassword);
		// 对XML文档内容加密
		String xmlStr = new XMLOutputter("  ", true).outputString(doc);
		// The password is the encryption key, matching the decryption key used in loginCheck.
		byte[] encryptByte = encrypt.Encrypt(password1, xmlStr);
		ClientLog.write(encryptByte.toString());
		// 将用户输入写入文件
		File userInfoFile = new File(loginPath);// 创建本地文件路径
		// Creates data/<name> and any missing parent directories before the file is opened for
		// writing.
		userInfoFile.mkdirs();
		FileOutputStream outStream = new FileOutputStream(filePathName);
		outStream.write(encryptByte);
		outStream.close();
		JOptionPane.showMessageDialog(frame, "注册成功！", "提示",
				JOptionPane.INFORMATION_MESSAGE);
		return true;
	}

	// 判断用户目录是否位于数据目录之内
	private boolean isInDataDir(String dataPath, String loginPath)
			throws IOException {
		// Canonical paths resolve "..", "." and links. A name such as "../etc" gives <current
		// dir>/etc, which lies outside <current dir>/data.
		String base = new File(dataPath).getCanonicalPath();
		String target = new File(loginPath).getCanonicalPath();
		// The trailing separator stops a sibling such as /app/data2 from matching base /app/data.
		// It also rejects the data directory itself.
		return target.startsWith(base + File.separator);
	}

	/**
	 * Does nothing. This listener keeps no panel data to save.
	 */
	public void savePanelData() {}

}
