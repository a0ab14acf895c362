/*
 * Static Swing helpers: an icon button that shows its focus outline only while pressed, open and
 * save file choosers filtered by a file-name ending, screen centring, and confirm and message
 * dialogs. No state is kept between calls.
 */
package com.belmevo.bjtax.qysds.framework.Util.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileFilter;

public class SwingUtil {
	
	public static JButton createIconButton(final String text,final String iconPath){
		JButton btn = new JButton(text);
		if(null!=iconPath&&!"".equals(iconPath)){
			// The icon is loaded through the system class loader, so iconPath names a classpath
			// resource rather than a file path.
			btn.setIcon(new ImageIcon(ClassLoader.getSystemResource(iconPath)));
		}
		btn.setFocusPainted(false); 
		// Focus painting is switched on at press and off at release, so the focus outline shows
		// only while the mouse is held.
		btn.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e) {
				JButton b = (JButton)e.getSource();
				if(b!=null){
					b.setFocusPainted(true);
				}
			}
			public void mouseReleased(MouseEvent e) {
				JButton b = (JButton)e.getSource();
				if(b!=null){
					b.setFocusPainted(false);
				}
			}
		});
		return btn;
	}
	
	public static File openChooseFile(final String description,final String type) {
		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(new File("./config"));
		FileFilter filter = new FileFilter(){
			
			public boolean accept(File f) {
				// Directories are always accepted so the user can browse. Files match when the
				// trimmed, lower-cased name ends with type, so ".xml" matches "Data.XML" but an
				// upper-case type matches no file.
				return f.getName().trim().toLowerCase().endsWith(type)||f.isDirectory();
			}
			
			public String getDescription() {
				return description;
			}
		}; 
		chooser.setFileFilter(filter);
		// Returns the chosen file, or null when the dialog is cancelled or closed.
		if(chooser.showOpenDialog(null)==JFileChooser.APPROVE_OPTION){
			return chooser.getSelectedFile();
		}else{
			return null;
		}
	}
	public static File saveChooseFile(final String description,final String type) {
		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(new File("./config"));
		FileFilter filter = new FileFilter(){
			
			public boolean accept(File f) {
				return f.getName().trim().toLowerCase().endsWith(type)||f.isDirectory();
			}
			
			public String getDescription() {
				return description;
			}
		}; 
		chooser.setFileFilter(filter);
		// The returned file is exactly what was chosen or typed; type is not appended to the name.
		if(chooser.showSaveDialog(null)==JFileChooser.APPROVE_OPTION){
			return chooser.getSelectedFile();
		}else{
			return null;
		}
	}
	
	public static File saveExcelFile(final String description,final String type) {
		JFileChooser chooser = new JFileChooser(); 
		// Unlike the other choosers, this one starts in the file system view's home directory
		// rather than in ./config.
		chooser.setCurrentDirectory(FileSystemView.getFileSystemView().getHomeDirectory());
		FileFilter filter = new FileFilter(){
			
			public boolean accept(File f) {
				return f.getName().trim().toLowerCase().endsWith(type)||f.isDirectory();
			}
			
			public String getDescription() {
				return description;
			}
		}; 
		chooser.setFileFilter(filter);
		if(chooser.showSaveDialog(null)==JFileChooser.APPROVE_OPTION){
			return chooser.getSelectedFile();
		}else{
			return null;
		}
	}
	
	public static void setLocation2Middle(Component win) {
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension size = kit.getScreenSize();
		// An 800-pixel-wide window on a 1920-pixel screen gets x = 560.
		int x = (size.width-win.getWidth())/2;
		int y = (size.height-win.getHeight())/2;
		win.setLocation(x,y);
	}
	
	public static boolean isConfirm(Component win,String message) {
		// True only for Yes; choosing No or closing the dialog gives false.
		if(JOptionPane.showConfirmDialog(win, message, "提示", JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE)==JOptionPane.YES_OPTION){
			return true;
		}
		return false;
	}
	
	public static void showOptionPane(Component win,String message) {
		JOptionPane.showMessageDialog(win, message, "提示", JOptionPane.INFORMATION_MESSAGE);
	}
	public static int showMessagePane(Component win,String message) {
		// With DEFAULT_OPTION and no custom options the pane shows a single OK button. The result
		// is 0 for OK, or -1 when the dialog is closed.
		return JOptionPane.showOptionDialog(win, message, "提示", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
	}
	
	
	
	
}
