/*
 * Pass button: starts locked, and a click forwards a pass to the Gin applet.
 */
import gui.wt.ControlBox;
import gui.wt.ControlButton;

import wtstagehand.gui.WTComponent;

class PassButton extends ControlButton {

	PassButton( ControlBox cb, WTComponent below) {
		super( cb, below, "pass", "wpg");
		setLocked( true);
	}

	public void onClick() {
		((Gin)stage.applet).pass();
	}
	    	
}
