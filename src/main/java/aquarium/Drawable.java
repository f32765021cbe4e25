/*
 * A contract for objects that paint themselves onto a Graphics context.
 */
package aquarium;

import javax.microedition.lcdui.Graphics;

// Рисуемый объект
public interface Drawable
{
   public void draw(Graphics g);
}
