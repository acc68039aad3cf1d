/*
 * Takes the renderer's events: a render frame moves running animations on, then goes to the GUI;
 * a mouse event on a button clicks it, any other goes to the GUI. phoneHome reports game events
 * to the site.
 */
package wtstagehand;

import gui.wt.WTCardGUI;

import java.net.URL;
import java.util.Vector;

import wildtangent.webdriver.WTEvent;
import wtstagehand.gui.FrameButton;

public class Stage {
  public WTStageHand applet;
  public WTCardGUI gui;
  Vector objects = new Vector();

  public Stage(WTStageHand applet) {
    this.applet = applet;
  }

  public void onEvent(WTEvent event) {
    if(event.type == WTEvent.RENDER) {
      for(int i = 0; i < objects.size(); i++)
        ((StageObject) objects.elementAt(i)).animate();
      gui.onRenderEvent(event);
    } else if(event.picked != null && event.picked.getData() instanceof FrameButton) {
      FrameButton button = (FrameButton) event.picked.getData();
      if(event.type == WTEvent.MOUSE_DOWN && !button.locked) button.onClick();
    } else gui.onMouseEvent(event);
  }

  /**
   * True while an object animates or a card move is pending.
   */
  public boolean isMoving() {
    for(int i = 0; i < objects.size(); i++)
      if(((StageObject) objects.elementAt(i)).frames > 0) return true;
    return gui.cardMoves.size() > 0;
  }

  /**
   * Reports the event to the URL in the applet parameter "home", in the background; a failure
   * is ignored.
   */
  public void phoneHome(int event) {
    String home = applet.getParameter("home");
    if(home == null) return;
    new Thread(() -> {
      try {
        new URL(home + "?event=" + event).openStream().close();
      } catch(Exception e) {}
    }).start();
  }
}
