/*
 * Starts the desktop client. It installs a skin look and feel from a theme pack on the classpath,
 * then builds the main frame once and shows it at a fixed size in the centre of the screen with
 * its icon. Closing the window exits the JVM.
 */
package com.belmevo.creports.client.main;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import com.belmevo.creports.client.main.ui.ReportMainFrame;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

public class Entry {
	private static Entry entry = new Entry();

	private static ReportMainFrame frame;

	public static void initDisplay() {
		if (frame == null) {
			frame = new ReportMainFrame();
			frame.setTitle("北京地方税务综合服务信息管理系统");
		}
		frame.pack();
		// setBounds overrides the size pack just computed, so the frame always starts at 800x600;
		// on a 1280x1024 screen the centering below places it at (240, 212).
		frame.setBounds(0, 0, 800, 600);
		frame.setResizable(true);
		Toolkit kit = frame.getToolkit();
		Dimension screenSize = kit.getScreenSize();
		frame.setLocation((screenSize.width - frame.getWidth()) / 2,
				(screenSize.height - frame.getHeight()) / 2);
		ImageIcon img = new ImageIcon(
				Entry.class
						.getResource("/resource/image/icon.png"));
		frame.setIconImage(img.getImage());
		frame.setVisible(true);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	public static void main(String[] args) {
		try {
		    SkinLookAndFeel.setSkin(
		        SkinLookAndFeel.loadThemePack(
		            Entry.class
		                    .getResource("/resource/lookandfeel/aquathemepack.zip")
		            )
		        );
		        SkinLookAndFeel.enable();
		        UIManager.setLookAndFeel(new SkinLookAndFeel());
		     }
		     catch (Exception ex) {
		         // If loading the skin fails, only the stack trace is printed and startup goes on.
		         ex.printStackTrace();
		     }

		 
		// Replaces the static entry with a new instance; the returned value is not used here.
		getInstance();
		initDisplay();
	}

	public static Entry getInstance() {
		entry = new Entry();
		return entry;
	}
}
