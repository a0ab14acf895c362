/*
 * Builds the Swing screen for the annual enterprise income tax reports: a report tree on the left
 * and, on the right, a year field with action buttons, a report table area and a read-only hint
 * area. initView creates the form and listener if they are absent, runs jbInit to assemble the
 * tree, the view panel, the menu item and the split pane, then asks the listener to set up tree
 * selection. The tree, the year field, the wired buttons and the menu item all send their events
 * to the one shared listener, which tells the buttons apart by action command. The form supplies
 * the version, year, report map and user info, and creatTreePanel writes a name-to-code map back
 * into it. clearPanel and resetTreePanel use the split pane, so they only work after jbInit has
 * run.
 */
package com.belmevo.creports.client.qysds.ui;

import com.belmevo.bjtax.qysds.framework.Util.NumberInput;
import com.belmevo.bjtax.qysds.framework.base.BaseFrame;
import com.belmevo.bjtax.qysds.framework.base.BasePanel;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.client.qysds.QysdsnbConstant;
import com.belmevo.creports.client.qysds.controller.QysdsnbListener;
import com.belmevo.creports.client.qysds.form.QysdsnbForm;
import com.belmevo.creports.data.model.UserInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ComponentListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Holds every widget as a field so the listener can reach it through the getters below, for
 * example to enable buttons, fill the hint area or swap the table view.
 */
public class QysdsnbPanel extends BasePanel {

	/**
	 * The inherited form cast once in initView; it must be set before jbInit, because
	 * creatTreePanel and createTopPanel read the year, version and maps from it.
	 */
	private QysdsnbForm qysdsForm;

	/**
	 * This initial empty pane is replaced by a new one each time creatTreePanel runs, so the split
	 * pane only ever holds the latest instance.
	 */
	private JScrollPane treePanel = new JScrollPane();// 报表树

	private JPanel viewPanel;// 报表视图面板

	private JSplitPane jsp;

	private JLabel reportNameLabel = new JLabel("选中的报表");// 报表名称

	private JLabel ywtsLabel = new JLabel("     业务提示     ");// 业务提示

	private String rootName = new String("企业所得税报表");// 树的根

	private JLabel ndLabel = new JLabel("税款年度");// 年度

	/**
	 * Shows the form's year; the listener receives its key and focus events.
	 */
	private NumberInput ndField = new NumberInput(0,false); // 年度框

	private JLabel spbhLabel = new JLabel("申请审批表编号：");// 申请审批表编号

	private JTextArea ywtsArea = new JTextArea(3, 3);// 业务提示

	private JTextArea checkArea = new JTextArea(3, 3);// 审核结果
	
	private JButton qbshBtn = new JButton("全部审核");// 全部审核按钮

	private JButton sjscBtn = new JButton("数据上传");// 数据上传按钮

	private JButton sjxzBtn = new JButton("数据下载");// 数据下载按钮

	private JButton sjqbdyBtn = new JButton("全部打印");// 全部打印按钮
	
	private JButton bcBtn = new JButton("保存");// 保存按钮

	private JButton scBtn = new JButton("删除");// 删除按钮

	private JButton qcBtn = new JButton("清除");// 清除按钮

	private JButton bnshBtn = new JButton("表内审核");// 表内审核按钮

	private JButton tjhBtn = new JButton("添加行");// 添加行按钮

	private JButton schBtn = new JButton("删除行");// 删除行按钮
	
	private JButton dbdyBtn = new JButton("打印");// 打印按钮


	private JComboBox typeBox = new JComboBox();// 类型框

	private JPanel typePanel = new JPanel();// 报表类型

	private JScrollPane tablePanel = new JScrollPane();// 报表细节

	private JTree tree;// 树

	/**
	 * One frame is kept for the whole panel; createCheckInfoPane gives it a new content pane on
	 * each call but reuses checkArea.
	 */
	private JFrame checkPane = new JFrame();// 审核结果窗口

	private QysdsnbConstant constant = new QysdsnbConstant();

	public QysdsnbPanel() {

	}

	/**
	 * mainFrame is stored before initView because addMenu casts it to ReportMainFrame and reads
	 * its menu bar.
	 */
	public QysdsnbPanel(BaseFrame mainFrame) {
		super();
		this.mainFrame = mainFrame;
		initView();
	}

	/**
	 * The form and listener are only created when null, so values set earlier are kept; the
	 * listener is built with this panel and the form.
	 */
	public void initView() {
		if (form == null) {
			form = new QysdsnbForm();
		}
		if (listener == null) {
			listener = new QysdsnbListener(this, form);
		}
		// Order matters: qysdsForm is set before jbInit, which reads it, and initSelectTree runs
		// after the tree exists. Any exception is printed and swallowed, which can leave the panel
		// only partly built.
		try {
			qysdsForm = (QysdsnbForm) form;
			jbInit();
			((QysdsnbListener) listener).initSelectTree();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void jbInit() throws Exception {
		// 创建树面板
		creatTreePanel();
		// 创建报表显示面板
		creatViewPanel();
		// 加入菜单
		addMenu();
		// 分隔面板
		jsp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, viewPanel);
		// 180 pixels for the tree side; resetTreePanel and clearPanel apply the same three split
		// settings again.
		jsp.setDividerLocation(180);
		jsp.setDividerSize(8);
		jsp.setOneTouchExpandable(true);
		this.setLayout(new GridLayout(1, 1));
		this.add(jsp);
		this.setVisible(true);
		this.repaint();
		this.revalidate();
	}

	/**
	 * 添加菜单
	 */
	public void addMenu() {
		((ReportMainFrame) mainFrame).initMainJMenubar();
		JMenuBar jBar = mainFrame.getJMenuBar();
		int items = jBar.getMenuCount();
		JMenu menu = null;
		for (int i = 0; i < items; i++) {
			// The Tools menu is found by exact text match; if no menu has that text, no import
			// item is added.
			if ("工 具(T)".equals(jBar.getMenu(i).getText())) {
				menu = jBar.getMenu(i);
				break;
			}
		}
		if (menu != null) {
			menu.addSeparator();
			JMenuItem mi = new JMenuItem("导入excel");
			mi.setFont(new Font("宋体", Font.PLAIN, 12));
			// No action command is set, so the listener sees the item's text as its command.
			mi.addActionListener(listener);
			menu.add(mi);
		}
	}

	/**
	 * 创建报表树
	 */
	public void creatTreePanel() {
		// 获得报表设置选择树结构
		String treeId = new StringBuffer().append(qysdsForm.getVersion()).append(",").append(QysdsnbConstant.OPERATION_AID_QYSDSNB).append(",").append(QysdsnbConstant.BBQLX_QYSDSNB).append("tree").toString();
		HashMap nodeMap = (HashMap) qysdsForm.getReportMap().get(treeId);
		// 获得用户信息
		HashMap userMap = (HashMap) qysdsForm.getJbxxMap().get(QysdsnbConstant.OPERATION_AID_QYSDSNB);
		// The user entry is looked up by the year string, the same key createTopPanel uses; if
		// none exists, the next line throws and initView catches it.
		UserInfo user = (UserInfo) userMap.get(qysdsForm.getYear());
		ArrayList list = user.getBbmsf();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootName);
		DefaultMutableTreeNode firstn = null;
		HashMap backMap = new HashMap();
		// Nodes are added only when both the user's report list and the name map have entries.
		// Otherwise an error dialog is shown, the tree holds only the root, and the form's back
		// map is left unchanged.
		if (list.size() > 0 && nodeMap.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String subReport = (String) list.get(i);
				String fieldName = (String) nodeMap.get(subReport);
				// Codes with no name or an empty name are skipped. backMap maps each shown name
				// back to its code so a selected node can be resolved; if two codes share a name,
				// both nodes appear but the later code wins in the map.
				if (fieldName != null && !fieldName.equals("")) {
					backMap.put(fieldName, subReport);
					DefaultMutableTreeNode subnode = new DefaultMutableTreeNode(fieldName);
					root.add(subnode);
				}
			}
			qysdsForm.setBackmap(backMap);
		} else {
			// UIManager settings are global, so these fonts also apply to later option panes
			// anywhere in the application.
			UIManager.put("OptionPane.messageFont", new Font("宋体", Font.PLAIN, 12));
			UIManager.put("OptionPane.buttonFont", new Font("宋体", Font.PLAIN, 12));
			JOptionPane.showMessageDialog(null, "系统错误！","错误", JOptionPane.ERROR_MESSAGE);
		}
		tree = new JTree(root);
		tree.setFont(new Font("宋体", Font.PLAIN, 12));
		// A new scroll pane is created here, so a caller that rebuilds the tree after jbInit must
		// put it back into the split pane, as resetTreePanel does.
		treePanel = new JScrollPane(tree);
		tree.addTreeSelectionListener(listener);

		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();// 图标
		JTreeRenderer(renderer);
	}

	/**
	 * Rebuilds the tree from the form's current data and replaces the split pane's left side; it
	 * needs jsp, so it can only run after jbInit.
	 */
	public void resetTreePanel() {
		// 重新创建树
		creatTreePanel();
		jsp.setLeftComponent(treePanel);
		// layout
		jsp.setDividerLocation(180);
		jsp.setDividerSize(8);
		jsp.setOneTouchExpandable(true);
		jsp.repaint();
		jsp.revalidate();
	}

	/**
	 * 清空面板
	 */
	public void clearPanel() {
		// Setting a null model empties the tree display; a later resetTreePanel builds a fresh
		// tree with a model.
		getTree().setModel(null);
		getReportNameLabel().setText("");
		getTablePanel().setViewportView(null);
		getYwtsArea().setText("");
		getQbshBtn().setEnabled(false);
		getSjscBtn().setEnabled(false);
		getSjxzBtn().setEnabled(false);
		getSjqbdyBtn().setEnabled(false);
		getBcBtn().setEnabled(false);
		getScBtn().setEnabled(false);
		getQcBtn().setEnabled(false);
		// The clear button is disabled but kept visible.
		getQcBtn().setVisible(true);
		getBnshBtn().setEnabled(false);
		getTjhBtn().setEnabled(false);
		getSchBtn().setEnabled(false);
		getDbdyBtn().setEnabled(false);
		// layout
		jsp.setDividerLocation(180);
		jsp.setDividerSize(8);
		jsp.setOneTouchExpandable(true);
		jsp.repaint();
		jsp.revalidate();
	}

	/**
	 * 创建报表视图面板
	 */
	private void creatViewPanel() {
		JPanel tp = createTopPanel();
		JPanel cp = createCenterPanel();
		JPanel bp = createBottomPanel();
		JSplitPane data = new JSplitPane(JSplitPane.VERTICAL_SPLIT, cp, bp);
		// 0.98 gives 98% of any extra height to the report table and 2% to the hint area.
		data.setResizeWeight(0.98);
		data.setDividerSize(8);
		data.setOneTouchExpandable(true);
		viewPanel = new JPanel(new BorderLayout());
		viewPanel.add(tp, BorderLayout.NORTH);
		viewPanel.add(data, BorderLayout.CENTER);
	}

	/**
	 * 创建顶部面板
	 * 
	 * @return 返回顶部面板
	 */
	public JPanel createTopPanel() {
		JPanel tp = new JPanel();

		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 5));
		ndLabel.setFont(new Font("宋体", Font.PLAIN, 12));
		p2.add(ndLabel);

		// The field starts with the form's year; the user lookup below uses the same year, so the
		// approval number matches what is shown.
		ndField.setText(qysdsForm.getYear());
		ndField.setPreferredSize(new Dimension(55, 23));
		ndField.setFont(new Font("宋体", Font.PLAIN, 13));
		ndField.addKeyListener(listener);
		ndField.addFocusListener(listener);
		p2.add(ndField);
		
		HashMap userMap = (HashMap) qysdsForm.getJbxxMap().get(QysdsnbConstant.OPERATION_AID_QYSDSNB);
		UserInfo user = (UserInfo) userMap.get(qysdsForm.getYear());
		// If the user's number is null, StringBuilder appends the text "null" after the prefix.
		spbhLabel.setText(new StringBuilder().append("申请审批表编号：").append(user.getSqspbh()).toString());
		spbhLabel.setFont(new Font("宋体", Font.PLAIN, 12));
		p2.add(spbhLabel);

		JPanel p4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// 保存按钮
		bcBtn.setFont(new Font("宋体", Font.PLAIN, 12));
		// Each button starts disabled, and clearPanel disables it again; the getters let other
		// code enable it.
		bcBtn.setEnabled(false);
		// The shared listener tells the buttons apart by these action commands.
		bcBtn.setActionCommand(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_SAVE);
		bcBtn.addActionListener(listener);
		p4.add(bcBtn);
		// 删除按钮
		scBtn.setFont(new Font("宋体", Font.PLAIN, 12));
		scBtn.setEnabled(false);
		scBtn.setActionCommand(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_DELETE);
		scBtn.addActionListener(listener);
		p4.add(scBtn);
		// 清除按钮
		qcBtn.setFont(new Font("宋体", Font.PLAIN, 12));
		qcBtn.setEnabled(false);
		qcBtn.setActionCommand(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_CLEAR);
		qcBtn.addActionListener(listener);
		p4.add(qcBtn);
		// 添加行按钮
		tjhBtn.setFont(new Font("宋体", Font.PLAIN, 12));
		tjhBtn.setEnabled(false);
		tjhBtn.setActionCommand(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_ADDROW);
		tjhBtn.addActionListener(listener);
		p4.add(tjhBtn);
		// 删除行按钮
		schBtn.setFont(new Font("宋体", Font.PLAIN, 12));
		schBtn.setEnabled(false);
		schBtn.setActionCommand(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_SUBROW);
		schBtn.addActionListener(listener);
		p4.add(schBtn);
		// 打印按钮
		dbdyBtn.setFont(new Font("宋体", Font.PLAIN, 12));
		dbdyBtn.setEnabled(false);
		dbdyBtn.setActionCommand(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_PRINT);
		dbdyBtn.addActionListener(listener);
		p4.add(dbdyBtn);
		//表内审核
		bnshBtn.setFont(new Font("宋体", Font.PLAIN, 12));
		bnshBtn.setEnabled(false);
		bnshBtn.setActionCommand(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_CHECKSINGLE);
		bnshBtn.addActionListener(listener);
		p4.add(bnshBtn);
		// 全部审核
		qbshBtn.setFont(new Font("宋体", Font.PLAIN, 12));
		qbshBtn.setEnabled(false);
		qbshBtn.setActionCommand(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_CHECKMAIN);
		qbshBtn.addActionListener(listener);
		p4.add(qbshBtn);
		
		JPanel p5 = new JPanel(new BorderLayout());
		// Wrapping p4 in the SOUTH slot of p5 keeps the button row at its preferred height.
		p5.add(p4, BorderLayout.SOUTH);

		tp.setLayout(new BorderLayout());
		tp.add(p2, BorderLayout.NORTH);
		tp.add(p5, BorderLayout.SOUTH);

		return tp;
	}

	/**
	 * 创建中间面板
	 * 
	 * @return 返回中间面板
	 */
	public JPanel createCenterPanel() {
		JPanel cp = new JPanel();
		reportNameLabel.setFont(new Font("宋体", Font.BOLD, 16));
		reportNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		typePanel.add(reportNameLabel);

		cp.setBorder(BorderFactory.createEtchedBorder());
		cp.setLayout(new BorderLayout());
		cp.add(typePanel, BorderLayout.NORTH);
		// The listener must also implement ComponentListener or this cast throws; it then receives
		// resize events for the table area.
		tablePanel.addComponentListener((ComponentListener) listener);
		cp.add(tablePanel, BorderLayout.CENTER);
		return cp;
	}

	/**
	 * 创建底部面板
	 * 
	 * @return 返回底部面板
	 */
	public JPanel createBottomPanel() {
		JPanel bp = new JPanel();
		ywtsLabel.setFont(new Font("宋体", Font.PLAIN, 12));
		ywtsArea.setBackground(new Color(216, 216, 216));
		ywtsArea.setLineWrap(true);
		ywtsArea.setWrapStyleWord(true);
		ywtsArea.setForeground(Color.BLUE);
		ywtsArea.setEditable(false);
		ywtsArea.setFont(new Font("宋体", Font.PLAIN, 14));
		JScrollPane ns = new JScrollPane(ywtsArea);

		bp.setLayout(new BorderLayout());
		bp.add(ywtsLabel, BorderLayout.WEST);
		bp.add(ns, BorderLayout.CENTER);

		return bp;
	}

	// UI for JTree 树的图标设置
	private void JTreeRenderer(DefaultTreeCellRenderer renderer) {
		// 展开节点
		URL openIcon = QysdsnbPanel.class.getResource("/resource/image/folderopen.png");
		ImageIcon icno = new ImageIcon(openIcon);
		renderer.setOpenIcon(icno);
		// 折叠节点
		URL closeIcon = QysdsnbPanel.class.getResource("/resource/image/folderclose.png");
		ImageIcon ico = new ImageIcon(closeIcon);
		renderer.setClosedIcon(ico);
		// 叶节点
		URL leafIcon = QysdsnbPanel.class.getResource("/resource/image/leaficon.png");
		ImageIcon i = new ImageIcon(leafIcon);
		renderer.setLeafIcon(i);

		// 背景色
		renderer.setBackgroundNonSelectionColor(UIManager.getColor("Button.background"));
		// The renderer only takes effect once it is set on the tree, which must already exist, as
		// it does after creatTreePanel.
		tree.setCellRenderer(renderer);
		tree.setBackground(UIManager.getColor("Button.background"));

	}

	// 审核结果窗口
	public void createCheckInfoPane() {
		// Each call builds new buttons and a new content pane but reuses checkArea, so any text
		// left in it stays visible unless other code clears it.
		JPanel cp = new JPanel();
		cp.setLayout(new BorderLayout());
		checkArea.setBackground(new Color(216, 216, 216));
		checkArea.setLineWrap(true);
		checkArea.setWrapStyleWord(true);
		checkArea.setForeground(Color.BLUE);
		checkArea.setEditable(false);
		checkArea.setFont(new Font("宋体", Font.PLAIN, 14));
		// This local jsp hides the split-pane field of the same name inside this method.
		JScrollPane jsp = new JScrollPane(checkArea);

		JButton printBtn = new JButton("打印审核结果");
		printBtn.setFont(new Font("宋体", Font.PLAIN, 12));
		printBtn.addActionListener(listener);
		printBtn.setActionCommand(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_PRINTCHECKS);

		JButton closeBtn = new JButton("关 闭");
		closeBtn.setFont(new Font("宋体", Font.PLAIN, 12));
		closeBtn.addActionListener(listener);
		closeBtn.setActionCommand(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_CLOSE_CHECKPANE);

		JPanel bp = new JPanel();
		bp.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));
		bp.add(printBtn);
		bp.add(closeBtn);

		cp.add(jsp, BorderLayout.CENTER);
		cp.add(bp, BorderLayout.SOUTH);

		checkPane.setTitle("审核结果");
		checkPane.pack();
		// The explicit size applies after pack and is not changed by the later setContentPane
		// call, so the frame stays 450 by 600.
		checkPane.setSize(450, 600);
		checkPane.setContentPane(cp);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension x = toolkit.getScreenSize();
		// Centres the frame on the screen; on a 1920 by 1080 screen px = (1920 - 450) / 2 = 735
		// and py = (1080 - 600) / 2 = 240.
		int px = (x.width - checkPane.getWidth()) / 2;
		int py = (x.height - checkPane.getHeight()) / 2;
		checkPane.setLocation(px, py);

		checkPane.setResizable(true);
		checkPane.setVisible(true);
	}

	/**
	 * Returns the year field that the listener reads for key and focus events.
	 */
	public NumberInput getNDField() {
		return ndField;
	}

	public JLabel getReportNameLabel() {
		return reportNameLabel;
	}

	/**
	 * Returns the tree built by the most recent creatTreePanel, so the result changes after
	 * resetTreePanel.
	 */
	public JTree getTree() {
		return tree;
	}

	public JLabel getSpbhLabel() {
		return spbhLabel;
	}

	public JTextArea getYwtsArea() {
		return ywtsArea;
	}

	public JTextArea getCheckArea() {
		return checkArea;
	}

	/**
	 * Returns the same frame every time, whether or not createCheckInfoPane has run yet.
	 */
	public JFrame getCheckPane() {
		return checkPane;
	}

	public JScrollPane getTablePanel() {
		return tablePanel;
	}

	public JButton getQbshBtn() {
		return qbshBtn;
	}

	public JButton getSjscBtn() {
		return sjscBtn;
	}

	public JButton getSjxzBtn() {
		return sjxzBtn;
	}

	public JButton getBcBtn() {
		return bcBtn;
	}

	public JButton getBnshBtn() {
		return bnshBtn;
	}

	public JButton getQcBtn() {
		return qcBtn;
	}

	public JButton getSchBtn() {
		return schBtn;
	}

	public JButton getScBtn() {
		return scBtn;
	}

	public JButton getTjhBtn() {
		return tjhBtn;
	}

	public JComboBox getTypeBox() {
		return typeBox;
	}

	/**
	 * Returns the panel that holds the report name label at the top of the table area.
	 */
	public JPanel getTypePanel() {
		return typePanel;
	}

	public JButton getDbdyBtn() {
		return dbdyBtn;
	}
	
	public JButton getSjqbdyBtn() {
		return sjqbdyBtn;
	}
	
}
