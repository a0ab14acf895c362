/*
 * Runs the proxy settings dialog: it fills its form from the main form's stored proxy values,
 * reacts to the proxy type list and to the test, save and exit commands, and writes the settings
 * back. Saving copies the panel's text into the ProxyForm, then into the main form, then into a
 * properties file under the current directory's config folder. Testing first saves without
 * dialogs. It then stages JVM proxy, SSL and DNS cache settings on a copy of the system
 * properties, builds a web service stub for the configured URL, installs the copy and calls the
 * service's connection test.
 */
package com.belmevo.creports.client.proxy.controller;

import com.sun.net.ssl.internal.ssl.Provider;
import com.belmevo.bjtax.qysds.client.GetQysdsResponse;
import com.belmevo.bjtax.qysds.client.Qysds_WebService;
import com.belmevo.bjtax.qysds.client.Qysds_WebServiceLocator;
import com.belmevo.bjtax.qysds.client.Qysds_WebServicePortStub;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.base.BaseForm;
import com.belmevo.bjtax.qysds.framework.base.BaseListener;
import com.belmevo.bjtax.qysds.framework.base.BasePanel;
import com.belmevo.creports.client.main.MainConstant;
import com.belmevo.creports.client.main.form.ReportMainForm;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.client.proxy.ClientAuthenticator;
import com.belmevo.creports.client.proxy.form.ProxyForm;
import com.belmevo.creports.client.proxy.ui.ProxyPanel;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.Security;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.axis.AxisProperties;

/**
 * Listener for the proxy panel; each handler casts the inherited panel and form to ProxyPanel and
 * ProxyForm, so it only works with those types.
 */
@SuppressWarnings("static-access")
public class ProxyListener extends BaseListener {

	public ProxyListener(BasePanel panel,BaseForm form) {
		super(panel, form);
		// init reads the panel and form, so it runs only after the superclass constructor has
		// received them.
		init();
	}

	/**
	 * Taken from the ProxyPanel in init; gives access to the main form and to the proxy dialog
	 * that exit disposes.
	 */
	private ReportMainFrame mainFrame;
	/**
	 * Re-read from mainFrame at the start of each handler, so values changed elsewhere are picked
	 * up rather than a stale copy.
	 */
	private ReportMainForm mainForm;
	private MainConstant constant=new MainConstant();
	private CommonUtil util=new CommonUtil();

	/**
	 * Seeds the ProxyForm from the main form, so the form holds the last saved settings that the
	 * type list handler compares against and restores.
	 */
	private void init() {
		//初始化时，从mainForm拿到值

		ProxyForm form = (ProxyForm) this.form;
		mainFrame=(ReportMainFrame)((ProxyPanel)super.panel).getMainFrame();
		mainForm=mainFrame.getMainForm();
		form.setAddress(mainForm.getProxyHost());//get proxy address from mainForm
		form.setPort(mainForm.getProxyPort());//get proxy port from mainForm
		form.setUsername(mainForm.getProxyUsername());//get username from mainForm
		form.setUserpass(mainForm.getProxyPwd());//get userpass from mainForm
		form.setField(mainForm.getProxyField());//get field from mainForm
		form.setProxymode(mainForm.getProxyType());//get proxymode from mainForm
	}

	public void actionPerformed(ActionEvent e) {
		ProxyPanel p = (ProxyPanel) panel;
		ProxyForm form = (ProxyForm) this.form;
		mainForm=mainFrame.getMainForm();


		// Fired when the proxy type list changes; each branch sets which boxes are editable, then
		// blanks them and refills them only for the saved type.
		if (e.getActionCommand().equals("SELECTLIST")) {
			//如果选择“无代理”，将文本框设置为不可编辑
			//获取代理类型列表选取的选项
			if (p.getProxyTypeBox().getSelectedItem().equals("不使用代理")) {
				System.out.println("无代理");
				// Blanks every box; setFieldState is then left to set the panel's state for the
				// no-proxy case.
				clearTextField();
				p.setFieldState();
				p.getTestBtn().setEnabled(true);
			}else if(p.getProxyTypeBox().getSelectedItem().equals("SOCKS5代理")){
				System.out.println("SOCKS5代理");
				p.getHostField().setEditable(true);
				p.getPortField().setEditable(true);
				p.getUsernameField().setEditable(true);
				p.getPwdField().setEditable(true);
				// SOCKS5 has no use for the getField() box, so it stays read-only and is blanked
				// again after a restore.
				p.getField().setEditable(false);
				p.getTestBtn().setEnabled(true);		
				clearTextField();
				// Saved values come back only when the chosen type equals the saved mode; with
				// "HTTP代理" saved and "SOCKS5代理" picked, the boxes stay empty.
				if (form.getProxymode().equals(p.getProxyTypeBox().getSelectedItem())) {//如果为保存之后的选项，就显示配置文件内容
					setTextField();
					p.getField().setText("");
				}
			}else if(p.getProxyTypeBox().getSelectedItem().equals("HTTP代理")){
				System.out.println("http代理");
				p.getHostField().setEditable(true);
				p.getPortField().setEditable(true);
				p.getUsernameField().setEditable(true);
				p.getPwdField().setEditable(true);
				p.getField().setEditable(true);
				p.getTestBtn().setEnabled(true);
				clearTextField();
				if (form.getProxymode().equals(p.getProxyTypeBox().getSelectedItem())) {//如果为保存之后的选项，就显示配置文件内容
					setTextField();
				}
			}
		}else if(e.getActionCommand().equals("supplytest")){
			System.out.println("测试代理设置");
			// Inputs are locked while the test runs; testServer unlocks them on each of its exits.
			setItemEnable(false);
			testServer();
		}else if(e.getActionCommand().equals("supplysave")){
			System.out.println("保存代理设置");
			// true makes the save show its result dialogs and offer to close the program.
			saveProxyConfig(true);
		}else if(e.getActionCommand().equals("supplyexit")){
			
			// Closes the proxy dialog without saving; unsaved edits in the boxes are lost.
			mainFrame.getProxyPane().dispose();
		}
	}

	/**
	 * @param b （如果为true,就弹出dialog来提示用户保存是否成功；如果为false,则不显示）
	 */
	private void saveProxyConfig(boolean b) {
		mainForm=mainFrame.getMainForm();
		ProxyForm form = (ProxyForm) this.form;
		ProxyPanel p = (ProxyPanel) this.panel;

		String proxyType=(String) p.getProxyTypeBox().getSelectedItem();
		String proxyHost=p.getHostField().getText();
		String proxyPort=p.getPortField().getText();
		String proxyUsername=p.getUsernameField().getText();
		// The password box returns a char array, so it is turned into a String for the form and
		// the file.
		String proxyPwd=String.valueOf(p.getPwdField().getPassword());//get value from pwdfield

		String proxyField=p.getField().getText();

		form.setProxymode(proxyType);
		form.setAddress(proxyHost);
		form.setPort(proxyPort);
		form.setUsername(proxyUsername);
		form.setUserpass(proxyPwd);
		form.setField(proxyField);
		mainForm.setProxyType(form.getProxymode());//save proxyType to mainForm
		mainForm.setProxyHost(form.getAddress());//save proxyHost to mainForm
		mainForm.setProxyPort(form.getPort());//save proxyPort to mainForm
		mainForm.setProxyUsername(form.getUsername());//save username to mainForm
		mainForm.setProxyPwd(form.getUserpass());//save password to mainForm
		mainForm.setProxyField(form.getField());//save field to mainForm

		//create config file
		String saveDir=new StringBuffer().append(util.getCurrentDir()).append("/config/proxyConfig.properties").toString();
		System.out.println("save dir = "+saveDir);
		File file=new File(saveDir);
		try {
			// Ensures the file exists so the load below can open it on the first save; an existing
			// file is left untouched, and a missing config folder makes this throw.
			file.createNewFile();
			System.out.println("生成proxyConfig.properties文件成功！");
		} catch (IOException e) {
			System.out.println("生成proxyConfig.properties文件失败！");
		}

		Properties prop = new Properties();
		try {
			InputStream fis = new FileInputStream(saveDir);
			try {
				// Loading first keeps any other keys already in the file when it is rewritten.
				prop.load(fis);
			} finally {
				fis.close();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		//set property
		prop.setProperty("PROXY_TYPE", proxyType);//save value to config file
		prop.setProperty("PROXY_HOST", proxyHost);//save value to config file
		prop.setProperty("PROXY_PORT", proxyPort);//save value to config file
		prop.setProperty("PROXY_USERNAME", proxyUsername);//save value to config file
		prop.setProperty("PROXY_PASSWORD", proxyPwd);//save value to config file
		prop.setProperty("PROXY_FIELD", proxyField);//save value to config file

		//save property
		try {
			OutputStream fos = new FileOutputStream(saveDir);
			try {
				prop.store(fos,"CLIENT PROXY CONFIG");
			} finally {
				fos.close();
			}
			if (b) {
				Object[] options = { "立即关闭", "稍后关闭" }; 
				int result =JOptionPane.showOptionDialog(mainFrame.getProxyPane(), "代理配置保存成功，需要重新启动才能生效！", "提示",
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.INFORMATION_MESSAGE,
						null,
						options,//this is the object array
						options[0]);
				// Index 0 is the first option, "立即关闭", so picking it ends the JVM at once; any
				// other choice or closing the dialog keeps running.
				if (result==0) {
					System.exit(0);
				}
			}

		} catch (Exception e) {
			System.out.println("配置文件保存失败！");
			if (b) {
				JOptionPane.showMessageDialog(mainFrame, "配置文件保存失败！" ,"错误",JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Copies the saved form values back into the panel, the reverse of the first half of
	 * saveProxyConfig.
	 */
	private void setTextField() {
		ProxyPanel p = (ProxyPanel) this.panel;
		ProxyForm form = (ProxyForm) this.form;

		p.getHostField().setText(form.getAddress());//set value to TextField
		p.getPortField().setText(form.getPort());//set value to TextField
		p.getUsernameField().setText(form.getUsername());//set value to TextField
		p.getPwdField().setText(form.getUserpass());//set value to PasswordField
		p.getField().setText(form.getField());//set value to TextField

	}

	private void clearTextField() {
		ProxyPanel p = (ProxyPanel) this.panel;
		p.getHostField().setText("");
		p.getPortField().setText("");
		p.getUsernameField().setText("");
		p.getPwdField().setText("");
		p.getField().setText("");
	}

	private void testServer() {
		ProxyForm form = (ProxyForm) this.form;
		mainForm=mainFrame.getMainForm();
		String wsdl=new StringBuffer("https://").append(mainForm.getPropertiesURL()).toString();//build service url from propertiesURL
		mainForm.setServiceURL(wsdl);
		Qysds_WebServicePortStub stub=null;
		// A copy of the system properties is edited and installed in one step further down,
		// replacing the whole live set.
		Properties tempProperties=(Properties) System.getProperties().clone();
		removeProperties(tempProperties);

		System.out.println("wsdl = "+mainForm.getServiceURL());

		try {
			// Saves the panel values first, so the type and address read from the form below are
			// the ones on screen.
			saveProxyConfig(false);
			//设置SSL相关的JVM属性
			Security.addProvider(new Provider());
			// These SSL settings go both onto the live properties, so they apply while the stub is
			// built, and onto the copy, so they survive its installation.
			System.getProperties().setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
			System.getProperties().setProperty("javax.net.ssl.trustStore", mainForm.getCa_jks_path());//certificate trustedStore
			System.getProperties().setProperty("javax.net.ssl.trustStorePassword", "111111");//set certificate password
			tempProperties.setProperty("javax.net.ssl.trustStore", mainForm.getCa_jks_path());
			tempProperties.setProperty("javax.net.ssl.trustStorePassword", "111111");
			tempProperties.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
			tempProperties.setProperty("http.proxySet","false");


/***********************************************************************************************************************
*									set property to 'System' Begin 
**********************************************************************************************************************/

			String type = form.getProxymode();

			System.out.println("type = "+type);//proxy type for test

			final Qysds_WebService service = new Qysds_WebServiceLocator();
			// A TTL of 0 turns off caching of both successful and failed name lookups, so a
			// changed host is resolved afresh on each test.
			java.security.Security.setProperty("networkaddress.cache.ttl" , "0");
			java.security.Security.setProperty("networkaddress.cache.negative.ttl" , "0");
			if (type.equals("不使用代理")) {
				tempProperties.put("http.proxySet","false");
				stub = (Qysds_WebServicePortStub) service.getQysds_WebServicePort(new URL(mainForm.getServiceURL()));
			}else if (type.equals("SOCKS5代理")){
				//SOCKS5代理不创建stub
			}else if (type.equals("HTTP代理")){
				//set if proxy is used
				tempProperties.put("http.proxySet","true");

				tempProperties.setProperty("http.proxyHost", form.getAddress());//set http Host
				tempProperties.setProperty("http.proxyPort", form.getPort());//set http Port

				//非匿名http代理设置 
				tempProperties.setProperty("http.proxyUser",form.getUsername());
				tempProperties.setProperty("http.proxyPassword",form.getUserpass());

				//设置代理认证
				confirmUser();

				stub = (Qysds_WebServicePortStub) service.getQysds_WebServicePort(new URL(mainForm.getServiceURL()));
			}




			// Installs the staged copy, putting the blanked SOCKS and HTTP keys and the branch's
			// proxy settings into effect together.
			System.setProperties(tempProperties);
			/*********************************************************************************************
*									set property to 'System' End 
			 ********************************************************************************************/
			System.out.println("proHost = "+AxisProperties.getProperty("http.proxyHost")+
					"\nproPort = "+AxisProperties.getProperty("http.proxyPort"));
			
			stub.setTimeout(6000);


		} catch (Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(mainFrame, "连接服务失败！"
					, "提示", JOptionPane.ERROR_MESSAGE);
		} 
		//stub未创建时已提示失败，不再测试连接
		if (stub == null) {
			setItemEnable(true);
			return;
		}
		try {
			// A null reply counts as a failed test, just like a RemoteException.
			GetQysdsResponse response = stub.connTest();
			stub.setMaintainSession(false);
			if (response!=null) {
				JOptionPane.showMessageDialog(mainFrame, "代理服务器工作正常！"
						, "提示", JOptionPane.INFORMATION_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(mainFrame, "连接服务失败！"
						, "提示", JOptionPane.ERROR_MESSAGE);
			}
		} catch (RemoteException e) {
			JOptionPane.showMessageDialog(mainFrame, "连接服务失败！"
					, "提示", JOptionPane.ERROR_MESSAGE);
		}
		setItemEnable(true);
	}

	/**
	 * Toggles the enabled state, not editability, of the five boxes; the type list and buttons are
	 * left as they are.
	 */
	private void setItemEnable(boolean isEnable) {
		ProxyPanel p = (ProxyPanel) this.panel;
		p.getHostField().setEnabled(isEnable);
		p.getPortField().setEnabled(isEnable);
		p.getUsernameField().setEnabled(isEnable);
		p.getPwdField().setEnabled(isEnable);
		p.getField().setEnabled(isEnable);
	}

	/**
	 * Blanks, rather than removes, the SOCKS and HTTP host and port keys on the copy, so values
	 * from an earlier test do not carry into this one.
	 */
	private void removeProperties(Properties tempProperties){
		tempProperties.setProperty("socksProxyHost", "");
		tempProperties.setProperty("socksProxyPort", "");
		tempProperties.setProperty("http.proxyHost", "");
		tempProperties.setProperty("http.proxyPort", "");
	}

	private void confirmUser(){
		ProxyForm form = (ProxyForm) this.form;
		// The default Authenticator applies to the whole JVM and remains in place after the test
		// ends.
		Authenticator.setDefault(new ClientAuthenticator(form.getUsername(),form.getUserpass()));
	}


	@Override
	protected void savePanelData() {
		
	}
}
