/*
 * Each screen's update returns the screen to run next, possibly itself, and paint draws it.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;

interface Screen {
  Screen update();
  void paint(Graphics g);
}
