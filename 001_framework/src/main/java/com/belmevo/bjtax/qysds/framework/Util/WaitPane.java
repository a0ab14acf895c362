/*
 * Runnable that builds and shows a modal wait dialog, centred on screen, with a message label and,
 * below it, an image loaded from plan.gif in the working directory. Any exception thrown while
 * building the dialog is caught in run and reported on standard output.
 */
package com.belmevo.bjtax.qysds.framework.Util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WaitPane implements Runnable {
	private JDialog dialog;
	private String str;
	
	public WaitPane(JDialog dialog, String message){
		// A null dialog is replaced by a new ownerless one.
		if(dialog == null)
			dialog = new JDialog();
		this.dialog = dialog;
		this.str = message;		
	}
	
	public void run(){
		try {
			createPane(dialog,str);
		} catch (Exception e) {
			System.out.println("提示信息框创建错误");
		}
	}
	
	
	public void createPane(JDialog taskDialog, String message){
		//设为模态窗口
		taskDialog.setModal(true);
		//设置窗口大小
		taskDialog.setSize(250, 130);
		//取得当前路径
		String curDir = CommonUtil.getCurrentDir();
		String imgName = curDir+"/plan.gif";
		System.out.print(imgName);
		
		//创建提示信息文本框
		JLabel label = new JLabel(message);
		Font font =new Font("宋体",Font.PLAIN,12);
		label.setFont(font);
		label.setHorizontalAlignment(JLabel.CENTER);
		//创建gif图片显示Icon
		ImageIcon  icon = new ImageIcon(imgName);
		JLabel imgLabel = new JLabel(icon);
		//将提示文本框和gif图片Icon放入JPanel
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		
		panel.add(label,BorderLayout.CENTER);
		panel.add(imgLabel,BorderLayout.SOUTH);
		//取得窗口的内容面板，然后将JPanel加入
		Container pane = taskDialog.getContentPane();
		pane.add(panel);

		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension size = kit.getScreenSize();
		// Centres the dialog: on a 1280-pixel-wide screen the 250-pixel dialog gets x = 515.
		int x = (size.width-taskDialog.getWidth())/2;
		int y = (size.height-taskDialog.getHeight())/2;
		taskDialog.setLocation(x,y);
		taskDialog.setResizable(false);
		// Being modal, this call does not return until the dialog is closed.
		taskDialog.setVisible(true);
	}
		
	public static void main(String args[]){
		
		// Runs on a new thread rather than the event thread, and createPane builds its Swing
		// components on whichever thread calls it.
		new Thread(new WaitPane(null,"1312321123")).start();
	}
	
}
