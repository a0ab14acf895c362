/*
 * Builds the client's main window: a menu bar, a centre panel that can be swapped, a footer hint
 * panel and a modal login dialog offering either user-name/password or certificate login. Every
 * menu item and login button sends its events to one ReportMainListener, created in initView with
 * this frame and its ReportMainForm. Through the getters the listener reaches the input fields,
 * the dialogs and the selected certificate container. The text fields, password fields and
 * certificate combo box are created once and reused by each createLoginDialog call, which refills
 * the combo box and the parallel valuelist from the security engine. getSignedData passes text to
 * the same engine for signing.
 */
package com.belmevo.creports.client.main.ui;

import com.fenvavia.security.SecurityEngineDealClient;
import com.belmevo.bjtax.qysds.framework.base.BaseForm;
import com.belmevo.bjtax.qysds.framework.base.BaseFrame;
import com.belmevo.creports.client.main.MainConstant;
import com.belmevo.creports.client.main.controller.ReportMainListener;
import com.belmevo.creports.client.main.form.ReportMainForm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class ReportMainFrame extends BaseFrame {

    private JPanel viewPanel = new JPanel(); // 主面板容器
    private JPanel curPanel = new JPanel(); // 当前面板容器
    private JPanel megPanel = new JPanel(); //提示面板容器

    /**
     * Created in initView before the menu is built, because createJMenuBar and createLoginDialog
     * register this one instance on every item, button and field.
     */
    private ReportMainListener listener = null;
    private ReportMainForm form = new ReportMainForm();

    private MainConstant constant = new MainConstant();

    private JTextField jsjdmField = new JTextField();

    private JPasswordField jsjdmPwd = new JPasswordField();

    /**
     * Kept parallel to certificateComBox: entry i holds the container text of the certificate
     * whose name is shown at combo index i, which is how getContainer maps a selection to its
     * container.
     */
    private ArrayList valuelist = new ArrayList();

    private JPasswordField certificatePwd = new JPasswordField();

    private JComboBox certificateComBox = new JComboBox();

    /**
     * loginDialog is replaced by a new dialog on each createLoginDialog call; localLoginDialog and
     * proxyPane are only stored here through their setters and are null until set.
     */
    private JDialog loginDialog;
    private JDialog localLoginDialog;
    private JDialog proxyPane; // 代理窗口

    public ReportMainFrame()
    {
        initView();
    }

    /**
     * The listener must exist before jbInit runs, since the menu items register it while they are
     * built.
     */
    public void initView()
    {
        if (listener == null)
        {
            listener = new ReportMainListener(this, form);
        }

        // A failure while building the layout is only printed, so the constructor still returns a
        // frame, possibly without its menu or panels.
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The menu is installed first, then the footer goes to SOUTH and the initially empty curPanel
     * to CENTER, which are the two positions replaceHintPanel and replaceCurPanel swap later.
     */
    private void jbInit(){
    	initMainJMenubar();
        megPanel = createHintPanel();
        viewPanel.setLayout(new BorderLayout());
        viewPanel.add(megPanel, BorderLayout.SOUTH);
        viewPanel.add(curPanel, BorderLayout.CENTER);
        getContentPane().add(viewPanel);
    }

    /**
     * 生成菜单栏
     */
    public void initMainJMenubar(){
         this.setJMenuBar(createJMenuBar());
    }

    private JMenuBar createJMenuBar()
    {
        JMenuBar mainMenu = new JMenuBar();
        JMenuItem menuItem;

        // No action command is set on the menu items, so by Swing's default each ActionEvent
        // carries the item's label text, including its spaces and mnemonic suffix.
        JMenu menuSys = new JMenu("系  统(S)");
        menuSys.setFont(new java.awt.Font("宋体", Font.PLAIN, 13));
        menuSys.setMnemonic('S');

		JMenu menuYingYong = new JMenu("应 用(A)");
		menuYingYong.setFont(new java.awt.Font("宋体", Font.PLAIN, 13));
		menuYingYong.setMnemonic('A');

        JMenu ziLiao = new JMenu("申报资料");
        ziLiao.setFont(new java.awt.Font("宋体", Font.PLAIN, 13));

        JMenu menuHelp = new JMenu("帮  助(H)");
        menuHelp.setFont(new java.awt.Font("宋体", Font.PLAIN, 13));
        menuHelp.setMnemonic('H');

        JMenu menuTool = new JMenu("工 具(T)");
        menuTool.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
        menuTool.setMnemonic('T');

        // 系统菜单
        menuItem = new JMenuItem("登  陆");
        menuItem.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
        menuItem.addActionListener(listener);
        menuSys.add(menuItem);

        menuItem = new JMenuItem("初始化");
        menuItem.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
        menuItem.addActionListener(listener);
        menuSys.add(menuItem);

        menuSys.addSeparator();

		menuItem = new JMenuItem("注  销(Q)");
		menuItem.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
		// Ctrl+Q, Ctrl+E, Ctrl+U and Ctrl+D fire the same action as clicking the matching item.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,ActionEvent.CTRL_MASK));
		menuItem.addActionListener(listener);
		menuSys.add(menuItem);

		menuSys.addSeparator();
        menuItem = new JMenuItem("退  出(E)");
        menuItem.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,ActionEvent.CTRL_MASK));
		menuItem.addActionListener(listener);
        menuSys.add(menuItem);

        // 应用菜单
		menuItem = new JMenuItem("企业所得税年报");
		menuItem.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
		menuItem.addActionListener(listener);
		ziLiao.add(menuItem);

		// The annual report item sits one level down, in the 申报资料 submenu of the application menu.
		menuYingYong.add(ziLiao);

        // 帮助菜单
        menuItem = new JMenuItem("常见问题解答");
        menuItem.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
        menuItem.addActionListener(listener);
        menuHelp.add(menuItem);

        // 工具菜单

        // 数据上传
        menuItem = new JMenuItem("上传数据 (U)");
        menuItem.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U,ActionEvent.CTRL_MASK));
        menuItem.addActionListener(listener);
        menuTool.add(menuItem);

        // 数据下载
        menuItem = new JMenuItem("下载数据 (D)");
        menuItem.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,ActionEvent.CTRL_MASK));
        menuItem.addActionListener(listener);
        menuTool.add(menuItem);

        menuTool.addSeparator();
        menuItem = new JMenuItem("更新审核公式");
        menuItem.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
        menuItem.addActionListener(listener);
        menuTool.add(menuItem);

        menuTool.addSeparator();

        menuItem = new JMenuItem("代理设置");
        menuItem.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
        menuItem.addActionListener(listener);
        menuTool.add(menuItem);

        // Menus appear in the bar in the order they are added: system, application, tools, help.
        mainMenu.add(menuSys);
		mainMenu.add(menuYingYong);
        mainMenu.add(menuTool);
        mainMenu.add(menuHelp);

        return mainMenu;
    }

    /**
     * 创建提示信息
     */
    public JPanel createHintPanel()
    {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        JLabel jl1 = new JLabel();
        // The footer shows fixed version text; it does not read clientVersion or version from the
        // form.
        jl1.setText("版本号：V1.2.5");
        jl1.setPreferredSize(new Dimension(100, 30));
        jl1.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));

        panel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 1));
        panel.add(jl1);

        return panel;
    }

    /**
     * 设置当前面板容器
     * 
     * @param panel
     *            面板
     */
    public void replaceCurPanel(JPanel panel)
    {
        // The old panel is removed first. If panel is null the centre is left empty, and curPanel
        // keeps pointing at the removed panel. revalidate makes Swing lay out the new child, and
        // repaint redraws the area.
        if (curPanel != null)
        {
            getViewPanel().remove(curPanel);
        }
        if (panel != null)
        {
            curPanel = panel;
            getViewPanel().add(curPanel, BorderLayout.CENTER);
            getViewPanel().repaint();
            getViewPanel().revalidate();
        }
    }

    /**
     * 设置提示面板容器
     * 
     * @param panel
     *            面板
     */
    public void replaceHintPanel(JPanel panel)
    {
        // Works the same way as replaceCurPanel, for the SOUTH position; a null panel leaves the
        // footer empty.
        if (megPanel != null)
        {
            getViewPanel().remove(megPanel);
        }
        if (panel != null)
        {
            megPanel = panel;
            getViewPanel().add(megPanel, BorderLayout.SOUTH);
            getViewPanel().repaint();
            getViewPanel().revalidate();
        }
    }

    /**
     * 创建登录对话框
     */
    public void createLoginDialog(String loginType, String title)
    {
        // The login type is stored in the shared form before the modal dialog opens, so the
        // listener can read it while handling the dialog's buttons.
        form.setLoginType(loginType);
        loginDialog = new JDialog(this, title,true);
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();

        JPanel jPanel = new JPanel();
        JPanel jPanelz = new JPanel();
        // UIManager.put changes the application-wide defaults, so these fonts apply to this dialog
        // and to every label, button and titled border created afterwards.
        UIManager.put("Label.font", new Font("宋体", Font.PLAIN,
                13));
        UIManager.put("Button.font", new Font("宋体", Font.PLAIN,
        13));
        UIManager.put("TitledBorder.font", new Font("宋体", Font.PLAIN,
        13));
        JButton jbExit = new JButton("退出");
        JButton jbExitCa = new JButton("退出");
        JButton jbLoginYhm = new JButton("登陆");
        JButton jbLoginCa = new JButton("登陆");
        jPanel.setBorder(BorderFactory.createTitledBorder("用户名方式"));
        JPanel panel_1 = new JPanel();
        panel_1.setLayout(new FlowLayout(FlowLayout.LEFT, 8, 10));

        JLabel jLabel = new JLabel("用户标识：");
        panel_1.add(jLabel);
        jsjdmField.setPreferredSize(new Dimension(100, 23));
        // The same field objects are reused every time this method runs, so the listener is taken
        // off before it is added: each field keeps one key listener.
        jsjdmField.removeKeyListener(listener);
        jsjdmField.addKeyListener(listener);
        jsjdmField.setFont(new java.awt.Font("宋体", Font.PLAIN, 13));
        panel_1.add(jsjdmField);

        JPanel panel_2 = new JPanel();
        panel_2.setLayout(new FlowLayout(FlowLayout.LEFT, 8, 10));
        JLabel jLabel1 = new JLabel("密    码：");
        panel_2.add(jLabel1);
        jsjdmPwd.setPreferredSize(new Dimension(100, 23));
        jsjdmPwd.removeKeyListener(listener);
        jsjdmPwd.addKeyListener(listener);
        jsjdmPwd.setFont(new java.awt.Font("宋体", Font.PLAIN, 13));
        panel_2.add(jsjdmPwd);

        JPanel panel_3 = new JPanel();
        panel_3.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 4));
        jbLoginYhm.addActionListener(listener);
        // Each button's action command tells the listener its role: "Form" for password login,
        // "CA" for certificate login, and "LOGINOUT" for both exit buttons.
        jbLoginYhm.setActionCommand("Form");
        jbExit.addActionListener(listener);
        jbExit.setActionCommand("LOGINOUT");
        panel_3.add(jbLoginYhm);
        panel_3.add(jbExit);

        jPanel.setLayout(new BorderLayout());
        jPanel.add(panel_1, BorderLayout.NORTH);
        jPanel.add(panel_2, BorderLayout.CENTER);
        jPanel.add(panel_3, BorderLayout.SOUTH);

        jPanelz.setBorder(BorderFactory.createTitledBorder("CA证书方式"));

        JPanel panel_1z = new JPanel();
        panel_1z.setLayout(new FlowLayout(FlowLayout.LEFT, 8, 10));
        JLabel jLabelz = new JLabel("选择证书：");
        panel_1z.add(jLabelz);

        // If the engine instance is null, the certificate list stays empty and the combo box shows
        // no entries.
        SecurityEngineDealClient sedClient = SecurityEngineDealClient
                .getInstance();
        String certList = "";
        if (sedClient != null)
        	{certList = sedClient.getUserCertList();}
        else
        	{certList = "";}

        // The combo box and valuelist are cleared together, so their indexes stay aligned when
        // they are refilled.
        certificateComBox.removeAllItems();
        valuelist.clear();

        // 证书列表格式：名称||容器&&&名称||容器&&&...
        while (true)
        {
            int index = certList.indexOf("&&&");
            // Parsing stops at the first position where no "&&&" remains or the text starts with
            // one, so any text after the last separator is ignored. Example: "A||c1&&&B||c2&&&"
            // yields names A and B with containers c1 and c2. An entry without "||" makes
            // substring throw StringIndexOutOfBoundsException.
            if (index <= 0)
            	{break;}
            String temp = certList.substring(0, index);
            String signName = temp.substring(0, temp.indexOf("||"));
            String signDn = temp.substring(temp.indexOf("||") + 2, temp
                    .length());
            certificateComBox.addItem(signName);
            valuelist.add(signDn);
            // Drops the parsed entry and its three-character separator before the next pass.
            certList = certList.substring(index + 3, certList.length());
        }

        certificateComBox.setEditable(false);
        certificateComBox.setPreferredSize(new Dimension(150, 23));
        certificateComBox.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
        panel_1z.add(certificateComBox);

        JPanel panel_2z = new JPanel();
        panel_2z.setLayout(new FlowLayout(FlowLayout.LEFT, 8, 10));
        JLabel jLabel1z = new JLabel("密    码：");
        panel_2z.add(jLabel1z);
        certificatePwd.setPreferredSize(new Dimension(150, 23));
        certificatePwd.removeKeyListener(listener);
        certificatePwd.addKeyListener(listener);
        certificatePwd.setFont(new java.awt.Font("宋体", Font.PLAIN, 13));
        panel_2z.add(certificatePwd);

        JPanel panel_3z = new JPanel();
        panel_3z.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 4));
        jbLoginCa.addActionListener(listener);
        jbLoginCa.setActionCommand("CA");
        jbExitCa.addActionListener(listener);
        jbExitCa.setActionCommand("LOGINOUT");
        panel_3z.add(jbLoginCa);
        panel_3z.add(jbExitCa);

        jPanelz.setLayout(new BorderLayout());
        jPanelz.add(panel_1z, BorderLayout.NORTH);
        jPanelz.add(panel_2z, BorderLayout.CENTER);
        jPanelz.add(panel_3z, BorderLayout.SOUTH);

        // Two equal columns place password login on the left and certificate login on the right.
        loginDialog.getContentPane().setLayout(new GridLayout(1, 2));
        loginDialog.getContentPane().add(jPanel);
        loginDialog.getContentPane().add(jPanelz);

        loginDialog.setSize(520, 180);
        // Centres the 520×180 dialog on the screen; on a 1920×1080 screen the origin is
        // ((1920-520)/2, (1080-180)/2) = (700, 450).
        loginDialog.setLocation((dimension.width - loginDialog.getWidth()) / 2,
                (dimension.height - loginDialog.getHeight()) / 2);
        loginDialog.setResizable(false);
        // The dialog is modal, so show() returns only after it is closed. The next line acts on a
        // dialog that is already closed.
        loginDialog.show();
        loginDialog.getContentPane().setVisible(false);
    }

    /**
     * Delegates signing to the security engine's SignedData_Sign and returns its result unchanged.
     */
    public String getSignedData(String indata)
    {
    	SecurityEngineDealClient sedc = SecurityEngineDealClient.getInstance();

        return sedc.SignedData_Sign(indata);
    }

    public JPanel getViewPanel()
    {
        return viewPanel;
    }

    /**
     * 获取当前面板容器
     * 
     * @return JPanel
     */
    public JPanel getCurPanel()
    {
        return curPanel;
    }

    /**
     * 获取提示面板容器
     * 
     * @return JPanel
     */
    public JPanel getmegPanel()
    {
        return megPanel;
    }

    public ReportMainForm getMainForm()
    {
        // form is already set when the field is initialized, so this branch runs only if the field
        // has been cleared; the listener holds the same instance returned here.
        if (form == null)
        {
            form = new ReportMainForm();
        }
        return form;
    }

    public void setMainForm(BaseForm baseForm)
    {
    }

    public JTextField getJsjdmField()
    {
        return jsjdmField;
    }

    public JPasswordField getJsjdmPwd()
    {
        return jsjdmPwd;
    }

    public String getContainer()
    {
        // With no selection, as when no certificates were listed, getSelectedIndex returns -1 and
        // valuelist.get throws IndexOutOfBoundsException.
        int index = certificateComBox.getSelectedIndex();
        return (String) valuelist.get(index);
    }

    public JPasswordField getCertificatePwd()
    {
        return certificatePwd;
    }

    public JDialog getLoginDialog()
    {
        // Returns the dialog from the most recent createLoginDialog call, or null if that method
        // has not run.
        return loginDialog;
    }

    /**
     * 获取本地登录窗口
     */
    public JDialog getLocalLoginDialog()
    {
    	return localLoginDialog;
    }

    /**
     * 获取代理窗口
     */
    public JDialog getProxyPane()
    {
    	return proxyPane;
    }

    /**
     * 设置本地登录窗口
     */
    public void setLocalLoginDialog(JDialog dialog)
    {
    	localLoginDialog = dialog;
    }

    /**
     * 设置代理窗口
     */
    public void setProxyPane(JDialog dialog)
    {
    	proxyPane = dialog;
    }

}
