/*
 * Button that paints its own face instead of leaving it to the look-and-feel: the current icon
 * stretched over the whole button, centred text, and a rounded outline when flagged as default. It
 * listens to its own mouse events and moves currentIcon between the normal, rollover and pressed
 * icons. Moving an ancestor triggers a repaint.
 */
package com.belmevo.bjtax.qysds.framework.Util.swing;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ImageButton extends JButton implements MouseListener,HierarchyBoundsListener{
	protected Icon currentIcon;
	/**
	 * The two flags pick the icon: the pressed icon while the button is held, otherwise the
	 * rollover icon while the pointer is inside, otherwise the normal icon.
	 */
	protected boolean isEnter = false;//指定鼠标是否进入
	protected boolean isPressed = false;
	/**
	 * rim is the inset of the default-button outline and arc the size of its rounded corners.
	 */
	private int rim = 2;//边框距离
	private int arc = 3;//边角
	/**
	 * This is the button's own default flag, returned by the overridden isDefaultButton in place
	 * of JButton's root-pane check.
	 */
	private boolean defaultButton = false;
	private static final long serialVersionUID = -5980379874450229166L;


	public ImageButton() {
		this("",null);
	}

	public ImageButton(Icon imageIcon) {
		this("",imageIcon);
	}

	public ImageButton(String text) {
		this(text, null);
	}

	public ImageButton(String text, Icon icon) {
		super(text, icon);
		init();
	}

	public ImageButton(Action a) {
		super(a);
		init();
	}

	private void init() {
		this.addMouseListener(this);//以便捕获事件
		this.addHierarchyBoundsListener(this);
		//去掉边框，当鼠标点击后按钮没像放低样的效果
		this.setBorder(BorderFactory.createEmptyBorder());
	}

	/** 设置按钮图像
	 *@param imageIcon Icon
	 */
	public void setIcon(Icon imageIcon) {
		super.setIcon(imageIcon);
		// Also runs from the JButton constructor, and because currentIcon has no field initializer
		// the icon set then is kept.
		this.currentIcon = imageIcon;
		
	
	}


	public boolean isDefaultButton() {
		return defaultButton;
	}

	public void setDefaultButton(boolean defaultButton) {
		this.defaultButton = defaultButton;
	}


	protected void paintComponent(Graphics g) {
		String text = this.getText();
		Icon pressedIcon = this.getPressedIcon();
		// Without a rollover or pressed icon the normal icon is drawn.
		Icon icon = this.currentIcon != null ? this.currentIcon : this.getIcon();
		if(icon != null){
			System.out.println("drawImage");
			// The icon must be an ImageIcon, or this cast fails.
			g.drawImage(((ImageIcon)icon).getImage(),0,0,this.getWidth(),this.getHeight(),this);
		}

		if (text != null && !text.trim().equals("")) {
			FontMetrics fm = this.getFontMetrics(this.getFont());
			int x = (this.getWidth() - fm.stringWidth(text)) / 2;
			// With a button width of 100 and a text width of 40, x is 30; y centres the line
			// height and adds a fixed offset.
			int y = (this.getHeight() - fm.getHeight()) / 2 + 11;
			// Text shifts one pixel right and down while the pressed icon is showing.
			x = this.currentIcon == pressedIcon ? x + 1 : x;
			y = this.currentIcon == pressedIcon ? y + 1 : y;
			g.setFont(this.getFont());
			g.setColor(this.isEnabled()?new Color(17,64,96):Color.GRAY);
			g.drawString(text, x, y);
		}
		// The outline is drawn only for an enabled default button that is not showing its pressed
		// icon. On an 80 by 30 button it starts at (2,2) and is 76 by 26.
		if(this.isDefaultButton() && this.currentIcon!=pressedIcon && this.isEnabled()){
			System.out.println("if(isDefaultButton() && currentIcon != pressedIcon && isEnabled())");
			g.setColor(new Color(235,249,8));
			g.drawRoundRect(this.rim,this.rim,this.getWidth()-rim*2,this.getHeight()-rim*2,arc,arc);
		}
	}


	public void setEnabled(boolean b) {
		// Disabling clears the hover and press flags and returns to the normal icon, so a button
		// disabled while held does not keep its pressed look.
		if(!b){
			this.isEnter = false;
			this.isPressed = false;
			this.currentIcon = getIcon();
		}
		super.setEnabled(b); 
	}

	public void mouseEntered(MouseEvent e) {
		if(this.isEnabled()){
			this.isEnter = true;
			// Shows the pressed icon when the pointer re-enters while the button is still held.
			this.currentIcon = this.isPressed ? this.getPressedIcon() : this.getRolloverIcon();
		}
	}

	public void mouseExited(MouseEvent e) {
		if(this.isEnabled()){
			this.isEnter = false;
			this.currentIcon = isPressed?this.getPressedIcon() : getIcon();
			this.repaint();
		}
	}

	public void mousePressed(MouseEvent e) {
		if(isEnabled()){
			isPressed = true;
			this.currentIcon = this.getPressedIcon();
		}
	}

	public void mouseReleased(MouseEvent e) {
		if(this.isEnabled()){
			this.isPressed = false;
			this.currentIcon = this.isEnter ? this.getRolloverIcon() : this.getIcon();
		}
	}


	public void ancestorResized(HierarchyEvent e) {

	}

	public void ancestorMoved(HierarchyEvent e) {
		this.repaint();
	}

	public void mouseClicked(MouseEvent e) {
	}


}
