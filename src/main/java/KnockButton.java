/*
 * Knock button: starts locked, and a click forwards the knock to the Gin applet, then locks itself
 * again.
 */
import gui.wt.ControlBox;
import gui.wt.ControlButton;

import wtstagehand.gui.WTFrame;

class KnockButton extends ControlButton {

	KnockButton( ControlBox cb, WTFrame below) {
		super( cb, below, "knock", "wpg");
		setLocked( true);
	}

	public void onClick() {
		((Gin)stage.applet).knock();
		setLocked( true);
	}
	    	
}
