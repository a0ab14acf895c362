/*
 * Drives one editing screen for a set of report tables. It loads configuration, check formulas and
 * saved data from XML files into maps on the shared QysdsnbForm, shows the table picked in the
 * panel's tree, and turns button commands into save, check, clear, delete, row insert or removal,
 * print and Excel import. Nearly every method reads the same nested maps: reportMap holds each
 * table's cell layout and its row and column counts, dataMap holds saved values, and checkMap
 * holds formulas. File paths depend on the form's version and year, so those must be copied from
 * the main form before any load.
 */
package com.belmevo.creports.client.qysds.controller;

import com.belmevo.bjtax.qysds.framework.Table.CTable;
import com.belmevo.bjtax.qysds.framework.Table.CTableAction;
import com.belmevo.bjtax.qysds.framework.Table.CTableCellRenderer;
import com.belmevo.bjtax.qysds.framework.Table.CTableModel;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.Util.swing.SwingUtil;
import com.belmevo.bjtax.qysds.framework.base.BaseForm;
import com.belmevo.bjtax.qysds.framework.base.BaseListener;
import com.belmevo.bjtax.qysds.framework.base.BasePanel;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;
import com.belmevo.creports.bo.CheckResult;
import com.belmevo.creports.bo.qysds.Jbxx;
import com.belmevo.creports.bo.qysds.QysdsReportsDeclare;
import com.belmevo.creports.check.CheckerFactory;
import com.belmevo.creports.check.qysds.QysdsChecker;
import com.belmevo.creports.client.log.ClientLog;
import com.belmevo.creports.client.main.MainConstant;
import com.belmevo.creports.client.main.form.ReportMainForm;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.client.qysds.ExcelUtil;
import com.belmevo.creports.client.qysds.ParseExcel;
import com.belmevo.creports.client.qysds.QysdsnbConstant;
import com.belmevo.creports.client.qysds.ReportVersionManageFactory;
import com.belmevo.creports.client.qysds.form.QysdsnbForm;
import com.belmevo.creports.client.qysds.print.ClientPrinter;
import com.belmevo.creports.client.qysds.ui.QysdsnbPanel;
import com.belmevo.creports.data.model.RData;
import com.belmevo.creports.data.model.UserInfo;
import com.belmevo.creports.data.prepare.PrepareApps;
import com.belmevo.creports.data.prepare.PrepareData;
import com.belmevo.creports.data.util.StringUtil;
import com.belmevo.creports.exception.BaseException;
import com.belmevo.creports.exception.ExceptionUtil;
import com.belmevo.creports.xml.ChangeDeclare;
import com.belmevo.creports.xml.bs.WriteReports;
import com.belmevo.creports.xml.reportsInterface;
import com.belmevo.creports.xml.vo.data.APPS;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Listens for resizes, button actions, focus, keys, tree selection and table model changes on the
 * QysdsnbPanel. The panel and form are passed to BaseListener and cast again on each use.
 */
public class QysdsnbListener extends BaseListener implements ComponentListener{

	/**
	 * Shared by the three load methods. loadReportData also hands it the current reportMap through
	 * setRMap, so that state stays on this instance between loads.
	 */
	private PrepareData prepareData = new PrepareData();

	/**
	 * Used by checkReports to turn value maps into an APPS object; the two save methods build
	 * their own local PrepareApps instead.
	 */
	private PrepareApps prepareApps = new PrepareApps();
	
	/**
	 * Selector values for checkReportsValue: 0 checks only the table on screen and 1 checks every
	 * table. Any other value passes unchecked.
	 */
	private int CHECK_SINGLE_REPORT_VALUE = 0;
	
	private int CHECK_ALL_REPORTS_VALUE = 1;

	/**
	 * The three labels are created once and reused: setHintPanel rewrites their text and sizes and
	 * re-adds them to the main frame's megPanel each time the year changes.
	 */
	private JLabel jsjdmLabel = new JLabel();

	private JLabel nsrmcLabel = new JLabel();

	private JLabel nsrsbhLabel = new JLabel();
	
	
	/**
	 * Construction loads data right away, so the main frame must already hold version, year,
	 * password and login path when this listener is created.
	 */
	public QysdsnbListener(BasePanel panel, BaseForm form) {
		super(panel, form);
		this.init();
	}

	public void componentHidden(ComponentEvent arg0) {
	}

	public void componentMoved(ComponentEvent arg0) {
	}

	/**
	 * Only resizes matter here. The main view panel and the current CTable, when one has been
	 * built, are repainted and revalidated so the scroll view follows the new size.
	 */
	public void componentResized(ComponentEvent arg0) {
		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm  regForm = (QysdsnbForm)this.form;
		ReportMainFrame mainFrame = (ReportMainFrame)regPanel.getMainFrame();
		mainFrame.getViewPanel().repaint();
		mainFrame.getViewPanel().revalidate();
		CTable table = regForm.getCTable();
		if (table != null) {
			table.revalidate();
			table.repaint();
		}
	}

	public void componentShown(ComponentEvent arg0) {
	}

	/**
	 * Runs the first load without "reload", so the tree is not reset here. It then clears
	 * isExecute so the first permanent focus loss on the year field may run setHintPanel.
	 */
	private void init(){
		QysdsnbForm  regForm = (QysdsnbForm)this.form;
		loadNDData("");
		regForm.setIsExecute(false);
	}
	
	/**
	 * Loads in a fixed order: configuration, then formulas, then saved data, stopping at the first
	 * failure after that loader has shown its own error. With param "reload", a config or formula
	 * failure also clears the panel, while a data failure leaves it as is. After all three
	 * succeed, a reload rebuilds the tree and selects a table; any other param, including null or
	 * "", only logs.
	 */
	private void loadNDData(String param){
		QysdsnbPanel qysdsPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm  regForm = (QysdsnbForm)this.form;
		ReportMainForm mainForm = ((ReportMainFrame)qysdsPanel.getMainFrame()).getMainForm();
		// Must come first, because the version and year copied here decide every config and data
		// path used below.
		setAppDataFormMainForm(regForm,mainForm);
		if(loadReportConfig() == false) {
			if(param!=null && "reload".equals(param)){
				qysdsPanel.clearPanel();
			}
			return;
		}
		
		if(loadReportFormula() == false){
			if(param!=null && "reload".equals(param)){
				qysdsPanel.clearPanel();
			}
			return;
		}
		if(loadReportData()==false){
			return;	
		} 
		if(param!=null && "reload".equals(param)){
			ClientLog.write("reload年度信息");
			qysdsPanel.resetTreePanel();
			this.initSelectTree();
		}
		else{
			ClientLog.write("init年度信息");
		}
	}
	
	
	
	/**
	 * Creates the year directory, then reads the data XML when it exists. Two builds run on the
	 * same file: the first gives the value map, and the second gives a replacement reportMap. When
	 * the file is missing, deleteWholeMap reloads configuration and empties dataMap, so a year
	 * with no saved file starts blank. Returns false only when a build throws.
	 */
	private boolean loadReportData() {
		QysdsnbPanel qysdsnbPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm  qysdsnbForm = (QysdsnbForm)this.form;
		ReportMainFrame mainFrame = (ReportMainFrame)qysdsnbPanel.getMainFrame();
		ReportMainForm mainForm = mainFrame.getMainForm();
		String dirPath = getReportDataNDDir();
		
		File dataDir = new File(dirPath);
		dataDir.mkdirs();
		
		HashMap dataMap = new HashMap();
		dirPath = getReportDataDir();
		if(CommonUtil.fileExists(dirPath)){
			try {
				dataMap = (HashMap)prepareData.BuildData(PrepareData.PREPARE_TYPE_DATA, mainForm.getPassword(), dirPath);
				// setRMap must run before the REPORTFORMDATA build, which receives the
				// configuration map through it; that build's result then replaces the form's
				// reportMap.
				prepareData.setRMap(qysdsnbForm.getReportMap());
				qysdsnbForm.setReportMap((HashMap)prepareData.BuildData(PrepareData.PREPARE_TYPE_REPORTFORMDATA, mainForm.getPassword(), dirPath));
				qysdsnbForm.setDataMap(dataMap);
			} catch (Exception e) {
				ClientLog.write("载入报表数据信息载入错误！");
				JOptionPane.showMessageDialog(mainFrame, "载入报表数据信息载入错误！", "提示", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}else{
			deleteWholeMap();
			dataDir.mkdirs();
		}	
		return true;
	}

	/**
	 * Reads the version's configuration XML into reportMap and returns true only on a successful
	 * build. A missing file and a failed build each log, show an error dialog and return false.
	 * deleteWholeMap also calls this to throw away every in-memory change to cell layouts and
	 * values.
	 */
	private boolean loadReportConfig() {
		QysdsnbPanel qysdsnbPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm  qysdsnbForm = (QysdsnbForm)this.form;
		ReportMainFrame mainFrame = (ReportMainFrame)qysdsnbPanel.getMainFrame();
		ReportMainForm mainForm = mainFrame.getMainForm();
		String dirPath = getReportConfigDir();
		if(CommonUtil.fileExists(dirPath)){
			try {
				qysdsnbForm.setReportMap((HashMap)prepareData.BuildData(PrepareData.PREPARE_TYPE_REPORT, mainForm.getPassword(),dirPath));
				ClientLog.write("loaded reportMap");
				return true;
			} catch (Exception e) {
				ClientLog.write("载入报表配置信息报文载入错误！");
				JOptionPane.showMessageDialog(mainFrame, "载入报表配置信息报文载入错误！", "提示", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}else{
			ClientLog.write("配置信息报文不存在！");
			JOptionPane.showMessageDialog(mainFrame, "配置信息报文不存在！", "提示", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Same pattern as loadReportConfig, but the formula XML goes into checkMap, which checkReports
	 * reads later. A missing or unreadable file returns false after an error dialog.
	 */
	private boolean loadReportFormula() {
		QysdsnbPanel qysdsnbPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm  qysdsnbForm = (QysdsnbForm)this.form;
		ReportMainFrame mainFrame = (ReportMainFrame)qysdsnbPanel.getMainFrame();
		ReportMainForm mainForm = mainFrame.getMainForm();
		String dirPath = getReportFormulaDir();
		if(CommonUtil.fileExists(dirPath)){
			try {
				qysdsnbForm.setCheckMap((HashMap)prepareData.BuildData(PrepareData.PREPARE_TYPE_CHECK, mainForm.getPassword(),dirPath));
				ClientLog.write("loaded checkMap");
				return true;
			} catch (Exception e) {
				ClientLog.write("载入公式信息报文载入错误！");
				JOptionPane.showMessageDialog(mainFrame, "载入公式信息报文载入错误！", "提示", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}else{
			ClientLog.write("公式信息报文不存在！");
			JOptionPane.showMessageDialog(mainFrame, "公式信息报文不存在！", "提示", JOptionPane.ERROR_MESSAGE);
			return false;
		}

	}
	
	

	/**
	 * Copies the main form's session values onto this form. setHintPanel writes the new year and
	 * version into the main form first, so this copy carries them into the reload.
	 */
	private void setAppDataFormMainForm(QysdsnbForm qysdsForm, ReportMainForm mainForm){
		qysdsForm.setVersion(mainForm.getVersion());
		qysdsForm.setYear(mainForm.getND());
		qysdsForm.setJsjdm(mainForm.getJsjdm());
		qysdsForm.setNsrmc(mainForm.getNsrmc());
		qysdsForm.setJbxxMap(mainForm.getJbxxMap());
		qysdsForm.setDownloadcheck(mainForm.getDownloadcheck());
		qysdsForm.setUploadcheck(mainForm.getUploadcheck());
	}
	
	public void savePanelData() {
	}

	/**
	 * Dispatches on the action command, writing a hint into ywtsArea before most operations. Save
	 * first validates, then saveAllData writes every table from the cell values held in reportMap.
	 * A false result shows no success dialog; an exception shows a failure dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		ReportMainFrame mainFrame = (ReportMainFrame)regPanel.getMainFrame();
		QysdsnbForm  regForm = (QysdsnbForm)this.form;
		ReportMainForm mainForm = mainFrame.getMainForm();
		
		if(e.getActionCommand().equals(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_CHECKMAIN)){//全部审核
			regPanel.getYwtsArea().setText("您当前进行的是全部审核操作！");
			checkReports(QysdsnbConstant.REPORT_CHECK_TYPE_MAIN);			
		}else if(e.getActionCommand().equals(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_SAVE)){//保存
			regPanel.getYwtsArea().setText("您当前进行的是保存操作！");

			try {
				// Validation here looks only at the table on screen, while saveAllData below
				// writes every table.
				if (checkReportsValue(CHECK_SINGLE_REPORT_VALUE)){
					boolean isSaved = saveAllData(); 
					if (isSaved) JOptionPane.showMessageDialog(mainFrame, "保存成功！","提示信息", JOptionPane.INFORMATION_MESSAGE);	
				}
			} catch (Exception e1) {	
				JOptionPane.showMessageDialog(mainFrame, "保存失败！","错误信息", JOptionPane.ERROR_MESSAGE);
			}
		}else if(e.getActionCommand().equals(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_DELETE)){//删除
			regPanel.getYwtsArea().setText("您当前进行的是删除操作！");
			// With custom options the chosen index is returned, so the first button gives 0, which
			// equals YES_OPTION. The second button or closing the dialog falls to the cancel
			// branch.
			Object[] options = { "确定", "取消" };
			int result = JOptionPane.showOptionDialog(mainFrame,
					"您当前进行的操作会删除所有本地填报信息！您是否要继续进行？", 
					"提示信息",
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE, 
					null,
					options, 
					options[0]);
			if (result == JOptionPane.YES_OPTION) {
				deleteWholeMap();
				// getReportDataDir returns the XML file's path rather than a directory, so
				// delete() removes the saved data file and the year directory remains. The
				// in-memory data was already emptied by deleteWholeMap.
				String dirPath = getReportDataDir();
				File dataDir = new File(dirPath);
				dataDir.delete();
			} else {
				regPanel.getYwtsArea().setText("删除操作已取消！");
			}
		}else if(e.getActionCommand().equals(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_CLEAR)){//清空
			regPanel.getYwtsArea().setText("您当前进行的是清除操作！");
			clearMap();
		}else if(e.getActionCommand().equals(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_CHECKSINGLE)){
			regPanel.getYwtsArea().setText("您当前进行的是表内审核操作！");
			checkReports(QysdsnbConstant.REPORT_CHECK_TYPE_SINGLE);
		}else if(e.getActionCommand().equals(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_ADDROW)){
			regPanel.getYwtsArea().setText("您当前进行的是添加行操作！");
			addRow();
		}else if(e.getActionCommand().equals(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_SUBROW)){
			regPanel.getYwtsArea().setText("您当前进行的是删除行操作！");
			deleteRow();
		}else if(e.getActionCommand().equals(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_PRINT)){//表格打印
			 // Index 0 equals YES_OPTION and index 1 equals NO_OPTION, so these choose single or
			 // full printing. The third button (2) or closing the dialog (-1) prints nothing.
			 Object[] options = { "单表打印", "全表打印", "取消" };
	         int result = JOptionPane.showOptionDialog(mainFrame,
	                                                     "您将用默认打印机进行打印操作！\n请选择打印类型？",
	                                                     "选择打印类型",
	                                                     JOptionPane.DEFAULT_OPTION,
	                                                     JOptionPane.QUESTION_MESSAGE,
	                                                     null,
	                                                     options,
	                                                     options[0]);
	          if(result == JOptionPane.YES_OPTION) {//单表打印
	        	  regPanel.getYwtsArea().setText("您当前进行的是单表打印操作！");
	        	  tablePrint();
	          }else if(result == JOptionPane.NO_OPTION) {//全表打印
	        	  regPanel.getYwtsArea().setText("您当前进行的是全表打印操作！");
	        	  allTablePrint();
	          }
		}else if (e.getActionCommand().equals(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_PRINTCHECKS)){ //审核信息打印
			// Result codes 1 and 2 from printStr each map to a message dialog; any other code is
			// passed over without a message.
			ClientPrinter io = new ClientPrinter();
			int result = io.printStr(regPanel.getCheckArea().getText());
			if (result == 1){
	            JOptionPane.showMessageDialog(mainFrame, "无法打印，请检查您的打印设备是否正常工作！","无法打印", JOptionPane.ERROR_MESSAGE);
	         }else if (result == 2){
	        	 JOptionPane.showMessageDialog(mainFrame, "没有审核信息！", "提示", JOptionPane.INFORMATION_MESSAGE);
	         }
		}else if (e.getActionCommand().equals(QysdsnbConstant.QYSDSNB_OPERATION_TYPE_CLOSE_CHECKPANE)){ //返回
			regPanel.getCheckPane().dispose();
		}else if (e.getActionCommand().equals("导入excel")){ //导入excel
			ClientLog.write("OperationType = " + mainForm.getOperationType());
			if (mainForm.getOperationType() == MainConstant.OPERATIONTYPE_QYSDSNB){
				importExcelData();
			} else {
				JOptionPane.showMessageDialog(mainFrame, "您尚未选择对应的应用！", "提示", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	
	/**
	 * Lets the user pick an .xls file and hands ParseExcel the form through setData, the file
	 * path, the factory's list of table names and the QYSDS type before process() runs. The tree
	 * is then reset and a table selected so the screen is rebuilt from the form. Any exception
	 * shows ExceptionUtil's alert text in a dialog; cancelling the chooser only prints to standard
	 * output.
	 */
	private void importExcelData(){
		QysdsnbPanel panel = (QysdsnbPanel) this.panel;
		ReportMainFrame mainFrame = (ReportMainFrame) panel.getMainFrame();
		QysdsnbForm regForm = (QysdsnbForm) this.form;
		File selectedFile = SwingUtil.openChooseFile("Excel", ".xls");
		ParseExcel parseExcel = null;
		if (selectedFile != null){
			try {
				parseExcel = new ParseExcel();
				parseExcel.setData(regForm);
				String filename = selectedFile.getAbsolutePath();
				parseExcel.setFileName(filename);
				ArrayList tids = (ArrayList) ReportVersionManageFactory.instance(panel, regForm).getAllName();
				parseExcel.setTids(tids);
				parseExcel.setType(ParseExcel.TYPE_QYSDS);
				parseExcel.process();
				
				ClientLog.write("reload年度信息");
				panel.resetTreePanel();
				this.initSelectTree();
				
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(mainFrame, ExceptionUtil.getAlertMessage(e), "错误", JOptionPane.ERROR_MESSAGE); 
			}
			
		}else{
			System.out.println("没有选择文件!");
		}
	}

	/**
	 * Checks the year field. Events are ignored unless this listener's panel is the frame's
	 * current panel, compared by hashCode, and temporary focus losses are skipped. A year whose
	 * text is not exactly four characters long, such as "08", is refused: the field is reset to
	 * the form's year and focus is returned to it. A four-character entry starts setHintPanel
	 * unless isExecute is already set.
	 */
	public void focusLost(FocusEvent e) {
		ClientLog.write("action +++   focusLost  ");
		QysdsnbPanel qysdsnbPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm  qysdsnbForm = (QysdsnbForm)this.form;
		ReportMainFrame mainFrame = (ReportMainFrame)qysdsnbPanel.getMainFrame();
		System.out.println("panel.hashCode()"+ this.panel.hashCode());

		if(mainFrame.getCurPanel().hashCode()!=this.panel.hashCode()){
			return;
		}
		if(e.getSource().equals(qysdsnbPanel.getNDField())&&!e.isTemporary()){
			String tx = qysdsnbPanel.getNDField().getText();
			if (tx.length()!=4){
				JOptionPane.showMessageDialog(null, "您输入的年度不正确，请重新输入！","提示信息", JOptionPane.ERROR_MESSAGE);
				qysdsnbPanel.getNDField().setText(qysdsnbForm.getYear());
				qysdsnbPanel.getNDField().requestFocus();
				return;
			}
			ClientLog.write("form_nd = "+qysdsnbForm.getYear() + " ; Panel_nd = " + tx);
			// isExecute is set before setHintPanel runs and cleared at the end of both its
			// branches, so a focus loss raised while its dialogs are open does not start a second
			// run.
			if(!qysdsnbForm.getIsExecute()){
				qysdsnbForm.setIsExecute(true);
				setHintPanel();
			}
			ClientLog.write("focus_nd = "+qysdsnbForm.getYear());
		}
	}
	
	public void keyPressed(KeyEvent e) {
		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm  regForm = (QysdsnbForm)this.form;
		// Enter in the year field moves focus on, which triggers focusLost and the year check. In
		// the table it shows the input remark of the next editable cell.
		if (e.getKeyCode()==KeyEvent.VK_ENTER){
			if (e.getSource().equals(regPanel.getNDField())){
				regPanel.getNDField().transferFocus();
			}else if (e.getSource().equals(regForm.getCTable())){
				if (e.getSource().equals(regForm.getCTable())){
					CTable table = (CTable) e.getSource();
					try{
						String inputRemark = getTBSM(table);
						regPanel.getYwtsArea().setText(inputRemark);
					} catch (Exception ex){
						regPanel.getYwtsArea().setText("");
					}
				}
			}
		}

	}
	
	/**
	 * Every tree selection change rebuilds the table shown, including the changes forced by
	 * initSelectTree and reselectTreeNode.
	 */
	public void valueChanged(TreeSelectionEvent e){
		showTreeTable();
	}
	
	/**
	 * addCTableToPanel registers this listener on each new CTableModel, so every cell change
	 * reaches the factory, which re-screens the current table's cells.
	 */
	public void tableChanged(TableModelEvent e){
		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm  regForm = (QysdsnbForm)this.form;
		ReportVersionManageFactory.instance(regPanel, regForm).screenReportCellsByTableValueChanged();
	}
	
	/**
	 * Single and full printing share createExcelToPrint and differ only in the flag passed to
	 * ExcelUtil.setAllPrint.
	 */
	private void tablePrint(){
		createExcelToPrint("", false);
	}
	
	private void allTablePrint(){
		createExcelToPrint("", true);
	}
	
	/**
	 * Fills the version's Excel template with the form data through ExcelUtil, writes the bytes to
	 * ReportExcel.xls in the year directory, and then prints that file with jcomPrintExcel. A
	 * small progress dialog is shown first and is disposed in finally on every path. Errors are
	 * reported by type: a missing file, an I/O failure, any Error such as a native link failure,
	 * or any other exception.
	 */
	private void createExcelToPrint(String tmplate, boolean isAllPrint){
		QysdsnbForm qysdsForm = (QysdsnbForm) this.form;
		QysdsnbPanel regPanel = (QysdsnbPanel) this.panel;
		ReportMainFrame mainFrame = (ReportMainFrame) regPanel.getMainFrame();
		JDialog printDialog = new JDialog(mainFrame);
		JLabel infoLabel = new JLabel();
		infoLabel.setText("正在处理打印数据，请稍等......");
		this.showDialog(infoLabel, printDialog);
		printDialog.setTitle("正在处理打印数据");
		CommonUtil sUtils = new CommonUtil();
		// For example, the template is <current dir>/config/qysds/<version>/ReportExcelTmplate.xls
		// and the output is <login path>/qysds/<year>/ReportExcel.xls.
		String templatePath = getReportConfigVSDir()+"/ReportExcelTmplate.xls";
		ClientLog.write("++ tmplatePath: " + templatePath);
		String path = getReportDataNDDir() + "/ReportExcel.xls";
		ClientLog.write("++ path: " + getReportDataNDDir());
		ExcelUtil excel = new ExcelUtil();
		excel.setTemplateName(templatePath);
		ClientLog.write("++ path qysdsForm.getVersion(: " + qysdsForm.getVersion());
		excel.setSheetNames((ArrayList) ReportVersionManageFactory.instance(regPanel, qysdsForm).getAllName());
		excel.setType(ExcelUtil.TYPE_QYSDS);
		excel.setFileName(path);
		excel.setAllPrint(isAllPrint);
		excel.setData(qysdsForm);
		// process() replaces this stream on success; when process() throws, the empty stream stays
		// in place.
		ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
		try {

			outputStream = (ByteArrayOutputStream) excel.process();
			FileOutputStream fstream = new FileOutputStream(path);
			try {
				outputStream.writeTo(fstream);
				fstream.flush();
			} finally {
				fstream.close();
			}
			// Closing a ByteArrayOutputStream has no effect, so its bytes are still there for
			// saveExce below.
			outputStream.close();
			
			infoLabel.setText("正在布署打印任务，请稍等......");
			printDialog.setTitle("正在布署打印任务");
			excel.jcomPrintExcel();
		} catch (FileNotFoundException e) {
			ClientLog.write("FileNotFoundException");
			JOptionPane.showMessageDialog(null, "Excel文件打开时发生错误！\n" + e.getMessage(), "错误信息",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} catch (IOException e) {
			ClientLog.write("IOException");
			JOptionPane.showMessageDialog(null, "生成Excel文件时发生错误！\n", "错误信息",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}catch (Error e) {
			ClientLog.write("UnsatisfiedLinkError");
			JOptionPane.showMessageDialog(null, "打印Excel时连接动态链接库错误！\n", "错误信息",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}catch (Exception e) {
			ClientLog.write("BaseException");
			JOptionPane.showMessageDialog(null, "生成Excel文件时发生错误！\n", "错误信息",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}finally{
			printDialog.dispose();
		}
		// This runs even when printing failed, but only when the workbook was built: when process()
		// failed, the stream is still the empty one created before the try.
		if (outputStream.size() > 0) saveExce(mainFrame,outputStream);
	}
	
	// 保存excel文件
	public void saveExce(ReportMainFrame mainFrame, ByteArrayOutputStream outputStream) {
		// Offers to keep a copy of the generated workbook. OK_OPTION and YES_OPTION are both 0, so
		// Yes continues, and a cancelled file chooser writes nothing. A name without a
		// case-insensitive .xls ending gets one appended: "report" becomes "report.xls", while
		// "Report.XLS" is kept as is.
		try {
			String path = "";
			if (JOptionPane.showConfirmDialog(mainFrame.getLoginDialog(), "是否将生成Excel进行另存！",
					"提示", JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
				File targetFile = SwingUtil.saveExcelFile("Excel", ".xls");
				if (targetFile != null) {
					path = "";
					if (targetFile.getAbsolutePath().toLowerCase().endsWith(".xls")) {
						path = targetFile.getAbsolutePath();
					} else {
						path = targetFile.getAbsolutePath() + ".xls";
					}
					FileOutputStream fstream = new FileOutputStream(path);
					
					try {
						outputStream.writeTo(fstream);
						fstream.flush();
					} finally {
						fstream.close();
					}
					outputStream.close();
				}
			}
		} catch (IOException e) {
			ClientLog.write("IOException");
			JOptionPane.showMessageDialog(null, "另存Excel文件时发生错误！\n", "错误信息",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} catch (Exception e) {
			ClientLog.write("BaseException");
			JOptionPane.showMessageDialog(null, "另存Excel文件时发生错误！\n", "错误信息",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}	
	}

	/**
	 * Finds the input remark of the next editable cell after the selection. It starts one merged
	 * cell to the right (the selected column plus its colSpan) and steps cell by cell by each
	 * colSpan. It wraps to column 0 of the next row at the column count and to row 0 after the
	 * last row, and stops at the first editable cell. Example: with 6 columns, a selection at
	 * (3,4) with colSpan 2 gives (4,0) as the first candidate.
	 */
	private String getTBSM(CTable table){
		String inputRemark = new String();
		int rowCount = table.getRowCount();
		int columnCount = table.getColumnCount();
		int selectedRow = table.getSelectedRow();
		int selectedCol = table.getSelectedColumn();

		CellAttribute cell = table.getCellAt(selectedRow, selectedCol);
		int row = selectedRow, col = selectedCol + cell.getColSpan();
		if ( col == columnCount ){
			col = 0; row ++;
		}
		// The fresh CellAttribute is only a placeholder; the loop loads the real cell before it
		// reads one.
		cell = new CellAttribute();
		while(!table.isCellEditable(row, col)){
			cell = table.getCellAt(row, col);
			col += cell.getColSpan();
			if (col == columnCount){
				col = 0; row ++;
			}
			if (row == rowCount)
				row = 0;
			// Stops a full wrap around the table that found no editable cell, so the selected
			// cell's own remark is returned.
			if (row==selectedRow&&col==selectedCol){
				break;
			}
		}
		cell = table.getCellAt(row, col);
		inputRemark = cell.getInputRemark1();
		return inputRemark;
	}

	/**
	 * Applies the year typed into the year field. When this app's jbxxMap has a UserInfo under
	 * that year, year and version are written to both the main form and this form. The header
	 * labels are then refilled from the UserInfo, and loadNDData("reload") reloads everything for
	 * the new version and year. Otherwise a message is shown, the field goes back to the form's
	 * current year and the labels are blanked.
	 */
	private void setHintPanel(){
		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm qysdsForm = (QysdsnbForm)this.form;
		ReportMainFrame mainFrame = (ReportMainFrame)regPanel.getMainFrame();
		ReportMainForm mainForm = mainFrame.getMainForm();
		HashMap jbxxMap = (HashMap)qysdsForm.getJbxxMap().get(QysdsnbConstant.OPERATION_AID_QYSDSNB);
		String nd = regPanel.getNDField().getText();
		ClientLog.write("setHintPanel获取年度:"+nd);
		if (jbxxMap.get(nd) != null){
			UserInfo userInfo = (UserInfo)jbxxMap.get(nd);
			ClientLog.write("userInfo:"+userInfo.getNd() + ":" +userInfo.getJbxxVersion());
			mainFrame.getMainForm().setND(nd);
			qysdsForm.setYear(nd);
			// Version must be set before the reload because the config directory is chosen by
			// version, and the year's UserInfo may name a different version than the previous
			// year.
			mainFrame.getMainForm().setVersion(userInfo.getJbxxVersion());
			qysdsForm.setVersion(userInfo.getJbxxVersion());
			regPanel.getNDField().setText(nd);
			String sqspbm = userInfo.getSqspbh();
			regPanel.getSpbhLabel().setText("申请审批表编号："+ sqspbm);
			String jsjdm = userInfo.getNsrjsjdm();
			jsjdmLabel.setText("计算机代码："+ jsjdm);
			jsjdmLabel.setFont(new Font("宋体",Font.PLAIN,12));
			jsjdmLabel.setPreferredSize(new Dimension(150,30));
			
			String nsrmc = userInfo.getNsrmc();
			nsrmcLabel.setPreferredSize(new Dimension(330,30));
			nsrmcLabel.setText("纳税人名称："+ nsrmc);
			nsrmcLabel.setFont(new Font("宋体",Font.PLAIN,12));
			String nsrsbh = userInfo.getNsrsbh();
			nsrsbhLabel.setText("纳税人识别号："+ nsrsbh);
			nsrsbhLabel.setPreferredSize(new Dimension(250, 30));
			nsrsbhLabel.setFont(new Font("宋体",Font.PLAIN,12));
			// megPanel is emptied before refilling so the labels are not added twice. The
			// horizontal gap is 15 here and 10 in the other branch.
			mainFrame.getmegPanel().removeAll();
			mainFrame.getmegPanel().setLayout(new FlowLayout(FlowLayout.LEFT,15,3));
			mainFrame.getmegPanel().add(jsjdmLabel);
			mainFrame.getmegPanel().add(nsrmcLabel);
			mainFrame.getmegPanel().add(nsrsbhLabel);
			loadNDData("reload");
			qysdsForm.setIsExecute(false);
		}else{
			String alertMsg = "本地数据中没有您"+ nd+ "税款年度核定信息，请重新选择年度！";
			regPanel.getYwtsArea().setText(alertMsg);
			JOptionPane.showMessageDialog(mainFrame, alertMsg, "提示信息",JOptionPane.INFORMATION_MESSAGE);
			regPanel.getNDField().setText(qysdsForm.getYear());
			regPanel.getSpbhLabel().setText("申请审批表编号：");
			jsjdmLabel.setText("计算机代码：");
			jsjdmLabel.setFont(new Font("宋体",Font.PLAIN,12));
			jsjdmLabel.setPreferredSize(new Dimension(150,30));
			
			nsrmcLabel.setText("纳税人名称：");
			nsrmcLabel.setPreferredSize(new Dimension(250, 30));
			nsrmcLabel.setFont(new Font("宋体",Font.PLAIN,12));
			
			nsrsbhLabel.setText("纳税人识别号：");
			nsrsbhLabel.setPreferredSize(new Dimension(250, 30));
			nsrsbhLabel.setFont(new Font("宋体",Font.PLAIN,12));
			mainFrame.getmegPanel().removeAll();
			mainFrame.getmegPanel().setLayout(new FlowLayout(FlowLayout.LEFT,10,3));
			mainFrame.getmegPanel().add(jsjdmLabel);
			mainFrame.getmegPanel().add(nsrmcLabel);
			mainFrame.getmegPanel().add(nsrsbhLabel);
			qysdsForm.setIsExecute(false);
			
		}
	}

	/**
	 * Builds a fresh CTable over the given cell map, places it in the table scroll pane and makes
	 * it the form's CTable. The model reports changes to tableChanged. Rows are 26 pixels high,
	 * and columns neither auto-resize nor reorder.
	 */
	private void addCTableToPanel(int iRowCount, int iColCount, HashMap cellMap){
		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm qysdsForm = (QysdsnbForm)this.form;
		CTableModel tableModel = new CTableModel(iRowCount, iColCount, cellMap);
		tableModel.addTableModelListener(this);
		CTable table = new CTable(tableModel);

		CTableCellRenderer cRender = new CTableCellRenderer(cellMap);
		table.setDefaultRenderer(Object.class,cRender);
		table.setRowHeight(26);
		table.setCellSelectionEnabled(true);
		table.setAutoResizeMode(CTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setReorderingAllowed(false);
		table.setResizable(true, true);
		table.resizeTable();
		table.setArea(regPanel.getYwtsArea());
		table.setTID(qysdsForm.getTid());

		regPanel.getTablePanel().setViewportView(table);
		regPanel.getTablePanel().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		InputMap input = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// Enter is given Tab's action key, so Enter moves to the next cell as Tab does.
		input.put(enter,input.get(tab));

		KeyStroke left = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,0);
		KeyStroke right = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,0);
		KeyStroke up = KeyStroke.getKeyStroke(KeyEvent.VK_UP,0);
		KeyStroke down = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0);
		// Binding the arrow keys to the name "none" replaces the table's own arrow bindings in
		// this input map.
		input.put(left,"none");
		input.put(right,"none");
		input.put(up,"none");
		input.put(down,"none");

		CTableAction tableAction = new CTableAction();
		// Because Enter now shares Tab's action key, wrapping that action with enterAction changes
		// what Tab does too. The wrapped action also receives ywtsArea.
		Action action = table.getActionMap().get(input.get(enter) );
		table.getActionMap().put(input.get(enter), tableAction.enterAction(action,regPanel.getYwtsArea()));

		qysdsForm.setCTable(table);
	}

	/**
	 * Switches the buttons between the root-node state (isAll true) and the single-table state.
	 * Qbsh and Dbdy are enabled and Qc is visible in both. Sjsc, Sjxz and Sjqbdy are enabled only
	 * at the root, while Bc, Sc, Qc, Bnsh, Tjh and Sch are enabled only for a table.
	 */
	private void changeBottonType(boolean isAll){
		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		if(isAll){
			regPanel.getQbshBtn().setEnabled(true);
			regPanel.getSjscBtn().setEnabled(true);
			regPanel.getSjxzBtn().setEnabled(true);
			regPanel.getSjqbdyBtn().setEnabled(true);
			regPanel.getBcBtn().setEnabled(false);
			regPanel.getScBtn().setEnabled(false);
			regPanel.getQcBtn().setEnabled(false);
			regPanel.getQcBtn().setVisible(true);
			regPanel.getBnshBtn().setEnabled(false);
			regPanel.getTjhBtn().setEnabled(false);
			regPanel.getSchBtn().setEnabled(false);
			regPanel.getDbdyBtn().setEnabled(true);
		} else {
			regPanel.getQbshBtn().setEnabled(true);
			regPanel.getSjscBtn().setEnabled(false);
			regPanel.getSjxzBtn().setEnabled(false);
			regPanel.getSjqbdyBtn().setEnabled(false);
			regPanel.getBcBtn().setEnabled(true);
			regPanel.getScBtn().setEnabled(true);
			regPanel.getQcBtn().setEnabled(true);
			regPanel.getQcBtn().setVisible(true);
			regPanel.getBnshBtn().setEnabled(true);
			regPanel.getTjhBtn().setEnabled(true);
			regPanel.getSchBtn().setEnabled(true);
			regPanel.getDbdyBtn().setEnabled(true);
		}
	}

	/**
	 * Saves the table on screen. Each CTable cell whose layout entry has viewType "1" is read from
	 * the table, stored back into the layout cell and turned into an RData. These replace the
	 * current tid's list in dataMap under the aid and then the "version,year,BBQH" key. The whole
	 * dataMap, with other tables' lists unchanged, is then converted and written to the data XML
	 * using the main form's password. A write failure shows a dialog but is not reported to the
	 * caller.
	 */
	private void saveMapValue(){
		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm qysdsForm = (QysdsnbForm)this.form;
		ReportMainForm mainForm = ((ReportMainFrame)regPanel.getMainFrame()).getMainForm();
		HashMap reportMap      = qysdsForm.getReportMap();
		// Layout lookup path: reportMap["version,aid"], then BBQLX, then the tid, giving a cell
		// map keyed by CommonUtil.createKey(row, col).
		HashMap dataMap = (HashMap)reportMap.get(qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB);
		dataMap = (HashMap)dataMap.get(QysdsnbConstant.BBQLX_QYSDSNB);
		HashMap tidMap = (HashMap)dataMap.get(qysdsForm.getTid());
		dataMap = qysdsForm.getDataMap();
		if (dataMap == null) dataMap = new HashMap();
		HashMap appMap = (HashMap)dataMap.get(QysdsnbConstant.OPERATION_AID_QYSDSNB);
		if (appMap == null) {
			appMap = new HashMap();
			dataMap.put(QysdsnbConstant.OPERATION_AID_QYSDSNB, appMap);
		}
		HashMap verMap = (HashMap)appMap.get(qysdsForm.getVersion()+","+ qysdsForm.getYear()+","+QysdsnbConstant.BBQH_QYSDSNB);
		if (verMap == null) {
			verMap = new HashMap();
			appMap.put(qysdsForm.getVersion()+","+qysdsForm.getYear()+","+QysdsnbConstant.BBQH_QYSDSNB, verMap);
		}
		// An existing list is cleared and refilled in place, so any other holder of the same list
		// sees the new values.
		ArrayList valueMap = (ArrayList)verMap.get(qysdsForm.getTid());
		if(valueMap == null){
			valueMap = new ArrayList();
			verMap.put(qysdsForm.getTid(), valueMap);
		} else {
			valueMap.clear();
		} 

		CTable table = qysdsForm.getCTable();
		for(int i = 0; i < table.getRowCount(); i ++){
			for (int j = 0; j < table.getColumnCount(); j ++){
				String key = CommonUtil.createKey(i,j);
				CellAttribute cell = (CellAttribute)tidMap.get(key);
				if (cell.getViewType().equals("1")){
					// A cell spanning rows is stored under every row it covers, and only its top
					// row (getRow() equals i) is saved. Example: a cell with rowSpan 3 at row 5
					// appears under rows 5, 6 and 7 but yields one RData.
					if(cell.getRowSpan()>1 && cell.getRow()!=i)
						continue;
					String inputtype = cell.getInputType();
					//inputCombo取中文也取代码
					String value = new String();
					// Input types 8 to 11 show a name in the table, and the value saved is the
					// code mapped from that name in getInputComboCodeMap. An empty name saves as
					// "", and a name missing from the map gives null, which is passed through
					// killNull.
					if("8".equals(inputtype)||"9".equals(inputtype)||"10".equals(inputtype)||"11".equals(inputtype)){
						HashMap comboBoxMap = cell.getInputComboCodeMap();
						String namekey = table.getValueAt(i, j).toString();
						
						if(null==namekey || "".equals(namekey)){
							value = "";
						}else{
							value = (String)comboBoxMap.get(namekey);
						}
					}else
						value = table.getValueAt(i,j).toString();
					cell.setValue(CommonUtil.killNull(value));
					tidMap.put(key,cell);
					String inputIid = cell.getViewRiicode();
					RData rdata = new RData();
					rdata.setItemValue(CommonUtil.killNull(value));
					rdata.setAppAid(QysdsnbConstant.OPERATION_AID_QYSDSNB);
					rdata.setAppVersion(qysdsForm.getVersion());
					rdata.setJsjdm(qysdsForm.getJsjdm());
					rdata.setNsrmc(qysdsForm.getNsrmc());
					rdata.setReportVersion(qysdsForm.getVersion());
					rdata.setReportBbqlx(QysdsnbConstant.BBQLX_QYSDSNB);
					rdata.setReportQh(QysdsnbConstant.BBQH_QYSDSNB);
					rdata.setReportNd(qysdsForm.getYear());

					// Period start and end are always the first and last day of the form's year:
					// <year>0101 and <year>1231.
					rdata.setReportSkssksrq(qysdsForm.getYear()+"0101");
					qysdsForm.setSkssksrq(rdata.getReportSkssksrq());
					rdata.setReportSkssjsrq(qysdsForm.getYear()+"1231");
					rdata.setTableTid(qysdsForm.getTid());
					rdata.setTableName(qysdsForm.getTName());
					rdata.setItemIid(inputIid);
					rdata.setItemName(cell.getInputName());
					// An item code without a dot gets report type "0"; a code containing a dot
					// gets "1".
					if(rdata.getItemIid().indexOf(".")<0){
						rdata.setItemReporttype("0");
					}else{
						rdata.setItemReporttype("1");
					}
					valueMap.add(rdata);
					// Skips the remaining columns of a merged cell. With colSpan 3 at column 2, j
					// becomes 4 and the loop's increment moves on to column 5.
					j = j + cell.getColSpan() - 1;
				}
			}
		}
		verMap.put(qysdsForm.getTid(), valueMap);
		appMap.put(qysdsForm.getVersion()+","+ qysdsForm.getYear()+","+QysdsnbConstant.BBQH_QYSDSNB, verMap);
		dataMap.put(QysdsnbConstant.OPERATION_AID_QYSDSNB, appMap);

		qysdsForm.setDataMap(dataMap);
		PrepareApps prepareApps = new PrepareApps();
		reportsInterface reportInterface =new WriteReports();

		try {
			ClientLog.write("++++++ 保存 +++++001");
			Object app = prepareApps.BuildApps(PrepareApps.PREPARE_TYPE_DATA, dataMap);
			ClientLog.write(CommonUtil.getCurrentDir());
			String xml = reportInterface.getXMLStr(app);
			reportInterface.writeXmlToLocal(xml, getReportDataDir(),mainForm.getPassword());
			ClientLog.write(getClass().getResource("").getPath());
			ClientLog.write("++++++ 保存111！ +++++" + xml);
		} catch (Exception e) {
			ClientLog.write("++++++ 保存错误！ +++++");
			ClientLog.write("++++++ 生成xml错误！ +++++");
			e.printStackTrace();
			JOptionPane.showMessageDialog(regPanel.getMainFrame(), "保存失败！","错误信息", JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Inserts a copy of the selected row just below it, allowed only where the selected cell's
	 * addEnable is true. Rows below shift down one key in the layout map, working from the bottom
	 * up so no row is overwritten before it moves. Example: with 10 rows and row 4 selected, rows
	 * 5 to 9 move to 6 to 10, the new row becomes 5, and the stored rowCount becomes 11. The table
	 * is then repainted from the changed map.
	 */
	private boolean addRow(){
		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		ReportMainFrame mainFrame = (ReportMainFrame) regPanel.getMainFrame();
		QysdsnbForm  qysdsForm = (QysdsnbForm)this.form;

		HashMap reportMap = qysdsForm.getReportMap();
		HashMap cellMap = (HashMap)reportMap.get(qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB);
		cellMap = (HashMap)cellMap.get(QysdsnbConstant.BBQLX_QYSDSNB);
		cellMap = (HashMap)cellMap.get(qysdsForm.getTid());

		CTable table = qysdsForm.getCTable();
		ClientLog.write("tableCount: " + table.getRowCount());

		int curRow = table.getSelectedRow();
		int curY = table.getSelectedColumn();
		ClientLog.write("curRow:" + curRow + "; curY:" + curY);
		// With no selection, row or column is -1, so the user is asked to pick a position first.
		if (curRow < 0 || curY < 0){
			JOptionPane.showMessageDialog(mainFrame, "请指定添加行的位置", "添加行信息", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		CellAttribute cell = (CellAttribute) cellMap.get(CommonUtil.createKey(curRow, curY));
		boolean isAddEnable = cell.getAddEnable();
		ClientLog.write("isAddEnable(" + curRow + ", " + curY +"): " + isAddEnable);
		if (isAddEnable) {
			for (int i = table.getRowCount() - 1; i > curRow; i --){
				for (int j = 0; j < table.getColumnCount(); j ++){
					CellAttribute cell1 = (CellAttribute)cellMap.get(CommonUtil.createKey(i,j));
					cell1 = (CellAttribute)cell1.clone();
					// A cell spanning rows moves only once, from its top row; the original
					// object's position is updated and a copy is stored under each row of the span
					// one lower. The other rows of the span are skipped.
					if (cell1.getRowSpan() > 1){
						if (cell1.getRow() == i){
							CellAttribute cell2 = (CellAttribute)cellMap.get(CommonUtil.createKey(cell1.getRow(), cell1.getColumn()));
							// curRow + i - curRow + 1 simplifies to i + 1, the row one lower.
							cell2.setRow(curRow + i - curRow + 1);
							cell2.setViewYsc(String.valueOf(curRow + i - curRow + 1));
							for (int k = 0; k < cell2.getRowSpan(); k ++){
								cellMap.put(CommonUtil.createKey(curRow + i - curRow + k + 1, j), cell2.clone());
							}
						}
					} else {
						cell1.setViewYsc(String.valueOf(curRow + i - curRow + 1));
						cell1.setRow(curRow + i - curRow + 1);
						cellMap.put(CommonUtil.createKey(curRow + i - curRow + 1, j), cell1);
					}
				}
			}
			// curCell keeps the selected cell so its height can be added to the spanning cells it
			// grows.
			CellAttribute curCell = cell;
			for (int i = 0; i < table.getColumnCount(); i ++){
				String key = CommonUtil.createKey(curRow, i);
				cell = (CellAttribute) cellMap.get(key);
				CellAttribute cell1 = (CellAttribute) cell.clone();
				String iid = cell.getViewIid();
				// In the original row, only codes without a dot are renamed, along with the
				// riicode and input iid for viewType "1" cells; codes that already contain a dot
				// are left as they are.
				if(iid.indexOf(".")<0){
					cell.setViewIid(StringUtil.createNewIID(iid, StringUtil.IID_OPERATETYPE_ADD));
					if(cell.getViewType().equals("1")){
						cell.setViewRiicode(StringUtil.createNewIID(cell.getViewRiicode(), StringUtil.IID_OPERATETYPE_ADD));
						cell.setInputIid(StringUtil.createNewIID(cell.getInputIid(), StringUtil.IID_OPERATETYPE_ADD));
					}
				}
				// A viewType "0" cell described as "KBCHHBH" is stretched over the added row: its
				// top cell grows by one row and by the selected cell's height, and the copy takes
				// the new span instead of a new row position. Every other cell's copy moves to
				// curRow+1 and gets a new code derived from the original's code.
				if("0".equals(cell1.getViewType()) && "KBCHHBH".equals(cell1.getViewDescriptor())){
					String key11 = CommonUtil.createKey(cell1.getRow(), cell1.getColumn());
					CellAttribute cell2 = (CellAttribute) cellMap.get(key11);
					cell2.setViewHeight(String.valueOf(new Integer(cell2.getViewHeight()).intValue()+new Integer(curCell.getViewHeight()).intValue()));
					int rowSpan = cell2.getRowSpan();
					cell2.setRowSpan(rowSpan + 1);
					cell2.setViewRowspan(String.valueOf(cell2.getRowSpan()));
					cell1.setRowSpan(cell2.getRowSpan());
					cell1.setViewRowspan(cell2.getViewRowspan());
					cellMap.put(key11,cell2);
				}else{
					cell1.setRow(curRow + 1);
					cell1.setViewYsc(String.valueOf(curRow + 1));
					// cell.getViewIid() here may already be renamed, so the copy's code is derived
					// from the original row's current code.
					cell1.setViewIid(StringUtil.createNewIID(cell.getViewIid(), StringUtil.IID_OPERATETYPE_ADD));
				}
				if(cell1.getViewType().equals("1")){
					cell1.setViewRiicode(StringUtil.createNewIID(cell.getViewRiicode(), StringUtil.IID_OPERATETYPE_ADD));
					cell1.setInputIid(StringUtil.createNewIID(cell.getInputIid(), StringUtil.IID_OPERATETYPE_ADD));
				}
				// setAddCellValue is applied to every copy before it is stored.
				ReportVersionManageFactory.instance(regPanel, qysdsForm).setAddCellValue(cell1);
				if (cell.getColSpan() > 1){
					for (int k = 0; k < cell.getColSpan(); k ++){
						String key1 = CommonUtil.createKey(curRow, i + k);
						cellMap.put(CommonUtil.createKey(curRow + 1, i + k), cell1);
						// The original row loses addEnable, while the copy keeps the flag it had
						// when cloned, so a later add must start from the new row.
						cell.setAddEnable(false);
						cellMap.put(key1, cell);
					}
					// Every column of a merged cell maps to the same copy and the same original,
					// and i then skips past the span.
					i = i + cell.getColSpan() - 1;
				}
				else {
					cellMap.put(CommonUtil.createKey(curRow + 1, i), cell1);
					cell.setAddEnable(false);
					cellMap.put(key, cell);
				}
			}
			// Row counts are stored as strings under "version,aid,bbqlx,tid,rowCount". Saves,
			// clears, deletes and table building read this count, so it must change with every
			// inserted or removed row.
			String attrKey = qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB+","+QysdsnbConstant.BBQLX_QYSDSNB+","+qysdsForm.getTid()+",rowCount";
			int newTableRowCount = Integer.parseInt((String)reportMap.get(attrKey)) + 1;
			int newTableColCount  = Integer.parseInt((String)reportMap.get(qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB+","+QysdsnbConstant.BBQLX_QYSDSNB+","+qysdsForm.getTid()+",colCount"));
			ClientLog.write("tableRowCount: "+newTableRowCount +";tableColCount = "+newTableColCount);
			reportMap.put(attrKey, String.valueOf(newTableRowCount));
			table.repaint(newTableRowCount, newTableColCount, cellMap);
			qysdsForm.setCTable(table);
		} else {
			JOptionPane.showMessageDialog(mainFrame, "当前位置不允许添加新行", "添加行信息", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Removes the selected row only when isAddRow returns 1 or 2; 0 and 3 are refused with a
	 * message. Rows below move up one key, overwriting the selected row, then the stored rowCount
	 * drops by one and the table is repainted. The old key of the last row stays in the map but
	 * lies past the new count.
	 */
	private boolean deleteRow(){
		QysdsnbPanel regPanel    = (QysdsnbPanel)this.panel;
		ReportMainFrame mainFrame = (ReportMainFrame)regPanel.getMainFrame();
		QysdsnbForm  qysdsForm = (QysdsnbForm)this.form;
		HashMap reportMap = qysdsForm.getReportMap();
		HashMap cellMap = (HashMap)reportMap.get(qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB);
		cellMap = (HashMap)cellMap.get(QysdsnbConstant.BBQLX_QYSDSNB);
		cellMap = (HashMap)cellMap.get(qysdsForm.getTid());
		CTable table = qysdsForm.getCTable();
		int curRow = table.getSelectedRow();
		int curX = table.getSelectedColumn();

		CellAttribute curCell = table.getSelectedCell();
		// Also refuses a selection outside the table's current bounds.
		if (curRow < 0 || curX < 0 || curRow >= table.getRowCount() || curX >= table.getColumnCount()){
			JOptionPane.showMessageDialog(mainFrame, "当前位置不允许删除！", "删除行信息", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		CellAttribute cell = null;
		int canDelete = isAddRow(cellMap, curRow, curX);
		if (!(canDelete == 0 || canDelete == 3)){
			CellAttribute cell1 = null;
			for (int i = curRow + 1; i < table.getRowCount(); i ++){
				for (int j = 0; j < table.getColumnCount(); j ++){
					cell1 = (CellAttribute)cellMap.get(CommonUtil.createKey(i,j));
					if (cell1.getRowSpan() > 1){
						if (cell1.getRow() == i){
							cell1.setViewYsc(String.valueOf(i - 1));
							cell1.setRow(i - 1);
							for (int k = 0; k < cell1.getRowSpan(); k ++){
								cellMap.put(CommonUtil.createKey(i - 1 + k, j), cell1.clone());
							}
						}
					} else {
						cell1.setViewYsc(String.valueOf(i - 1));
						cell1.setRow(i - 1);
						cellMap.put(CommonUtil.createKey(i - 1, j), cell1);
					}
				}
			}

			// j is the row just above the removed one, which gets addEnable back so rows can be
			// added from it again.
			int j = curRow - 1;
			// In case 1 the row above has suffix 1, so its codes are also cut back to the part
			// before the first dot, for example "a.1" to "a". In case 2 its codes are kept.
			if (canDelete == 2){
				for (int i = 0; i < table.getColumnCount(); i ++){
					String key = CommonUtil.createKey(j, i);
					cell = (CellAttribute)cellMap.get(key);
					if (cell.getViewType().equals("1")){
						cell.setAddEnable(true);
					}
					// A spanning cell shrinks by one row and by the selected cell's height.
					// Example: height "60" minus "20" gives "40", and rowSpan 3 becomes 2.
					if (cell.getRowSpan() > 1){
						String key11 = CommonUtil.createKey(cell.getRow(), cell.getColumn());
						CellAttribute cell2 = (CellAttribute)cellMap.get(key11);
						int newViewHeight = Integer.parseInt(cell2.getViewHeight()) - Integer.parseInt(curCell.getViewHeight());
						cell2.setRowSpan(cell2.getRowSpan() - 1);
						cell2.setViewRowspan(String.valueOf(cell2.getRowSpan()));
						cell.setRowSpan(cell2.getRowSpan());
						cell.setViewRowspan(cell2.getViewRowspan());
						cell2.setViewHeight(String.valueOf(newViewHeight));
						cellMap.put(key11,cell2);
					} else {
						cellMap.put(key,cell.clone());
					}
				}
			} else if (canDelete == 1) {
				for (int i = 0; i < table.getColumnCount() ; i ++){
					String key = CommonUtil.createKey(j, i);
					cell = (CellAttribute)cellMap.get(key);
					if (cell.getViewType().equals("1")){
						cell.setAddEnable(true);
						String riiCode = cell.getViewRiicode();
						cell.setViewRiicode(riiCode.substring(0, riiCode.indexOf(".")));
						riiCode = cell.getInputIid();
						cell.setInputIid(riiCode.substring(0, riiCode.indexOf(".")));
					}
					String iid = cell.getViewIid();
					cell.setViewIid(iid.substring(0, iid.indexOf(".")));
					if (cell.getRowSpan() > 1){
						String key11 = CommonUtil.createKey(cell.getRow(), cell.getColumn());
						CellAttribute cell2 = (CellAttribute)cellMap.get(key11);
						int newViewHeight = Integer.parseInt(cell2.getViewHeight()) - Integer.parseInt(curCell.getViewHeight());

						cell2.setRowSpan(cell2.getRowSpan() - 1);
						cell2.setViewRowspan(String.valueOf(cell2.getRowSpan()));
						cell.setRowSpan(cell2.getRowSpan());
						cell.setViewRowspan(cell2.getViewRowspan());
						cell2.setViewHeight(String.valueOf(newViewHeight));
						cellMap.put(key11,cell2);
					} else {
						cellMap.put(key,cell.clone());
					}
				}
			}
			String tableRowCountkey = qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB+","+QysdsnbConstant.BBQLX_QYSDSNB+","+qysdsForm.getTid()+",rowCount";
			int tableRowCount = Integer.parseInt((String)reportMap.get(tableRowCountkey));
			tableRowCount = tableRowCount - 1;
			reportMap.put(tableRowCountkey, String.valueOf(tableRowCount));
			int tableColCount  = Integer.parseInt((String)reportMap.get(qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB+","+QysdsnbConstant.BBQLX_QYSDSNB+","+qysdsForm.getTid()+",colCount"));
			ClientLog.write("tableRowCount: "+tableRowCount + "; tableColCount: " + tableColCount);
			table.repaint(tableRowCount, tableColCount, cellMap);
			qysdsForm.setCTable(table);
		} else{
			JOptionPane.showMessageDialog(mainFrame, "当前选中行不可删除！", "删除行信息", JOptionPane.INFORMATION_MESSAGE);
			return true;
		}
		return true;
	}

	/**
	 * Discards all in-memory edits: configuration is reloaded over reportMap, dataMap is emptied,
	 * and the current table is redrawn. Files on disk are not touched here.
	 */
	private void deleteWholeMap(){
		QysdsnbForm regForm = (QysdsnbForm)this.form;

		loadReportConfig();
		regForm.setDataMap(new HashMap());
		reselectTreeNode();
	}

	/**
	 * Resets the current table. Each viewType "1" cell not marked "uneditable" and not an input of
	 * type 8 to 11 gets its default value, or "" when it has none. The change lives only in
	 * reportMap and the repainted table until the next save.
	 */
	private void clearMap(){
		QysdsnbForm regForm = (QysdsnbForm)this.form;
		HashMap reportMap = regForm.getReportMap();
		HashMap cellMap = (HashMap)reportMap.get(regForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB);
		cellMap = (HashMap)cellMap.get(QysdsnbConstant.BBQLX_QYSDSNB);
		HashMap tableMap = null;
		int tableRowCount = 0;
		CTable table = null;
		CellAttribute cell = null;
		ClientLog.write("++++++++++ iterator.hasNext ++++++++++");
		String tid = regForm.getTid();
		ClientLog.write("++++++++++ iterator.hasNext ++++++++++" + tid);

		tableMap = (HashMap)cellMap.get(tid);
		tableRowCount  = Integer.parseInt((String)reportMap.get(regForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB+","+QysdsnbConstant.BBQLX_QYSDSNB+","+tid+",rowCount"));
		int tableColCont  = Integer.parseInt((String)reportMap.get(regForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB+","+QysdsnbConstant.BBQLX_QYSDSNB+","+tid+",colCount"));
		String key = null;
		for (int i = 0; i < tableRowCount; i ++){
			for (int j = 0; j < tableColCont; j ++){
				key = CommonUtil.createKey(i, j);
				cell = (CellAttribute)tableMap.get(key);
				if (cell.getViewType().equals("1")){
					boolean uneditable = "uneditable".equals(cell.getInputDescriptor());
					if(!uneditable &&
							!("8".equals(cell.getInputType()) ||
									"9".equals(cell.getInputType())||
									"10".equals(cell.getInputType()) ||
									"11".equals(cell.getInputType()))){
						if(null!=cell.getInputDefaultValue() && !"".equals(cell.getInputDefaultValue())){
							cell.setValue(cell.getInputDefaultValue());
						}else{
							cell.setValue("");
						}
						tableMap.put(key, cell.clone());
					}
				}
			}
		}
		cellMap.put(tid, tableMap);
		table = regForm.getCTable();
		table.repaint(tableMap);
		regForm.setCTable(table);
	}

	/**
	 * Classifies the selected cell by its view iid. A code with no dot, or with its dot at
	 * position 0, gives 0, as does a suffix of 1 after the first dot. With another suffix,
	 * addEnable false gives 3, and addEnable true checks the cell above: its suffix 1 gives 1,
	 * anything else gives 2. Example: "a.3" with addEnable and "a.2" above gives 2; "a.2" with
	 * "a.1" above gives 1.
	 */
	private int isAddRow(HashMap cellMap, int curRow, int curY){
		CellAttribute cell = (CellAttribute) cellMap.get(CommonUtil.createKey(curRow, curY));
		String iid = cell.getViewIid();
		if (iid.indexOf(".") > 0){
			if(Integer.parseInt(iid.substring(iid.indexOf(".") + 1, iid.length())) == 1){
				return 0;
			} else {
				if (cell.getAddEnable()){
					cell = (CellAttribute) cellMap.get(CommonUtil.createKey(curRow - 1, curY));
					iid = cell.getViewIid();
					if (Integer.parseInt(iid.substring(iid.indexOf(".") + 1, iid.length())) == 1){
						return 1;
					}
					return 2;
				}
				return 3;
			}
		}
		return 0;
	}

	/**
	 * Runs the single check (current table) or the main check (all tables). The formula list for
	 * the version comes from checkMap and the saved values from dataMap. These are wrapped as aid,
	 * then "version,year,BBQH", then tid lists, and converted to APPS and then to declares. The
	 * first declare gets the Jbxx data and goes to the checker. Results are numbered into one
	 * message: checker failures go to ywtsArea, other results to a newly created check pane.
	 */
	private void checkReports(String single){
		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm qysdsForm = (QysdsnbForm)this.form;
		ReportMainFrame mainFrame = (ReportMainFrame)regPanel.getMainFrame();
		ChangeDeclare change = new ChangeDeclare();
		ArrayList declares = null;
		ArrayList checkList = new ArrayList();
		QysdsReportsDeclare qysdsDec = null;
		boolean isHaveException = false;
		// Values are validated and saved before checking, and the check stops if validation fails.
		// saveMapValue reads the screen, while saveAllData reads the layout cells.
		if (single.equals(QysdsnbConstant.REPORT_CHECK_TYPE_SINGLE)){
			if (checkReportsValue(CHECK_SINGLE_REPORT_VALUE))
				saveMapValue();
			else
				return;
		} else if (single.equals(QysdsnbConstant.REPORT_CHECK_TYPE_MAIN)) {
			if (checkReportsValue(CHECK_ALL_REPORTS_VALUE))
				saveAllData();
			else
				return;
		}
		System.out.println("check value ok");
		HashMap checkMap = (HashMap)qysdsForm.getCheckMap().get(qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB);
		ArrayList tempList = (ArrayList) checkMap.get(QysdsnbConstant.BBQLX_QYSDSNB);
		HashMap dataMap = (HashMap)qysdsForm.getDataMap().get(QysdsnbConstant.OPERATION_AID_QYSDSNB);
		// The "version,year,BBQH" entry exists here because the save just above creates it when
		// missing.
		dataMap = (HashMap)dataMap.get(qysdsForm.getVersion() +","+ qysdsForm.getYear()+","+QysdsnbConstant.BBQH_QYSDSNB);
		HashMap reportMapValue = new HashMap();
		CheckerFactory factory = new CheckerFactory();
		QysdsChecker checker = null;
		try {
			checker = (QysdsChecker)CheckerFactory.getAInstance(CheckerFactory.ACCESS_MODEL_APP_QYSDS);
		} catch (BaseException e) {
			ClientLog.write("获取QysdsChecker失败！");
		}
		if (single.equals(QysdsnbConstant.REPORT_CHECK_TYPE_SINGLE)){
			ClientLog.write("===单表审核===");
			String tid = qysdsForm.getTid();
			ArrayList valueList = (ArrayList) dataMap.get(tid);

			HashMap tableMapValue = new HashMap();
			tableMapValue.put(tid, valueList);

			HashMap appMapValue = new HashMap();
			appMapValue.put(qysdsForm.getVersion()+","+qysdsForm.getYear()+","+QysdsnbConstant.BBQH_QYSDSNB, tableMapValue);
			reportMapValue.put(QysdsnbConstant.OPERATION_AID_QYSDSNB, appMapValue);

			// For the single check, only the current tid's list is wrapped, so the checker sees
			// one table.
			APPS app = (APPS) prepareApps.BuildApps(PrepareApps.PREPARE_TYPE_DATA, reportMapValue);
			declares = (ArrayList) change.getReportDeclare(app);
			qysdsDec = (QysdsReportsDeclare)declares.get(0);
			setQysdsDeclareJbxx(qysdsDec);
			try {
				ClientLog.write("单表审核_checkList size = " + tempList.size());
				// The formula list is cloned so the checker gets its own ArrayList; the elements
				// themselves are shared.
				checkList = (ArrayList) checker.checkSingeTable(qysdsDec, (ArrayList) tempList.clone());
			} catch (BaseException e) {
				isHaveException = true;
				checkList.add("单表审核失败！");	
				ClientLog.write("调用单表审核接口失败！");
			}
		}else if (single.equals(QysdsnbConstant.REPORT_CHECK_TYPE_MAIN)){
			ClientLog.write("===全表审核===");

			HashMap appMapValue = new HashMap();
			appMapValue.put(qysdsForm.getVersion()+","+qysdsForm.getYear()+","+QysdsnbConstant.BBQH_QYSDSNB, dataMap);
			reportMapValue.put(QysdsnbConstant.OPERATION_AID_QYSDSNB, appMapValue);

			APPS app = (APPS) prepareApps.BuildApps(PrepareApps.PREPARE_TYPE_DATA, reportMapValue);
			declares = (ArrayList) change.getReportDeclare(app);
			qysdsDec = (QysdsReportsDeclare)declares.get(0);
			setQysdsDeclareJbxx(qysdsDec);
			try {
				ClientLog.write("全表审核_checkList size = " + tempList.size());
				checkList = (ArrayList) checker.checkMain(qysdsDec, (ArrayList) tempList.clone());
			} catch (BaseException e) {
				isHaveException = true;
				checkList.add("全表审核失败！");	
				ClientLog.write("调用全表审核接口失败！");
			}
		}
		// An empty result list means every formula passed.
		if (checkList.size() == 0) {
			JOptionPane.showMessageDialog(mainFrame, "数据审核已经通过！","提示信息", JOptionPane.INFORMATION_MESSAGE);
			regPanel.getYwtsArea().setText("数据审核已经通过！");
		} else if (checkList.size() > 0) {
			JOptionPane.showMessageDialog(mainFrame, "数据审核没有通过！","提示信息", JOptionPane.INFORMATION_MESSAGE);

			StringBuffer message = new StringBuffer();
			for(int i = 0; i < checkList.size(); i ++){
				// failure entries are plain strings, check results are CheckResult objects
				Object item = checkList.get(i);
				String description = item instanceof CheckResult ? ((CheckResult)item).getResultDescription() : String.valueOf(item);
				// Each entry reads "1)  <description>" and is followed by a blank line, with one
				// extra newline added when the description does not already end with one.
				message.append(i+1 + ")  " + description);
				if (!description.endsWith("\n"))
					message.append("\n");
				message.append("\n");
			}
			if (isHaveException){
				regPanel.getYwtsArea().setText(message.toString());
			}else{
				regPanel.createCheckInfoPane();
				regPanel.getCheckArea().setText(message.toString());
			}
		}
	}
	
	/**
	 * Copies the year's UserInfo from jbxxMap into a Jbxx for the checker. Coded fields use the
	 * *Code getters, bbmsf is a list joined by StringUtil.ListToString, and lxdh is always "".
	 */
	private void setQysdsDeclareJbxx(QysdsReportsDeclare qysdsDec){
		QysdsnbForm qysdsForm = (QysdsnbForm) this.form;
		HashMap jbxxMap = qysdsForm.getJbxxMap();
		jbxxMap = (HashMap)jbxxMap.get(QysdsnbConstant.OPERATION_AID_QYSDSNB);
		UserInfo jbxxInfo = (UserInfo)jbxxMap.get(qysdsForm.getYear());
		Jbxx jbxx = new Jbxx();
		jbxx.setBbmsf(StringUtil.ListToString(jbxxInfo.getBbmsf()));
		jbxx.setCkzd(jbxxInfo.getCkzdCode());
		jbxx.setGzglxs(jbxxInfo.getGzglxsCode());
		jbxx.setJmlx(jbxxInfo.getJmlxCode());
		jbxx.setJsjdm(jbxxInfo.getNsrjsjdm());
		jbxx.setJydz(jbxxInfo.getJydz());
		jbxx.setLxdh("");
		jbxx.setNsrmc(jbxxInfo.getNsrmc());
		jbxx.setSshy(jbxxInfo.getSshyCode());
		jbxx.setSsjjlx(jbxxInfo.getSsjjlxCode());
		jbxx.setXtjb(jbxxInfo.getXtjb());
		jbxx.setZsfs(jbxxInfo.getZsfsCode());
		qysdsDec.setJbxx(jbxx);
	}
	/**
	 * Saves every table in the factory's tree map, which maps table names to tids through backmap.
	 * Unlike saveMapValue, it reads values from the layout cells in reportMap rather than from the
	 * CTable, using the stored row and column counts and the same span skipping. The whole dataMap
	 * is then written to the data XML, and false is returned only when building or writing fails.
	 */
	private boolean saveAllData(){

		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm qysdsForm = (QysdsnbForm)this.form;
		ReportMainForm mainForm = ((ReportMainFrame)regPanel.getMainFrame()).getMainForm();
		HashMap reportMap = qysdsForm.getReportMap();
		HashMap cellMap = (HashMap)reportMap.get(qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB);
		cellMap = (HashMap)cellMap.get(QysdsnbConstant.BBQLX_QYSDSNB);
		HashMap tidMap = null;
		HashMap dataMap = qysdsForm.getDataMap();
		if (dataMap == null) dataMap = new HashMap();
		HashMap appMap = (HashMap)dataMap.get(QysdsnbConstant.OPERATION_AID_QYSDSNB);
		if (appMap == null) {
			appMap = new HashMap();
			dataMap.put(QysdsnbConstant.OPERATION_AID_QYSDSNB, appMap);
		}
		HashMap verMap = (HashMap)appMap.get(qysdsForm.getVersion()+","+ qysdsForm.getYear()+","+QysdsnbConstant.BBQH_QYSDSNB);
		if (verMap == null) {
			verMap = new HashMap();
			appMap.put(qysdsForm.getVersion()+","+qysdsForm.getYear()+","+QysdsnbConstant.BBQH_QYSDSNB, verMap);
		}

		HashMap treeMap = (HashMap)ReportVersionManageFactory.instance(regPanel, qysdsForm).getReportTreeMap(qysdsForm.getBackmap());

		String tid = "";
		String tName = "";
		for (Iterator iterator = treeMap.keySet().iterator();iterator.hasNext();){
			tName = iterator.next().toString();
			tid = treeMap.get(tName).toString();
			ClientLog.write("tid is:" + tid);
			tidMap = (HashMap)cellMap.get(tid);
			String key = qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB+","+QysdsnbConstant.BBQLX_QYSDSNB+","+tid;
			int tableRowCount  = Integer.parseInt((String)reportMap.get(key+",rowCount"));		
			int tableColCont  = Integer.parseInt((String)reportMap.get(key+",colCount"));	

			// A list absent from verMap is created here and stored by verMap.put after the loops.
			ArrayList valueMap = (ArrayList)verMap.get(tid);
			if(valueMap == null){
				valueMap = new ArrayList();
			} else {
				valueMap.clear();
			} 

			for(int i = 0; i < tableRowCount; i ++){
				for (int j = 0; j < tableColCont; j ++){

					String k = CommonUtil.createKey(i,j);
					CellAttribute cell = (CellAttribute)tidMap.get(k);
					if (cell.getViewType().equals("1")){
						if(cell.getRowSpan()>1 && cell.getRow()!=i)
							continue;
						String inputIid = cell.getViewRiicode();
						RData rdata = new RData();
						rdata.setItemValue(cell.getValue());
						rdata.setAppAid(QysdsnbConstant.OPERATION_AID_QYSDSNB);
						rdata.setAppVersion(qysdsForm.getVersion());
						rdata.setJsjdm(qysdsForm.getJsjdm());
						rdata.setNsrmc(qysdsForm.getNsrmc());
						rdata.setReportVersion(qysdsForm.getVersion());
						rdata.setReportBbqlx(QysdsnbConstant.BBQLX_QYSDSNB);
						rdata.setReportQh(QysdsnbConstant.BBQH_QYSDSNB);
						rdata.setReportNd(qysdsForm.getYear());

						rdata.setReportSkssksrq(qysdsForm.getYear()+"0101");
						qysdsForm.setSkssksrq(rdata.getReportSkssksrq());
						rdata.setReportSkssjsrq(qysdsForm.getYear()+"1231");
						rdata.setTableTid(tid);
						rdata.setTableName(tName);
						rdata.setItemIid(inputIid);
						rdata.setItemName(cell.getInputName());
						if(rdata.getItemIid().indexOf(".")<0){
							rdata.setItemReporttype("0");
						}else{
							rdata.setItemReporttype("1");
						}
						valueMap.add(rdata);
						j = j + cell.getColSpan() - 1;
					}
				}
			}
			verMap.put(tid, valueMap);
		}
		appMap.put(qysdsForm.getVersion()+","+ qysdsForm.getYear()+","+QysdsnbConstant.BBQH_QYSDSNB, verMap);
		dataMap.put(QysdsnbConstant.OPERATION_AID_QYSDSNB, appMap);

		qysdsForm.setDataMap(dataMap);
		PrepareApps prepareApps = new PrepareApps();
		reportsInterface reportInterface =new WriteReports();

		try {
			ClientLog.write("++++++ 保存 +++++001");
			Object app = prepareApps.BuildApps(PrepareApps.PREPARE_TYPE_DATA, dataMap);
			ClientLog.write(CommonUtil.getCurrentDir());
			String xml = reportInterface.getXMLStr(app);
			reportInterface.writeXmlToLocal(xml, getReportDataDir(),mainForm.getPassword());
			ClientLog.write(getClass().getResource("").getPath());
			ClientLog.write("++++++ 保存111！ +++++" + xml);
		} catch (Exception e) {
			ClientLog.write("++++++ 保存错误！ +++++");
			ClientLog.write("++++++ 生成xml错误！ +++++");
			e.printStackTrace();
			JOptionPane.showMessageDialog(regPanel.getMainFrame(), "保存失败！","错误信息", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	/**
	 * Shows a small fixed-size dialog at 200,200. JDialog is modeless by default, so setVisible
	 * returns and the caller keeps working while the dialog is shown.
	 */
	private void showDialog(JLabel label,JDialog dialog){
		dialog.setSize(200,100);
		dialog.setLocation(200,200);
		label.setSize(200,50);
		dialog.getContentPane().add(label);
		dialog.setVisible(true);
	}

	/**
	 * Returns the data file rather than a directory, for example <login
	 * path>/qysds/<year>/creportsdata_qysds.xml.
	 */
	private String getReportDataDir(){
		String dirPath = getReportDataNDDir() + "/creportsdata_qysds.xml";
		ClientLog.write("QysdsnbListener  数据报文路径:"+dirPath);
		return dirPath;
	}
	
	private String getReportDataNDDir(){
		QysdsnbForm appForm = (QysdsnbForm)form;
		String dirPath = getAppDir() + "/" +appForm.getYear();
		ClientLog.write("QysdsnbListener  数据报文年度路径:"+dirPath);
		return dirPath;
	}
	
	private String getAppDir(){
		QysdsnbPanel qysdsnbPanel = (QysdsnbPanel)this.panel;
		ReportMainForm mainForm = ((ReportMainFrame)qysdsnbPanel.getMainFrame()).getMainForm();
		String dirPath = mainForm.getLoginPath() + "/qysds";
		ClientLog.write("QysdsnbListener  app路径:"+dirPath);
		return dirPath;
	}
	
	/**
	 * Shows the table for the selected tree node; with no selection nothing happens. The root
	 * switches the buttons to the all-tables state and blanks the report name. Any other node's
	 * name is turned into a tid through backmap and becomes the form's current table. Its layout
	 * map and its row and column counts from reportMap then build a new CTable, which the factory
	 * screens and whose year cells it initialises.
	 */
	private void showTreeTable(){
		ClientLog.write("showTreeTable");
		QysdsnbPanel regPanel = (QysdsnbPanel)this.panel;
		QysdsnbForm qysdsForm = (QysdsnbForm)this.form;
		regPanel.getYwtsArea().setText("");
		HashMap tempmap = qysdsForm.getBackmap();
		HashMap reportMap = qysdsForm.getReportMap();
		HashMap cellMap = (HashMap)reportMap.get(qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB);
		cellMap = (HashMap)cellMap.get(QysdsnbConstant.BBQLX_QYSDSNB);
		HashMap tableMap = new HashMap();
		DefaultMutableTreeNode node = ((DefaultMutableTreeNode)regPanel.getTree().getLastSelectedPathComponent());
		if( node == null ) return ;

		String nodeName = node.toString();
		if(node.isRoot()){
			changeBottonType(true);
			regPanel.getReportNameLabel().setText("");
		} else {
			changeBottonType(false);
			String tid = (String)tempmap.get(nodeName);
			qysdsForm.setTid(tid);
			qysdsForm.setTName(nodeName);
			regPanel.getReportNameLabel().setText(qysdsForm.getTName());

			tableMap = (HashMap)cellMap.get(tid);

			int iRowCount  = Integer.parseInt((String)reportMap.get(qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB+","+QysdsnbConstant.BBQLX_QYSDSNB+","+tid+",rowCount"));
			int iColCount  = Integer.parseInt((String)reportMap.get(qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB+","+QysdsnbConstant.BBQLX_QYSDSNB+","+tid+",colCount"));
			// A disabled tid returns before a new table is made, so the viewport keeps the
			// previous table while tid and tName already name the new node.
			boolean isDisable = ReportVersionManageFactory.instance(regPanel, qysdsForm).isDisableReportByTid(tid);
			if(isDisable){
				return;
			}
			addCTableToPanel(iRowCount, iColCount, tableMap);
			//修改报表内容
			ReportVersionManageFactory.instance(regPanel, qysdsForm).screenReportCellsByTid(tid, tableMap);
			//处理年度问题
			ReportVersionManageFactory.instance(regPanel, qysdsForm).initNdCellsValue();
		}
	}

	/**
	 * Selects row 1 when nothing is selected, which fires valueChanged and shows that table. When
	 * a path is already selected, the same path is set again.
	 */
	public void initSelectTree()
	{
		//默认加载第一个报表
		JTree tree = ((QysdsnbPanel)this.panel).getTree();
		if(tree!=null){
			TreePath root = tree.getSelectionPath();
			if(root==null){
				tree.setSelectionRow(1);
				root = tree.getSelectionPath();
			}
			tree.setSelectionPath(root);
		}
		
	}
	
	/* 公式报文路径
	 * 
	 */
	private String getReportFormulaDir(){
		String dirPath = getReportConfigVSDir() + "/creportsconfig_formula.xml";
		ClientLog.write("QysdsnbListener  公式报文路径:"+dirPath);
		return dirPath;
	}
	
	private String getReportConfigDir(){
		String dirPath = getReportConfigVSDir() + "/creportsconfig_qysds.xml";
		ClientLog.write("QysdsnbListener  配置报文路径:"+dirPath);
		return dirPath;
	}

	/**
	 * Config paths have the form <current dir>/config/qysds/<version>/ followed by
	 * creportsconfig_qysds.xml or creportsconfig_formula.xml, so the version decides which
	 * configuration and formulas are loaded.
	 */
	private String getReportConfigVSDir(){
		QysdsnbForm appForm = (QysdsnbForm)form;
		String dirPath = getConfigDir() + "/" +appForm.getVersion();
		ClientLog.write("QysdsnbListener  配置报文版本路径:"+dirPath);
		return dirPath;
	}
	
	private String getConfigDir(){
		QysdsnbPanel qysdsnbPanel = (QysdsnbPanel)this.panel;
		ReportMainFrame mainFrame = (ReportMainFrame)qysdsnbPanel.getMainFrame();
		String dirPath = CommonUtil.getCurrentDir() + "/config" + "/qysds";
		ClientLog.write("QysdsnbListener  config路径:"+dirPath);
		return dirPath;
	}
	
	// 重新定位jtree树的位置
	private void reselectTreeNode(){
		// Selecting row 0 and then the saved path changes the selection twice, so valueChanged
		// rebuilds the table from the reloaded maps even when the same node ends up selected.
		// Nothing happens before a table has been shown.
		QysdsnbForm qysdsnbForm = (QysdsnbForm)this.form;
		QysdsnbPanel qysdsnbPanel = (QysdsnbPanel)this.panel;
		if (qysdsnbForm.getCTable() != null){
			TreePath selectedPath = qysdsnbPanel.getTree().getSelectionPath();
			qysdsnbPanel.getTree().setSelectionInterval(0, 0);
			
			qysdsnbPanel.getTree().setSelectionPath(selectedPath);
		}
	 }
	
	/**
	 * Asks the factory to validate either the current table or all tables against the version's
	 * layout map. A failure returns false, so callers skip saving and checking.
	 */
	private boolean checkReportsValue(int type){
		QysdsnbForm qysdsForm = (QysdsnbForm)this.form;
		QysdsnbPanel qysdsPanel = (QysdsnbPanel)this.panel;
		HashMap reportMap = qysdsForm.getReportMap();
		HashMap cellMap = (HashMap)reportMap.get(qysdsForm.getVersion()+","+QysdsnbConstant.OPERATION_AID_QYSDSNB);
		cellMap = (HashMap)cellMap.get(QysdsnbConstant.BBQLX_QYSDSNB);
		
		if (type == CHECK_SINGLE_REPORT_VALUE){
			boolean isOK = ReportVersionManageFactory.instance(qysdsPanel, qysdsForm).checkSingleReportValue(cellMap);
			if (!isOK) return false;
		} else if (type == CHECK_ALL_REPORTS_VALUE){
			boolean isOK = ReportVersionManageFactory.instance(qysdsPanel, qysdsForm).checkReportsValue(cellMap);
			if (!isOK) return false;
		}
		
		return true;
		
	}
}
