/*
 * Drives the main window of a desktop client for the corporate income tax annual report: it
 * handles menu commands, Enter-key navigation in the remote login dialog, and form-login or
 * certificate-login calls to a SOAP web service for initialization, download, upload and
 * audit-formula updates. All shared state lives in the ReportMainForm: login status, operation
 * type, base-info map, year (ND), password, service URL and proxy settings, plus the five-entry
 * mode array. The two-argument constructor reads the client and proxy configuration into that
 * form. A local login then loads the base-info file, and the annual-report command selects the
 * application and fills mode and the taxpayer fields. Remote operations open a login dialog, check
 * the entered code against the current user, log in (which also sets the service URL), and only
 * then run the requested operation. Local files live under the login path, and formula files under
 * the program's config directory.
 */
package com.belmevo.creports.client.main.controller;

import com.fenvavia.security.SecurityEngine;
import com.fenvavia.security.SecurityEngineDealClient;
import com.sun.net.ssl.internal.ssl.Provider;
import com.belmevo.bjtax.qysds.client.GetQysdsRequest;
import com.belmevo.bjtax.qysds.client.GetQysdsResponse;
import com.belmevo.bjtax.qysds.client.Qysds_WebServiceLocator;
import com.belmevo.bjtax.qysds.client.Qysds_WebServicePortStub;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.Util.DelTree;
import com.belmevo.bjtax.qysds.framework.base.BaseForm;
import com.belmevo.bjtax.qysds.framework.base.BaseListener;
import com.belmevo.creports.client.localLogin.ui.LocalLoginPanel;
import com.belmevo.creports.client.log.ClientLog;
import com.belmevo.creports.client.main.MainConstant;
import com.belmevo.creports.client.main.form.ReportMainForm;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.client.main.util.ZipUtil;
import com.belmevo.creports.client.proxy.ui.ProxyPanel;
import com.belmevo.creports.data.model.UserInfo;
import com.belmevo.creports.data.prepare.PrepareData;
import com.belmevo.creports.exception.ApplicationException;
import com.belmevo.creports.xml.XMLDecrypt;
import com.belmevo.creports.xml.bs.ReadReports;
import com.belmevo.creports.xml.bs.WriteReports;
import com.belmevo.creports.xml.reportsInterface;
import com.belmevo.creports.xml.vo.config.APP;
import com.belmevo.creports.xml.vo.config.APPS;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Listener for the main report frame; frame and form are inherited fields that every method casts
 * to ReportMainFrame and ReportMainForm before use.
 */
public class ReportMainListener extends BaseListener
{
    /**
     * Shared option pane; most informational and confirmation dialogs in this class are shown
     * through it, with the frame or the inherited panel as parent.
     */
    private JOptionPane pane = new JOptionPane();
    /**
     * Builds the nested base-info map from the encrypted base-info file in loadData.
     */
    private PrepareData prepareData = new PrepareData();
    /**
     * The three hint labels are kept as fields, so each setHintPanel call reuses the same JLabel
     * objects and only their text changes; adding a component to a new Swing container removes it
     * from its old one.
     */
    private JLabel jsjdmLabel = new JLabel();
    private JLabel nsrmcLabel = new JLabel();
    private JLabel nsrsbhLabel = new JLabel();
    /**
     * Filled only by the annual-report command after setNsrxx succeeds: [0] report type "2", [1]
     * application id "001", [2] path of the year's data file, [3] the QH constant, [4] the yearly
     * period type. Upload and download read [0], [1], [3] and [4], so those entries stay null
     * until that command has run.
     */
    String[] mode = new String[5];
    // 选择的文件
    File choosedFile = null;

    /**
     * Leaves frame and form unset and skips init, so the handlers below can only work on an
     * instance built with the two-argument constructor.
     */
    public ReportMainListener()
    {
    }
    /**
     * Frame and form must be assigned before init, because init and every handler cast these
     * inherited fields.
     */
    public ReportMainListener(ReportMainFrame frame, BaseForm form)
    {
        this.frame = frame;
        this.form = form;
        this.init();
    }
    private void init()
    {
        // Each method works on local, typed copies of the inherited frame and form; the casts fail
        // if other types were passed in.
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        // A null or empty year falls back to the current tax year, so later path building
        // (loginPath/qysds/ND) always has a year segment.
        if(form.getND()==null || "".equals(form.getND()))
        {
            form.setND(CommonUtil.getCurSKYear());        	
        }

        // Both readers only fill form fields; the proxy file is optional, while the client file
        // supplies the service host, trust-store path and version that every remote call needs.
        this.readCilentConfig();
        this.readProxyConfig();

        // Hands the configured form to the frame so its panels read the same object this listener
        // updates.
        frame.setMainForm(form);

        //设置JOptionPane字体
        UIManager.put("OptionPane.messageFont", new Font("宋体", Font.PLAIN, 12));
        // UIManager keys are process-wide, so every JOptionPane created after this, in any class,
        // uses the 12-point plain font for messages and buttons.
        UIManager.put("OptionPane.buttonFont", new Font("宋体", Font.PLAIN, 12));
    }

    /**
     * Dispatches on the exact action-command text, so these literals must match the menu and
     * button labels character for character; the login and logout labels contain two spaces
     * between their characters.
     */
    public void actionPerformed(ActionEvent e)
    {
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        // Local login: a modal dialog holding LocalLoginPanel collects the local user, then the
        // branch reacts to the login result stored in the form.
        if(e.getActionCommand().equals("登  陆"))
        {
            JDialog dialog = new JDialog(frame, "本地登陆", true);
            // The year is reset to the current tax year on every local login, so paths built later
            // point at that year until setNsrxx changes it.
            form.setND(CommonUtil.getCurSKYear());
            frame.setMainForm(form);
            frame.setLocalLoginDialog(dialog);

            dialog.getContentPane().add(new LocalLoginPanel(frame));

            dialog.setSize(300, 180);
            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            // Centres the dialog on screen; for example a 1920x1080 screen and the 300x180 dialog
            // give a location of (810, 450).
            dialog.setLocation((dim.width - dialog.getWidth()) / 2, (dim.height - dialog.getHeight()) / 2);
            dialog.setResizable(false);//不允许最大化
            // For a modal dialog, show() blocks until the dialog is closed, so the checks below
            // read the form state left by the login panel.
            dialog.show();
            dialog.setVisible(false);

            ClientLog.write("path = " + form.getLoginPath());
            // Only a successful login whose local type is "login" loads data; other outcomes just
            // close the dialog without changing menus.
            if(form.getIsLoginSuccess() && form.getLocalLoginType().equals("login"))
            {
                //判断此本地用户是否有基本信息报文
                if(jbxxExists())
                {
                    // The base-info file exists, so loadData decrypts it with the form password; a
                    // failure there clears the map and turns the login back off.
                    this.loadData();
                }
                else
                {
                	pane.showMessageDialog(panel, "当前本地登陆用户没有对应的初始化信息，请执行初始化操作！",	"提示",
                            JOptionPane.INFORMATION_MESSAGE);
                    // An empty map, not null, lets the annual-report branch reject the user with
                    // its "no initialization information" message through size() > 0.
                    HashMap<String,HashMap<String, UserInfo>> jbxxMap = new HashMap<String,HashMap<String, UserInfo>>();
                    form.setJbxxMap(jbxxMap);
                }

                // Menus are rebuilt and the view repainted and revalidated so the menu bar
                // reflects the new login state.
                frame.initMainJMenubar();
                frame.getViewPanel().repaint();
                frame.getViewPanel().revalidate();
            }
        }
        else if(e.getActionCommand().equals("初始化"))
        {
            ClientLog.write("初始化操作");

            // Initialization requires a local login, because the downloaded base info is saved
            // under the login path and decrypted with the login password.
            if(form.getIsLoginSuccess())
            {
                if(isConfirm("初始化将清空当前用户保存到本地的报表数据，请确认是否初始化?"))
                {
                    // isDownload is cleared first; only saveJbxx, run by a successful INIT remote
                    // login, sets it back to true once the base-info file exists. Cancelling the
                    // dialog through LOGINOUT also leaves it false.
                    form.setIsDownload(false);
                    frame.createLoginDialog("INIT", "初始化");
                    if(form.getIsDownload())
                    {
                        // doInit reloads the base info that the INIT login has just written.
                        this.doInit();

                        try
                        {
                            // getReportDataDir names the current year's data file,
                            // loginPath/qysds/ND/creportsdata_qysds.xml, so only that saved report
                            // is deleted; a failure is only logged.
                            DelTree.delTree(new File(this.getReportDataDir()));
                            ClientLog.write("删除本地数据成功！");
                        }
                        catch (Exception ex)
                        {
                            ClientLog.write("删除本地数据失败！");
                        }
                    }
                }
            }
            else
            {
            	pane.showMessageDialog(panel, "您还没有进行本地登陆，请重新登陆后再执行此操作！",
                        "提示", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        else if(e.getActionCommand().equals("常见问题解答"))
        {
            // The help page sits under the program's working directory, in help/index.htm.
            String path = CommonUtil.getCurrentDir() + "/help/index.htm";
            try
            {
                ClientLog.write("帮助");
                // Launched through the Windows command shell; where cmd.exe cannot be started,
                // exec throws an IOException that is only printed.
                Runtime.getRuntime().exec(new String[] {"cmd.exe", "/c", "start", "iexplore",
                                          path});
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }
        else if (e.getActionCommand().equals("企业所得税年报"))
        {
            ClientLog.write("企业所得税年报操作");
            if (form.getIsLoginSuccess())
            {
                // Needs a non-empty base-info map as well as a login; an empty map means
                // initialization has not been done.
                if (form.getJbxxMap().size() > 0 && form.getIsLoginSuccess())
                {
                    // The operation type is set before setNsrxx, because setNsrxx only does its
                    // work when the type is the annual report.
                    form.setOperationType(MainConstant.OPERATIONTYPE_QYSDSNB);
                    if (this.setNsrxx())
                    {
                        // loadPanel swaps in the report panel before mode is filled; the panel
                        // must not need mode while it is being built.
                        this.loadPanel();
                        mode[0] = "2";
                        mode[1] = "001";
                        // Uses the year that setNsrxx has just copied into the form, so the data
                        // path matches the year of the selected taxpayer record.
                        mode[2] = getReportDataDir();
                        mode[3] = MainConstant.CREPORTS_QH;
                        mode[4] = MainConstant.CREPORTS_IBBQLX_TYPE_YEAR;
                    }
                    else
                    {
                        // Resetting to 0 makes upload, download and formula update answer that no
                        // application has been chosen.
                        form.setOperationType(0);
                    }
                }
                else
                {
                	pane.showMessageDialog(panel, "您还没有初始化信息，请初始化信息后再执行此操作！",
                              "提示",
                              JOptionPane.INFORMATION_MESSAGE);
                }
            }
            else
            {
            	pane.showMessageDialog(panel, "本地用户未登陆，请登陆后再执行此操作！",
                          "提示", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        else if(e.getActionCommand().equals("注  销(Q)"))
        {
            ClientLog.write("注销操作");
            if (form.getIsLoginSuccess())
            {
                if (isConfirm("注销当前用户信息，是否继续？"))
                {
                    // Clears the work panel, rebuilds the menus and hint bar, and marks the local
                    // login as ended; the operation type is then reset so remote actions are
                    // refused.
                    this.logOutPanel();
                    form.setOperationType(0);
                }
            }
            else
            {
            	pane.showMessageDialog(panel, "本地用户未登陆，请登陆后再执行此操作！",
                        "提示", JOptionPane.INFORMATION_MESSAGE);
            }

        }
        else if(e.getActionCommand().equals("退  出(E)"))
        {
            ClientLog.write("退出系统操作");
            // Ends the JVM immediately; nothing in this class saves data first.
            System.exit(0);
        }
        else if(e.getActionCommand().equals("上传数据 (U)"))
        {
            ClientLog.write("数据上传操作");
            if (form.getIsLoginSuccess())
            {
                // Upload is only offered for the annual-report application; any other operation
                // type gets the "no application selected" message.
                if(form.getOperationType() == MainConstant.OPERATIONTYPE_QYSDSNB)
                {

                    if(form.getOperationType() == MainConstant.OPERATIONTYPE_QYSDSNB)
                    {
                       //本地是否生成报文数据
                        if(dataExists())
                        {
                            // The "UPDATA" literal is also compared in jsjdmValidate, formLogin
                            // and CALogin, so its spelling has to stay identical in all four
                            // places.
                            frame.createLoginDialog("UPDATA", "上传数据");
                        }
                        else
                        {
                        	pane.showMessageDialog(frame, "本地尚未保存报表填报数据，请先保存并全部审核通过后再进行此操作！",	"提示",
                                                              JOptionPane.INFORMATION_MESSAGE);
                        }
                    }

                }
                else
                {
                	pane.showMessageDialog(frame, "您尚未选择对应的应用！",	"提示",
                                          JOptionPane.INFORMATION_MESSAGE);
                }
            }
            else
            {
            	pane.showMessageDialog(frame, "本地用户未登陆，请登陆后再执行此操作！",
                                      "提示",
                                      JOptionPane.INFORMATION_MESSAGE);
            }
        }
        else if (e.getActionCommand().equals("下载数据 (D)"))
        {
            ClientLog.write("数据下载操作");
            if (form.getIsLoginSuccess())
            {
                ClientLog.write("OperationType = " + form.getOperationType());
                if(form.getOperationType() == MainConstant.OPERATIONTYPE_QYSDSNB)
                {
                        // Opens the remote login dialog in download mode; the download itself runs
                        // from formLogin or CALogin once the login succeeds.
                        frame.createLoginDialog("DOWNLOAD", "下载数据");
                }
                else
                {
                	pane.showMessageDialog(frame, "您尚未选择对应的应用！",	"提示",
                                          JOptionPane.INFORMATION_MESSAGE);
                }
            }
            else
            {
            	pane.showMessageDialog(frame, "本地用户未登陆，请登陆后再执行此操作！",
                                      "提示",
                                      JOptionPane.INFORMATION_MESSAGE);
            }
        }
        else if(e.getActionCommand().equals("Form"))
        {
        	ClientLog.write("表单登陆");
            // Fired by the form-login button of the remote login dialog; the same path runs when
            // Enter is pressed in the password field.
            this.formLogin();
        }
        else if(e.getActionCommand().equals("CA"))
        {
            ClientLog.write("CA登陆");
            // Fired by the certificate-login button; the same path runs when Enter is pressed in
            // the certificate-password field.
            this.CALogin();
        }
        else if(e.getActionCommand().equals("LOGINOUT"))
        {
            ClientLog.write("退出核心征管登陆页面");
            // Cancelling the remote login clears all three input fields, closes the dialog and
            // clears isDownload, so an initialization in progress does not continue.
            this.clearField();
            frame.getLoginDialog().dispose();
            form.setIsDownload(false);
        }
        else if( e.getActionCommand().equals("代理设置"))
        {
            ClientLog.write("代理设置");
            // Modal proxy dialog built the same way as the local login dialog but 310x220;
            // ProxyPanel edits the proxy fields of the form.
            JDialog dialog = new JDialog(frame, "代理设置", true);
            frame.setMainForm(form);
            frame.setProxyPane(dialog);

            dialog.getContentPane().add(new ProxyPanel(frame));

            dialog.setSize(310, 220);
            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            dialog.setLocation((dim.width - dialog.getWidth()) / 2, (dim.height - dialog.getHeight()) / 2);
            dialog.setResizable(false);//不允许最大化
            dialog.show();
            dialog.setVisible(false);
        }
        else if(e.getActionCommand().equals("更新审核公式"))
        {
            ClientLog.write("更新审核公式操作");

            if(form.getIsLoginSuccess())
            {
            	ClientLog.write("OperationType = " + form.getOperationType());
            	if(form.getOperationType() == MainConstant.OPERATIONTYPE_QYSDSNB)
                {
                       // Formula updates also require the annual-report application and a remote
                       // login in UPDATE_FORMULA mode.
                       frame.createLoginDialog("UPDATE_FORMULA", "更新审核公式");
                }
                else
                {
                	pane.showMessageDialog(frame, "您尚未选择对应的应用！",	"提示",
                                          JOptionPane.INFORMATION_MESSAGE);
                }
            }
            else
            {
            	pane.showMessageDialog(frame, "本地用户未登陆，请登陆后再执行此操作！",
                        "提示", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Enter moves focus from the computer-code field to its password field, and in either password
     * field it submits the matching login. Other keys and sources are ignored.
     */
    public void keyPressed(KeyEvent e)
    {
        ReportMainFrame frame = (ReportMainFrame)this.frame;

        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (e.getSource().equals(frame.getJsjdmField()))
            {
                String jsjdm = frame.getJsjdmField().getText();
                // With an empty code, Enter leaves focus in the code field.
                if (!jsjdm.equals("") && jsjdm != null)
                {
                    frame.getJsjdmPwd().requestFocus();
                }
            }
            else if (e.getSource().equals(frame.getJsjdmPwd()))
            {
                String pwd = String.valueOf(frame.getJsjdmPwd().getPassword());
                if (!pwd.equals("") && pwd != null)
                {
                    // Same path as the form-login button, including validation and the follow-up
                    // operation.
                    formLogin();
                }
            }
            else if(e.getSource().equals(frame.getCertificatePwd()))
            {
                String certificatePwd = String.valueOf(frame.getCertificatePwd().getPassword());
                if (!certificatePwd.equals("") && certificatePwd != null)
                {
                    // Same path as the certificate-login button, including the local certificate
                    // check.
                    CALogin();
                }
            }
        }
    }
////////////////////////////////////////////////////////////////////////////////

    /**
     * 初始化操作
     */
    private void doInit()
    {
        // Resets the main view to an empty panel and the default hint bar before reloading base
        // info, so panels built from the previous data disappear.
        ReportMainFrame frame = (ReportMainFrame)this.frame;

        frame.getViewPanel().removeAll();
        frame.initMainJMenubar();
        frame.replaceCurPanel(new JPanel());
        frame.replaceHintPanel(frame.createHintPanel());
        this.loadData();
    }

    /**
     * 表单登陆后调用
     */
    private void formLogin()
    {
        // Reads the code and password from the dialog, checks the code against the current user,
        // logs in remotely, then runs the operation named by the form's login type.
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        String jsjdm = frame.getJsjdmField().getText();
        String pwd = String.valueOf(frame.getJsjdmPwd().getPassword());

        // For download and upload, the entered code must equal the code of the current taxpayer;
        // INIT and UPDATE_FORMULA skip this check.
        if (jsjdmValidate(frame,form,jsjdm))
        {
            // The remote login also saves the base info when the login type is INIT, so
            // initialization needs no extra branch here.
            boolean islogin = formLogin(jsjdm, pwd);
            if(islogin)
            {
                // The types are tested one after another rather than as a chain, but the form
                // holds a single login type, so at most one operation runs.
                if("DOWNLOAD".equals(form.getLoginType()))
                {
                    this.formDownload(jsjdm, pwd);
                }
                if("UPDATA".equals(form.getLoginType()))
                {
                    this.formUpload(jsjdm, pwd);
                }
                if("UPDATE_FORMULA".equals(form.getLoginType()))
                {
                    this.formUpdateFormula(jsjdm, pwd);
                }

                // On success the fields are cleared and the dialog closed; on failure the dialog
                // stays open with cleared fields and focus on the code field.
                this.clearField();
                frame.getLoginDialog().dispose();
            }
            else
            {
                this.clearField();
                frame.getJsjdmField().requestFocus();
            }
        }
        else
        {
            frame.getJsjdmField().requestFocus();
        }

    }
    //上传和下载时对Jsjdm的验证
    private boolean jsjdmValidate(ReportMainFrame frame,ReportMainForm form,String jsjdm)
    {
        // Starts true, so login types other than DOWNLOAD and UPDATA always pass.
        boolean result = true;

        if("DOWNLOAD".equals(form.getLoginType())
           || "UPDATA".equals(form.getLoginType()))
        {
            // Example: current user code "A" and entered "B" give false, clear the fields and show
            // an error over the login dialog; an entered "A" gives true.
            if (form.getJsjdm().equals(jsjdm))
            {
                result = true;
            }
            else
            {
                result = false;
                this.clearField();
                 JOptionPane.showMessageDialog(frame.getLoginDialog(), "登陆用户与当前操作用户不匹配！",
                       "错误", JOptionPane.ERROR_MESSAGE);
            }
        }

        return result;
    }

    /**
     * CA登陆后调用
     */
    private void CALogin()
    {
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        // The selected certificate container and its password are read from the dialog; they drive
        // both the local certificate login and the remote one.
        String container = frame.getContainer();//评：得到证书名称
        String certificatePwd = String.valueOf(frame.getCertificatePwd().getPassword());//评：获得证书密码

        SecurityEngineDealClient secDeal = SecurityEngineDealClient.getInstance();
        //证书登录操作
        boolean bLogin = secDeal.Login(container,certificatePwd);

        // A failed local certificate login stops here with a password error, before any server
        // contact.
        if(!bLogin)//评：如果数字证书登录未成功
        {//评：证书密码错误
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "证书密码错误！");
        }
        else//如果数字证书登录成功
        {
            //先判断证书中的计算机代码是否与当前用户一致。一致后进行登陆；不一致提示重新选择证书
            ClientLog.write("secDeal.GetSignCertificate()=" + secDeal.GetSignCertificate());
            // The computer code is read from an extension of the signing certificate, identified
            // by this OID string, and is then checked like a typed code.
            String zsjsjdm = secDeal.Certificate_GetExtInfo(secDeal.GetSignCertificate(),"1.2.156.1.8888.176.4");
            ClientLog.write("zsjsjdm=" + zsjsjdm);//评：从证书中获得计算机代码
            // The certificate's code must equal the current user's code for download and upload,
            // the same rule as for form login.
            if(jsjdmValidate(frame,form,zsjsjdm))//评：判断是否一致
            {
                // CALogin(container, pwd) repeats the local certificate login and then
                // authenticates at the server with the signing certificate.
                boolean isCALogin = CALogin(container, certificatePwd);
                if(isCALogin)
                {
                    // As in form login, only the operation matching the form's login type runs
                    // after a successful remote login.
                    if("DOWNLOAD".equals(form.getLoginType()))
                    {
                        ClientLog.write("证书下载");
                        this.CADownload(container, certificatePwd);
                    }
                    if("UPDATA".equals(form.getLoginType()))
                    {
                    	 ClientLog.write("证书上传");
                         this.CAUpload(container, certificatePwd);
                    }
                    if("UPDATE_FORMULA".equals(form.getLoginType()))
                    {
                        this.CAUpdateFormula(container, certificatePwd);
                    }

                    // Success clears the fields and closes the dialog; a failed remote login keeps
                    // it open with focus on the certificate password.
                    this.clearField();
                    frame.getLoginDialog().dispose();
                    ClientLog.write("证书登陆");
                }
                else
                {
                    this.clearField();
                    frame.getCertificatePwd().requestFocus();
                }
            }
            else
            {
                frame.getCertificatePwd().requestFocus();
            }
        }
    }

    /**
     * 表单登陆
     * @param jsjdm 计算机代码
     * @param pwd 密码
     * @return true登陆成功，false登陆失败
     */
    private boolean formLogin(String jsjdm, String pwd)
    {
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        // The service URL is built here from the configured host as an https address; upload,
        // download and formula update reuse form.getServiceURL(), so one of the two login methods
        // must run first.
        form.setServiceURL("https://" + form.getPropertiesURL());
        ClientLog.write("Form service url = " + form.getServiceURL());
        Qysds_WebServicePortStub qysds_binding=null;
        try {
            // Security.addProvider returns -1 and does nothing when a provider of the same name is
            // already installed, so repeating this on every call does not stack providers.
            Security.addProvider(new Provider());
            System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
            // These are JVM-wide system properties naming the trust store for the https
            // connection; they are set before getWebServicePortStub clones the system properties,
            // so the clone carries them.
            System.setProperty("javax.net.ssl.trustStore", form.getCa_jks_path());
            System.setProperty("javax.net.ssl.trustStorePassword","111111");
            qysds_binding = getWebServicePortStub(form.getServiceURL());
            // Each remote method sets its own timeout on the stub: 60000 for form calls, 100 times
            // that for certificate upload and 10 times that for certificate download and formula
            // update.
            qysds_binding.setTimeout(60000);
        } catch (Exception ex4) {
             ex4.printStackTrace();
             JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！","错误",
                                             JOptionPane.ERROR_MESSAGE);
             return false;
        }

        // Form login sends only code, password, login type and client version.
        GetQysdsRequest request = new GetQysdsRequest();
        request.setJsjdm(jsjdm);//评：设置计算机代码
        request.setPassword(pwd);//评：设置密码
        request.setLoginType(MainConstant.LOGIN_TYPE_FORM);//评：设置登陆类型
        request.setClientVersion(form.getClientVersion());

        GetQysdsResponse response = null;
        try{
            //登陆接口
            response = qysds_binding.login(request);//评：连接操作
        }catch (RemoteException ex4) {
            ex4.printStackTrace();
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！","错误",
                                              JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // A null error number is the service's success signal; otherwise the error text from the
        // response is shown over the login dialog.
        if(response.getErrorNo() == null)
        {
            // During initialization the user info carried by the login response is saved as the
            // local base-info file.
            if("INIT".equals(form.getLoginType()))
            {
                saveJbxx(response);
            }
            return true;
        }
        else
        {
            JOptionPane.showMessageDialog(frame.getLoginDialog(), response.getErrorXX(), "错误", JOptionPane.ERROR_MESSAGE);
        }

        return false;
    }

    /**
     * 表单上传
     * @param jsjdm 计算机代码
     * @param pwd 密码
     */
    private void formUpload(String jsjdm, String pwd)
    {
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        // Repeats the code check done in jsjdmValidate; a mismatch shows an error and nothing is
        // sent.
        if(form.getJsjdm().equals(jsjdm))
        {
            String reportxml = null;
            XMLDecrypt decrypt = new XMLDecrypt();

            Qysds_WebServicePortStub qysds_binding=null;
            try {
                Security.addProvider(new Provider());
                System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
                System.setProperty("javax.net.ssl.trustStore", form.getCa_jks_path());
                System.setProperty("javax.net.ssl.trustStorePassword","111111");
                qysds_binding = getWebServicePortStub(form.getServiceURL());
                qysds_binding.setTimeout(60000);
            } catch (Exception ex5) {
                        ex5.printStackTrace();
                        JOptionPane.showMessageDialog(frame, "连接远程服务器失败！","错误",
                                                        JOptionPane.ERROR_MESSAGE);
            }
            try
            {
                // The year's data file is decrypted with the form password. If it is missing, a
                // message is shown and reportxml stays null, so the compression below ends in this
                // method's catch.
                FileInputStream fis = new FileInputStream(this.getReportDataDir());
                reportxml = decrypt.Decrypte(form.getPassword(),fis);
            }
            catch (FileNotFoundException ex)
            {
                System.out.println(ex);
                JOptionPane.showMessageDialog(frame, "没有找到文件", "错误", JOptionPane.ERROR_MESSAGE);
            }
            ClientLog.write(reportxml);

            try
            {
                // The XML is compressed and then base64-encoded so it can travel in a text field;
                // the variable name does not match its content, which is compressed data.
                String unzip = ZipUtil.compressTobase64(ZipUtil.compress(reportxml));
                HashMap<String,HashMap<String, UserInfo>> jbxxMap = form.getJbxxMap();
                String key = new String();
                // Only the annual-report type maps to application key "001"; the base-info map is
                // keyed by application id and then by year.
                if(form.getOperationType() == MainConstant.OPERATIONTYPE_QYSDSNB)
                {
                    key = "001";
                }
                HashMap<String, UserInfo> _hash = jbxxMap.get(key);//评：从综合应用系统登陆信息中获得税务登陆信息
                ClientLog.write("nd = " + form.getND());
                // Picks the UserInfo of the year chosen by setNsrxx; its CKZD, GZGLXS and JMLX
                // codes go into the request.
                UserInfo userInfo = _hash.get(form.getND());//获得指定年份的用户信息
                
                GetQysdsRequest request = new GetQysdsRequest();
                request.setJsjdm(jsjdm);//评：获取计算机代码
                request.setPassword(pwd);//评：获取密码
                request.setLoginType(MainConstant.LOGIN_TYPE_FORM);//评：设置登陆类型为表单登陆
                // Report type and application id come from mode, which the annual-report command
                // filled.
                request.setReportType(this.mode[0]);//评：报表类型代码
                request.setAID(this.mode[1]);//评：应用标识
                request.setReportData(unzip);//评：压缩后的报表数据
                request.setNd(form.getND());//评：设置年度
                request.setCKZD(userInfo.getCkzdCode());
                request.setGZGLXS(userInfo.getGzglxsCode());
                request.setJMLX(userInfo.getJmlxCode());//评：设置减免类型
                request.setClientVersion(form.getClientVersion());

                GetQysdsResponse response = qysds_binding.upload(request);

                if(response.getErrorNo() == null)
                {
                    JOptionPane.showMessageDialog(frame.getLoginDialog(), "数据上传成功！","信息",
                               JOptionPane.INFORMATION_MESSAGE);//上传完成提示框
                    // Marks the upload as done on the form; a server error only shows the message
                    // and leaves the flag unchanged.
                    form.setUploadcheck(true);
                }
                else
                {
                    System.out.println("response.getErrorXX() = \n" + response.getErrorXX());
                    JOptionPane.showMessageDialog(frame.getLoginDialog(), response.getErrorXX(), "错误",
                               JOptionPane.ERROR_MESSAGE);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！", "错误",
                           JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "输入计算机代码与当前用户不匹配 ！", "错误",
                       JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * 表单下载
     * @param jsjdm 计算机代码
     * @param pwd 密码
     */
    private void formDownload(String jsjdm, String pwd)
    {
        // Form-login download of the report data for the selected application and year.
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        Qysds_WebServicePortStub qysds_binding=null;
        ClientLog.write("表单下载，开始连接服务器");
        try {
            Security.addProvider(new Provider());
            System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
            System.setProperty("javax.net.ssl.trustStore", form.getCa_jks_path());
            System.setProperty("javax.net.ssl.trustStorePassword","111111");
            qysds_binding = getWebServicePortStub(form.getServiceURL());
            qysds_binding.setTimeout(60000);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(frame, "连接远程服务器失败！","错误",
                                            JOptionPane.ERROR_MESSAGE);
        }

        try
        {
            GetQysdsRequest request = new GetQysdsRequest();
            request.setJsjdm(jsjdm);
            request.setPassword(pwd);
            request.setLoginType(MainConstant.LOGIN_TYPE_FORM);
            // Period type, application id and QH come from mode; the year comes from the form.
            request.setBbqlx(this.mode[4]);
            request.setAID(this.mode[1]);
            request.setQh(this.mode[3]);
            request.setNd(form.getND());
            request.setClientVersion(form.getClientVersion());
            ClientLog.write("下载开始~~~");

            GetQysdsResponse response = qysds_binding.download(request);

            if(response.getErrorNo() == null)
            {
                // saveReportData writes the downloaded data to the year's data file, and loadPanel
                // then rebuilds the report panel so it reads the new file.
                this.saveReportData(response);
                this.loadPanel();
            }
            else
            {
                JOptionPane.showMessageDialog(frame.getLoginDialog(), response.getErrorXX(), "错误",
                           JOptionPane.ERROR_MESSAGE);
            }
        }
        catch (Exception ex)
        {
            ClientLog.write("error 2");
            ex.printStackTrace();
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！", "错误",
                       JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * 表单更新审核公式
     * @param jsjdm 计算机代码
     * @param pwd 密码
     */
    private void formUpdateFormula(String jsjdm, String pwd)
    {
        // Form-login formula update; unlike download it sends the fixed application id "001"
        // rather than mode[1].
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        Qysds_WebServicePortStub qysds_binding=null;
        ClientLog.write("更新审核公式，开始连接服务器");
        try {
            Security.addProvider(new Provider());
            System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
            System.setProperty("javax.net.ssl.trustStore", form.getCa_jks_path());
            System.setProperty("javax.net.ssl.trustStorePassword","111111");
            qysds_binding = getWebServicePortStub(form.getServiceURL());
            qysds_binding.setTimeout(60000);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(frame, "连接远程服务器失败！","错误",
                                            JOptionPane.ERROR_MESSAGE);
        }

        try
        {
            GetQysdsRequest request = new GetQysdsRequest();
            request.setJsjdm(jsjdm);
            request.setPassword(pwd);
            request.setLoginType(MainConstant.LOGIN_TYPE_FORM);
            request.setAID("001");
            request.setNd(form.getND());
            request.setClientVersion(form.getClientVersion());
            ClientLog.write("更新审核公式开始~~~");

            // The response's data carries the formula configuration that saveUpdateFormula writes
            // under the config directory.
            GetQysdsResponse response = qysds_binding.updateFormula(request);

            if(response.getErrorNo() == null)
            {
                // loadPanel rebuilds the report panel after the formula file is written.
                this.saveUpdateFormula(response);
                this.loadPanel();
            }
            else
            {
                JOptionPane.showMessageDialog(frame.getLoginDialog(), response.getErrorXX(), "错误",
                           JOptionPane.ERROR_MESSAGE);
            }
        }
        catch (Exception ex)
        {
            ClientLog.write("error 2");
            ex.printStackTrace();
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！", "错误",
                       JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * 证书登陆
     * @param container 证书名称
     * @param certificatePwd 证书密码
     * @return true登陆成功，false登陆失败
     */
    private boolean CALogin(String container, String certificatePwd)
    {
        // Certificate login at the server; returns true only when the local certificate login and
        // the server login both succeed. Each failure shows its own message.
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        // Sets the same https service URL as form login, so later certificate operations reach the
        // same host.
        form.setServiceURL("https://" + form.getPropertiesURL());
        ClientLog.write("CA service url = " + form.getServiceURL());

        boolean result = false;
        SecurityEngineDealClient secDeal = SecurityEngineDealClient.getInstance();

        // A null or empty container skips everything and ends with the "please select a
        // certificate" message and false.
        if(container != null && !container.equals(""))
        {
            // A null password is passed to the security engine as an empty string.
            if(certificatePwd == null)
            {
                certificatePwd = "";
            }
            if(!secDeal.Login(container, certificatePwd))
            {
                JOptionPane.showMessageDialog(frame.getLoginDialog(), "证书密码错误！");
                return result;
            }

            Qysds_WebServicePortStub qysds_binding;
            try {
                Security.addProvider(new Provider());
                System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
                System.setProperty("javax.net.ssl.trustStore", form.getCa_jks_path());
                System.setProperty("javax.net.ssl.trustStorePassword","111111");
                qysds_binding = getWebServicePortStub(form.getServiceURL());
                qysds_binding.setTimeout(60000);
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！","错误",
                                                JOptionPane.ERROR_MESSAGE);
                return result;
            }

            try
            {
                GetQysdsRequest request = new GetQysdsRequest();
                // Certificate login sends the signing certificate and container name instead of a
                // code and password.
                request.setCertificate(secDeal.GetSignCertificate());//评：设置签名证书
                request.setLoginType(MainConstant.LOGIN_TYPE_CA);//评：设置登陆类型为证书登陆
                request.setContainerName(container);
                request.setClientVersion(form.getClientVersion());

                GetQysdsResponse response = qysds_binding.login(request);

                if(response.getErrorNo() == null)
                {
                    // As in form login, an INIT login saves the returned base info.
                    if("INIT".equals(form.getLoginType()))
                    {
                        saveJbxx(response);
                    }
                    result = true;
                }
                else
                {
                    JOptionPane.showMessageDialog(frame.getLoginDialog(), response.getErrorXX(), "错误",
                               JOptionPane.ERROR_MESSAGE);
                }
                return result;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！", "错误",
                           JOptionPane.ERROR_MESSAGE);
                return result;
            }
        }

        JOptionPane.showMessageDialog(frame.getLoginDialog(), "请选择证书！");
        return result;
    }

    /**
     * 证书上传
     * @param container 证书名称
     * @param certificatePwd 证书密码
     */
    private void CAUpload(String container, String certificatePwd)
    {
        // Certificate upload: signs the decrypted report XML, sends it with the certificate and
        // its serial number, and offers to save the receipt returned by the server.
        ReportMainForm form = (ReportMainForm)this.form;
        ReportMainFrame frame = (ReportMainFrame)this.frame;

        SecurityEngineDealClient secDeal = SecurityEngineDealClient.getInstance();
        // The certificate's code, read through the same OID, must equal the current user's code; a
        // mismatch shows an error and nothing is sent.
        if(secDeal.Certificate_GetExtInfo(secDeal.GetSignCertificate(), "1.2.156.1.8888.176.4")
                  .equals(form.getJsjdm()))
        {
            XMLDecrypt decrypt = new XMLDecrypt();

            Qysds_WebServicePortStub qysds_binding=null;
            try {
                Security.addProvider(new Provider());
                System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
                System.setProperty("javax.net.ssl.trustStore", form.getCa_jks_path());
                System.setProperty("javax.net.ssl.trustStorePassword","111111");
                qysds_binding = getWebServicePortStub(form.getServiceURL());
                // The certificate upload waits 100 times longer than the form calls.
                qysds_binding.setTimeout(6000000);
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！","错误",
                                                JOptionPane.ERROR_MESSAGE);
            }

            String reportxml = null;
            try
            {
                FileInputStream fis = new FileInputStream(this.getReportDataDir());
                // Decryption failures are only printed; reportxml then stays null for the signing
                // and compression steps.
                reportxml = decrypt.Decrypte(form.getPassword(),fis);
            }
            catch (Exception ex)
            {
                System.out.println(ex);
            }

            // The signature covers the decrypted XML text, computed before compression, while the
            // compressed copy is sent alongside it.
            String signedData = frame.getSignedData(reportxml);//评：对报表数据签名

            try
            {
                String unzip = ZipUtil.compressTobase64(ZipUtil.compress(reportxml));
                HashMap<String,HashMap<String, UserInfo>> jbxxMap = form.getJbxxMap();
                String key = new String();
                if(form.getOperationType() == MainConstant.OPERATIONTYPE_QYSDSNB)
                {
                    key = "001";
                }
                HashMap<String, UserInfo> _hash = jbxxMap.get(key);
                ClientLog.write("nd = " + form.getND());
                UserInfo userInfo = _hash.get(form.getND());//获得指定年份的用户信息

                GetQysdsRequest request = new GetQysdsRequest();
                request.setCertificate(secDeal.GetSignCertificate());
                // The certificate serial number is read twice, once for the log and once for the
                // request.
                ClientLog.write("证书序列号=" + secDeal.Certificate_GetInfo(secDeal.GetSignCertificate(), SecurityEngine.BCA_GET_CERT_SERIAL));
                request.setZsxlh(secDeal.Certificate_GetInfo(secDeal.GetSignCertificate(), SecurityEngine.BCA_GET_CERT_SERIAL));//评：证书序列号
                request.setContainerName(container);
                // The signed data travels together with the compressed report, the certificate and
                // its serial.
                request.setIdiographData(signedData);//评：签名数据
                request.setReportData(unzip);//评：压缩后的报表数据
                request.setLoginType(MainConstant.LOGIN_TYPE_CA);//评：设置登陆类型为证书登陆
                request.setReportType(this.mode[0]);//评：报表类型代码
                request.setAID(this.mode[1]);//评：应用标识
                request.setNd(form.getND());//评：设置年度
                request.setCKZD(userInfo.getCkzdCode());
                request.setGZGLXS(userInfo.getGzglxsCode());
                request.setJMLX(userInfo.getJmlxCode());//评：设置减免类型
                request.setClientVersion(form.getClientVersion());

                GetQysdsResponse response = qysds_binding.upload(request);

                if(response.getErrorNo() == null)
                {
                    JOptionPane.showMessageDialog(frame.getLoginDialog(), "数据上传成功！","信息",
                               JOptionPane.INFORMATION_MESSAGE);//上传完成提示框
                    form.setUploadcheck(true);

                    Object[] options = {"保存回执", "取消"};
                    // The first option returns 0 and saves the receipt; "cancel" returns 1 and
                    // closing the dialog returns -1, and neither saves anything.
                    int choice = JOptionPane.showOptionDialog(frame, "请确认是否保存您的电子原件签名回执。", "提示",
                               JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                               options, options[0]);
                    if(choice == 0)
                    {
                        // The receipt is decoded the reverse way of the upload: base64 to
                        // compressed bytes, then decompressed to text.
                        this.saveDzyjqmhz(ZipUtil.decompress(ZipUtil.base64Tocompress(response.getDzyjQmhz())));
                    }
                }
                else
                {
                    JOptionPane.showMessageDialog(frame.getLoginDialog(), response.getErrorXX(), "错误",
                               JOptionPane.ERROR_MESSAGE);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(frame.getLoginDialog(), "上传失败 ！", "错误",
                           JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "所选证书与当前用户不匹配！", "错误",
                       JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * 证书下载
     * @param container 证书名称
     * @param certificatePwd 证书密码
     */
    private void CADownload(String container, String certificatePwd)
    {
        // Certificate download; the certificate login has already been done by CALogin before this
        // runs.
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        Qysds_WebServicePortStub qysds_binding=null;
        SecurityEngineDealClient secDeal = SecurityEngineDealClient.getInstance();
        try {
            Security.addProvider(new Provider());
            System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
            System.setProperty("javax.net.ssl.trustStore", form.getCa_jks_path());
            System.setProperty("javax.net.ssl.trustStorePassword","111111");
            qysds_binding = getWebServicePortStub(form.getServiceURL());
            // The timeout here is 10 times that of the form calls.
            qysds_binding.setTimeout(600000);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！","错误",
                                            JOptionPane.ERROR_MESSAGE);
        }

        try
        {
            // Like form download, but the signing certificate and container take the place of code
            // and password.
            GetQysdsRequest request = new GetQysdsRequest();
            request.setCertificate(secDeal.GetSignCertificate());
            request.setContainerName(container);
            request.setLoginType(MainConstant.LOGIN_TYPE_CA);
            request.setBbqlx(this.mode[4]);
            request.setQh(this.mode[3]);
            request.setAID(this.mode[1]);
            request.setNd(form.getND());
            request.setClientVersion(form.getClientVersion());

            GetQysdsResponse response = qysds_binding.download(request);

            if(response.getErrorNo() == null)
            {
                this.saveReportData(response);
                this.loadPanel();
            }
            else
            {
                JOptionPane.showMessageDialog(frame.getLoginDialog(), response.getErrorXX(), "错误",
                           JOptionPane.ERROR_MESSAGE);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！", "错误",
                       JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * 证书更新审核公式
     * @param container 证书名称
     * @param certificatePwd 证书密码
     */
    private void CAUpdateFormula(String container, String certificatePwd)
    {
        // Certificate formula update, using the fixed application id "001" like the form variant.
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        Qysds_WebServicePortStub qysds_binding=null;
        SecurityEngineDealClient secDeal = SecurityEngineDealClient.getInstance();
        try {
            Security.addProvider(new Provider());
            System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
            System.setProperty("javax.net.ssl.trustStore", form.getCa_jks_path());
            System.setProperty("javax.net.ssl.trustStorePassword","111111");
            qysds_binding = getWebServicePortStub(form.getServiceURL());
            qysds_binding.setTimeout(600000);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！","错误",
                                            JOptionPane.ERROR_MESSAGE);
        }

        try
        {
            GetQysdsRequest request = new GetQysdsRequest();
            request.setCertificate(secDeal.GetSignCertificate());
            request.setContainerName(container);
            request.setLoginType(MainConstant.LOGIN_TYPE_CA);
            request.setAID("001");
            request.setNd(form.getND());
            request.setClientVersion(form.getClientVersion());

            GetQysdsResponse response = qysds_binding.updateFormula(request);

            if(response.getErrorNo() == null)
            {
                this.saveUpdateFormula(response);
                this.loadPanel();
            }
            else
            {
                JOptionPane.showMessageDialog(frame.getLoginDialog(), response.getErrorXX(), "错误",
                           JOptionPane.ERROR_MESSAGE);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "连接远程服务器失败！", "错误",
                       JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * 保存电子原件签名回执
     * @param content 回执内容
     */
    private void saveDzyjqmhz(String content)
    {
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        // The receipt name is the taxpayer code, a dash, the current date as two-digit year, month
        // and day, and ".txt"; code "1234" gives "1234-" followed by six digits.
        String fileName = form.getJsjdm() + "-" + new SimpleDateFormat("yyMMdd").format(new Date()) + ".txt";
        // The default location is the application directory, loginPath/qysds; the user can pick
        // any other path in the chooser.
        String defaultPath = this.getAppDir() + "/" + fileName;
        File defaultFile = new File(defaultPath);

        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(defaultFile);
        // Only an approved save writes the file; cancelling drops the receipt without a message.
        if(chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
        {
            String path = chooser.getSelectedFile().getPath();
            try
            {
                // getBytes() uses the platform default charset, so the text encoding of the file
                // depends on the machine.
                CommonUtil.saveFileToDir(content.getBytes(), path);
            }
            catch (Exception ex)
            {
                ClientLog.write("签名回执保存失败！");
            }
        }
    }

    /**
     * 按代理设置获取WebService服务接口
     * @param url 服务地址
     */
    private Qysds_WebServicePortStub getWebServicePortStub(String url) throws Exception
    {
        // Builds the SOAP port for a URL after replacing the JVM-wide proxy settings with those
        // chosen in the form.
        ReportMainForm form = (ReportMainForm)this.form;

        // Works on a copy of the current system properties so the trust-store settings made just
        // before are kept; the copy then replaces the whole set.
        Properties prop = (Properties) System.getProperties().clone();
        // Turns off persistent HTTP connections for every connection made after setProperties.
        prop.put("http.keepAlive", "false");
        // Proxy keys are blanked first, so switching from a SOCKS to an HTTP proxy, or to none,
        // leaves no host or port from the earlier choice.
        this.removeProperties(prop);
        ClientLog.write("wsdl = " + form.getServiceURL());

        String proxyType = form.getProxyType();
        // The proxy type must match one of these three labels exactly; any other non-null value
        // leaves all proxy keys blank, and a null one throws, which each caller reports as a
        // connection failure.
        if(proxyType.equals("不使用代理"))
        {
            prop.put("http.proxySet", "false");
        }
        else if(proxyType.equals("SOCKS5代理"))
        {
            // SOCKS uses only host and port; user name and password stay blank.
            prop.setProperty("socksProxyHost", form.getProxyHost());
            prop.setProperty("socksProxyPort", form.getProxyPort());
        }
        else if(proxyType.equals("HTTP代理"))
        {
            // HTTP proxy settings, including user name and password, as read from the proxy file
            // or set in the proxy dialog.
            prop.put("http.proxySet", "true");
            prop.put("http.proxyHost", form.getProxyHost());
            prop.put("http.proxyPort", form.getProxyPort());
            prop.put("http.proxyUser", form.getProxyUsername());
            prop.put("http.proxyPassword", form.getProxyPwd());
        }
        // Replaces the process-wide properties, so the proxy choice also applies to any other
        // network code in the JVM.
        System.setProperties(prop);
        ClientLog.write("proHost = " + System.getProperties().get("http.proxyHost")
                        + " : proPort = " + System.getProperties().get("http.proxyPort"));

        // The locator returns a generic port type; the cast gives access to setTimeout and the
        // service methods.
        return (Qysds_WebServicePortStub) new Qysds_WebServiceLocator().getQysds_WebServicePort(new URL(url));
    }

    /**
     * 清空代理相关的系统属性
     */
    private void removeProperties(Properties prop)
    {
        // Blank values are written rather than keys removed, so the keys stay present but empty.
        prop.setProperty("socksProxyHost", "");
        prop.setProperty("socksProxyPort", "");
        prop.setProperty("http.proxyHost", "");
        prop.setProperty("http.proxyPort", "");
        prop.put("http.proxyUser", "");
        prop.put("http.proxyPassword", "");
    }
    
////////////////////////////////////////////////////////////////////////////////
    private boolean isConfirm(String strTips)
    {
    	ReportMainFrame frame = (ReportMainFrame)this.frame;
        // Only the Yes button confirms; No or closing the dialog both return false.
        int response = pane.showConfirmDialog(frame, strTips,
                                              "提示",
                                              JOptionPane.
                                              YES_NO_OPTION,
                                              JOptionPane.
                                              WARNING_MESSAGE);
        if (response == JOptionPane.YES_OPTION)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Creates an object of the named class through the constructor whose parameter types are
     * paras, passing args.
     */
    private Object instanceClass(Class[] paras, Object[] args,
                                 String sourcePackage)
    {
        // The fallback is a plain Object, so a failed creation makes the JPanel cast in loadPanel
        // throw, which loadPanel catches and logs.
        Object result = new Object();
        Constructor ctor;
        Object newObject;
        try
        {
            Class _class = Class.forName(sourcePackage);
            // newInstance needs an accessible no-argument constructor, so the class is
            // instantiated once just to get its Class before the real instance is built.
            newObject = _class.newInstance();
            // getConstructor matches parameter types exactly, so the target needs a public
            // constructor declared with a BaseFrame parameter.
            ctor = newObject.getClass().getConstructor(paras);
            result = ctor.newInstance(args);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 清空输入内容
     */
    private void clearField()
    {
        // Clears both the form-login and the certificate fields whichever login was used, so no
        // typed secret stays in the dialog.
        ReportMainFrame frame = (ReportMainFrame)this.frame;

        frame.getJsjdmField().setText("");//将计算机代码设置为空
        frame.getJsjdmPwd().setText("");//将密码设置为空
        frame.getCertificatePwd().setText("");//将证书密码设置为空
    }

    /**
     * 读取客户端配置文件（url和ca路径）
     */
    private void readCilentConfig()
    {
        // Reads config/cilentConfig.properties under the working directory into the form: the
        // service host (PROVIDER_URL), the trust-store path (CA_JKS) and the client version.
        ReportMainForm form = (ReportMainForm)this.form;


        Properties prop = new Properties();
        try
        {
            // A missing or unreadable file only prints the stack trace; the three values are then
            // looked up in an empty Properties and come back as null.
            FileInputStream in = new FileInputStream(CommonUtil.getCurrentDir()
                                          +
                                          "/config/cilentConfig.properties");
            try
            {
                prop.load(in);
            }
            finally
            {
                // The finally block closes the stream even when load throws.
                in.close();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        String propertiesURL = prop.getProperty("PROVIDER_URL");
        // CA_JKS is relative: it is appended directly to the working directory, so the configured
        // value must start with a separator.
        String ca_jks_path = CommonUtil.getCurrentDir() +
            prop.getProperty("CA_JKS");
        String version = prop.getProperty("version");

        form.setPropertiesURL(propertiesURL);
        form.setCa_jks_path(ca_jks_path);
        form.setClientVersion(version);
    }

    /**
     * 读取代理设置参数
     */
    private void readProxyConfig()
    {
        // The proxy file is optional; without it the proxy fields keep whatever values the form
        // already holds.
        ReportMainForm form = (ReportMainForm)this.form;

        String path = CommonUtil.getCurrentDir() +
            "/config/proxyConfig.properties";
        File proxyDir = new File(path);
        if(proxyDir.exists())
        {
            ClientLog.write("读取proxyConfig文件");
            Properties prop = new Properties();
            try
            {
                FileInputStream in = new FileInputStream(proxyDir);
                try
                {
                    prop.load(in);
                }
                finally
                {
                    in.close();
                }

                // The six PROXY_ keys are copied as found; absent keys set the matching form field
                // to null.
                form.setProxyType(prop.getProperty("PROXY_TYPE"));
                form.setProxyHost(prop.getProperty("PROXY_HOST"));
                form.setProxyPort(prop.getProperty("PROXY_PORT"));
                form.setProxyUsername(prop.getProperty("PROXY_USERNAME"));
                form.setProxyPwd(prop.getProperty("PROXY_PASSWORD"));
                form.setProxyField(prop.getProperty("PROXY_FIELD"));
            }
            catch (Exception ex)
            {
                ClientLog.write("读取proxyConfig文件失败！");
            }
        }
    }
    /**
     * 设置导航界面信息
     */
    private void setHintPanel()
    {
       // Replaces the hint bar with the current taxpayer's code, name and identification number,
       // all taken from the form as setNsrxx filled it.
       ReportMainFrame frame = (ReportMainFrame)this.frame;
       ReportMainForm form = (ReportMainForm)this.form;

       JPanel panel = new JPanel();
       jsjdmLabel.setText("计算机代码：" + form.getJsjdm());//当前登陆纳税人计算机代码
       jsjdmLabel.setFont(new Font("宋体", Font.PLAIN, 12));
       jsjdmLabel.setPreferredSize(new Dimension(150,30));
       nsrmcLabel.setText("纳税人名称：" + form.getNsrmc());//当前登陆纳税人名称
       nsrmcLabel.setPreferredSize(new Dimension(330,30));
       nsrmcLabel.setFont(new Font("宋体", Font.PLAIN, 12));
       nsrsbhLabel.setText("纳税人识别号：" + form.getNsrsbh());//当前登陆纳税人识别号
       nsrsbhLabel.setPreferredSize(new Dimension(250,30));
       nsrsbhLabel.setFont(new Font("宋体", Font.PLAIN, 12));

       // Labels sit left-aligned with 15 pixels between them and 3 above; their preferred widths
       // of 150, 330 and 250 fix the column sizes.
       panel.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 3));

       panel.add(jsjdmLabel);
       panel.add(nsrmcLabel);
       panel.add(nsrsbhLabel);

       frame.replaceHintPanel(panel);

    }

    /**
     * 保存当前面板数据（此处不做任何操作）
     */
    public void savePanelData()
    {
        // Does nothing; the main panel has no data of its own to save.
        return;
    }

    /**
     * 保存基本信息
     * @param repsonse
     */
    private void saveJbxx(GetQysdsResponse repsonse)
    {
        // Decodes the user info from the login response and writes it to
        // loginPath/creportsjbxx_qysds.xml, passing the form password to WriteReports.
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;
        reportsInterface wr = new WriteReports();
        try
        {
            String path = this.getReportJbxxDir();
            // Base64 is decoded first and then decompressed, the reverse of how the upload packs
            // report data.
            wr.writeXmlToLocal(ZipUtil.decompress(ZipUtil.base64Tocompress(repsonse.getUserInfo())),
                                       path, form.getPassword());
            // isDownload reflects whether the file exists after writing; the initialization branch
            // only continues when it is true.
            if(CommonUtil.fileExists(path))
            {
                form.setIsDownload(true);
            }
            else
            {
                form.setIsDownload(false);
            }
        }
        catch(Exception e)
        {
            // Any failure is only printed, so isDownload keeps its earlier value, false after the
            // reset done before the dialog.
            System.out.print(e);
        }
    }

    /**
     * 保存报表信息
     */
    private void saveReportData(GetQysdsResponse repsonse)
    {
        // Decodes the downloaded data and writes it to the year's data file with the form
        // password, then confirms and sets the download flag.
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;
        reportsInterface wr = new WriteReports();
        try
        {
            String dataApps = repsonse.getDataApps();
            String pathReports = this.getReportDataDir();
            wr.writeXmlToLocal(ZipUtil.decompress(ZipUtil.base64Tocompress(dataApps)),
                                       pathReports, form.getPassword());
            ClientLog.write("下载完成");
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "下载完成！", "信息", JOptionPane.INFORMATION_MESSAGE);
            // The flag is only set after a successful write; failures are printed and leave it
            // unchanged.
            form.setDownloadcheck(true);//下载已完成
        }
        catch(Exception e)
        {
            System.out.print(e);
        }
    }

    /**
     * Decodes the formula configuration, takes the version of its first APP entry, and writes the
     * XML to config/qysds/<version>/creportsconfig_formula.xml.
     */
    private void saveUpdateFormula(GetQysdsResponse repsonse)
    {
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;
        reportsInterface wr = new ReadReports();
        try
        {
            String dataApps = ZipUtil.decompress(ZipUtil.base64Tocompress(repsonse.getDataApps()));//解码解压缩数据
            // ReadReports parses the decoded XML; the result is cast to APPS and only its first
            // APP is used.
            APP app = ((APPS)wr.readReport("0", dataApps)).getAPP(0);

            // Without a version there is no target folder, so a null or empty version ends in the
            // "no latest version" message.
            if(app.getVERSION()!=null && !"".equals(app.getVERSION()))
            {
                // Version "V1" gives currentDir/config/qysds/V1/creportsconfig_formula.xml.
                String pathReports = this.getConfigDir() + "/" + app.getVERSION()
                				     + "/creportsconfig_formula.xml";
                ClientLog.write("ReportMainListener 更新公式报文路径:" + pathReports);
                // The version is part of the path, so the write is refused unless the canonical
                // target lies inside the config directory; the IOException lands in the outer
                // catch.
                if(!isInsideDir(new File(this.getConfigDir()), new File(pathReports)))
                {
                    throw new IOException("更新公式报文路径无效:" + pathReports);
                }

                try {
                    // The decoded XML is written as it was received, encoded with the platform
                    // default charset.
                    byte[] buff = dataApps.getBytes();            //取得byte类型大小字符串对象
                    // FileOutputStream does not create missing folders, so a version folder that
                    // does not yet exist ends in the write-failure message.
                    FileOutputStream out = new FileOutputStream(pathReports); //实例化FileOutputStream类对象
                    try
                    {
                        out.write(buff);           //输出数据
                    }
                    finally
                    {
                        out.close();                //关闭输出数据流
                    }
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                    JOptionPane.showMessageDialog(frame.getLoginDialog(), "写入本地数据失败，请关闭客户端，重新安装客户端！",
                                                    "信息",
                                                    JOptionPane.ERROR_MESSAGE);
                    // Returns before the success message, so the user sees only the failure.
                    return;
                }

                ClientLog.write("更新完成");
                JOptionPane.showMessageDialog(frame.getLoginDialog(), "更新完成！", "信息", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(frame.getLoginDialog(), "更新公式失败：未获得最新版本号！",
                                                    "信息",
                                                    JOptionPane.ERROR_MESSAGE);
            }
        }
        catch(Exception e)
        {
            System.out.print(e);
            JOptionPane.showMessageDialog(frame.getLoginDialog(), "更新公式失败！",
                                                    "信息",
                                                    JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Canonical paths resolve "." and ".." segments and links before the prefix check.
     */
    private boolean isInsideDir(File dir, File file) throws IOException
    {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The separator is appended so that a sibling such as /x/qysds2 is not taken as inside
        // /x/qysds; /x/qysds/V1/f.xml passes, /x/qysds/../f.xml does not.
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * 获取数据报文路径
     * @return String)
     */
    private String getReportDataDir()
    {
        // Data file of the current year, e.g. login path L and ND "N" give
        // L/qysds/N/creportsdata_qysds.xml.
        String pathReports = this.getReportDataNDDir()
                                    + "/creportsdata_qysds.xml";
        ClientLog.write("ReportMainListener 数据报文路径:" + pathReports);
        return pathReports;
    }

    /**
     * 获取当前年度的数据报文目录
     * @return String)
     */
    private String getReportDataNDDir()
    {
        ReportMainForm form = (ReportMainForm)this.form;

        // Depends on form.getND(), so a change of year also moves upload, delete and download to
        // another file.
        String pathReports = this.getAppDir()
                                    + "/" + form.getND();
        ClientLog.write("ReportMainListener 数据报文路径:" + pathReports);

        return pathReports;
    }

     /**
     * 获取应用程序路径路径
     * @return String)
     */
    private String getAppDir()
    {
        ReportMainForm form = (ReportMainForm)this.form;
        // Application directory under the local login path; getLoginPath must be set by the local
        // login first.
        String path = form.getLoginPath()
                     + "/qysds";
        ClientLog.write("ReportMainListener app路径:" + path);
        return path;
    }


    /**
     * 获取基本信息路径
     * @return String)
     */
    private String getReportJbxxDir()
    {
        ReportMainForm form = (ReportMainForm)this.form;

        // The base-info file sits directly under the login path, not in the year folder, so it is
        // shared across years.
        String pathReports = form.getLoginPath()
                             + "/creportsjbxx_qysds.xml";
        ClientLog.write("ReportMainListener 基本信息报文路径:" + pathReports);
        return pathReports;
    }

    /**
     * 获取config配置文件路径
     * @return String)
     */
    private String getConfigDir()
    {
        // Formula files live under the program's directory, not the user's login path, so updates
        // apply to every local user.
        String pathConfig = CommonUtil.getCurrentDir()
        					+ "/config" + "/qysds";
        ClientLog.write("ReportMainListener  config路径:" + pathConfig);
        return pathConfig;
    }

    /**
     * 读取本地用户基本信息
     */
    private void loadData()
    {
        // Any error while decrypting and parsing the base info is turned into an
        // ApplicationException, so both outcomes end in a dialog.
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        try
        {
            try
            {
                String pathJbxx = this.getReportJbxxDir();
                //根据Jbxx与password得到报文数据数据模型
                HashMap<String,HashMap<String, UserInfo>> jbxxMap = (HashMap<String,HashMap<String, UserInfo>>) prepareData.BuildData(PrepareData.PREPARE_TYPE_NSRJBXX,
                                                                                                   form.getPassword(),pathJbxx);
                // BuildData reads the file with the form password; the result is keyed by
                // application id and then by year.
                ClientLog.write("loaded jbxxMap");
                form.setJbxxMap(jbxxMap);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                ClientLog.write("载入基本信息报文载入错误！");
                // Wrapping the error sends control to the outer catch, which undoes the login.
                throw new ApplicationException("载入基本信息报文载入错误！");
            }

           	pane.showMessageDialog(frame, "本地信息载入成功！", "提示",
                                         JOptionPane.INFORMATION_MESSAGE);
        }
        catch(ApplicationException e)
        {
            ClientLog.write("载入报文信息错误！");
            // The previous map is emptied and the login marked failed, so annual-report and remote
            // actions are refused until a new login.
            form.getJbxxMap().clear();
            form.setIsLoginSuccess(false);
			 pane.showMessageDialog(frame, "本地信息载入失败，系统将退出本次登陆！", "提示",
                                         JOptionPane.ERROR_MESSAGE);
        }
    }

	/**
	 * 注销用户，清空主面板
	 */
    private void logOutPanel()
    {
        // Ends the local session by resetting the view and clearing the login flag; the base-info
        // map is kept.
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        frame.replaceCurPanel(new JPanel());
        frame.initMainJMenubar();
        frame.replaceHintPanel(frame.createHintPanel());
        form.setIsLoginSuccess(false);
    }

	/**
	 * Builds the annual-report panel by reflection and puts it into the frame; other operation
	 * types leave the panel unchanged.
	 */
	public void loadPanel()
    {
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        if(form.getOperationType() == MainConstant.OPERATIONTYPE_QYSDSNB)
        {
            try
            {
                // The form is handed to the frame again so the new panel reads the current form.
                frame.setMainForm(form);

                Class[] paras = new Class[1];
                Object[] args1 = new Object[1];
                // The constructor is looked up with the BaseFrame type and the ReportMainFrame
                // passed as its argument.
                paras[0] = Class.forName("com.belmevo.bjtax.qysds.framework.base.BaseFrame");
                args1[0] = frame;
                String sourcePackage = "com.belmevo.creports.client.qysds.ui.QysdsnbPanel";
                // Any creation failure is logged by the catch below, and the old panel stays in
                // place.
                frame.replaceCurPanel((JPanel) this.instanceClass(paras,args1,sourcePackage));
            }
            catch (Exception ex)
            {
                ClientLog.write("============切换到应用页面失败============");
                ex.printStackTrace();
            }
        }

    }

////////////////////////////////////////////////////////////////////////////////
// 判断文件是否存在
///////////////////////////////////////////////////////////////////////////////
    private boolean jbxxExists()
    {
        // True when the base-info file exists under the current login path.
        return CommonUtil.fileExists(this.getReportJbxxDir());
    }

    private boolean dataExists()
    {
        ReportMainForm form = (ReportMainForm)this.form;

        String dir = this.getReportDataDir();
        ClientLog.write("DataDir:" + dir );

        // True when the current year's data file exists; upload requires it.
        return CommonUtil.fileExists(dir);
    }

    /**
     * 设置纳税人信息（当登陆时将登陆至应用系统某年度信息存入form对象，其他地方直接调用）
     * @return true设置成功，false设置失败
     */
    private boolean setNsrxx()
    {
        // Copies the taxpayer record of the current tax year into the form and the hint bar;
        // returns false with a message when the record is missing or the application is not
        // enabled.
        boolean result = true;
        ReportMainFrame frame = (ReportMainFrame)this.frame;
        ReportMainForm form = (ReportMainForm)this.form;

        HashMap<String,HashMap<String, UserInfo>> jbxxMap = form.getJbxxMap();//获得基本信息

        if(form.getOperationType() == MainConstant.OPERATIONTYPE_QYSDSNB)
        {
            // The annual report uses application key "001"; the year lookup uses the current tax
            // year, not form.getND().
            HashMap<String, UserInfo> userHash = jbxxMap.get("001");
            String nd = CommonUtil.getCurSKYear();
            UserInfo userInfo = userHash.get(nd);
            if(userInfo != null)
            {
                // An activity value of "1" is needed to use the application; any other value is
                // refused.
                if(userInfo.getAppActivity().equals("1"))
                {
                    form.setVersion(userInfo.getJbxxVersion());  //设置版本号
                    // The year stored in the record becomes the form year, which then sets the
                    // data paths and the year of later requests.
                    form.setND(userInfo.getNd());
                    form.setJsjdm(userInfo.getNsrjsjdm());//设置纳税人计算机代码
                    form.setNsrmc(userInfo.getNsrmc());  //设置纳税人名称
                    form.setNsrsbh(userInfo.getNsrsbh());//设置纳税人识别号
                    // The hint bar is refreshed only when the record is accepted.
                    this.setHintPanel();//设置导航界面信息

                    result = true;
                }
                else
                {
                	pane.showMessageDialog(panel, "您没有该应用的操作权限！", "提示",
                                                    JOptionPane.INFORMATION_MESSAGE);
                    result = false;
                }
            }
            else
            {
            	// Missing records for the year ask the user to initialize again rather than
            	// falling back to another year.
            	pane.showMessageDialog(panel, "本地数据中没有您" + nd + "税款年度核定信息，请重新初始化您的本地信息！",
                                                "提示", JOptionPane.INFORMATION_MESSAGE);
                result = false;
            }
        }

        // For operation types other than the annual report, result keeps its initial true and
        // nothing is set.
        return result;
    }


}
