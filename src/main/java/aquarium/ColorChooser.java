/*
 * A form for picking a colour, with an 8-pixel swatch above one or more gauges. In colour mode
 * there are red, green and blue gauges; in gray mode there is a single gauge. Each gauge step is 8
 * intensity units. getColor turns the steps into RGB, and setColor turns RGB back into steps.
 * Every gauge change redraws the swatch through updateCurrent.
 */
package aquarium;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

// Выбор цвета
public class ColorChooser extends Form implements ItemStateListener
{
   // Редактируемый цвет
   private Gauge     red          = null;
   private Gauge     green        = null;
   private Gauge     blue         = null;
   private Gauge     gray         = null;
   /**
    * A mutable buffer that is redrawn in place; the item is given copies of it.
    */
   private Image     currentColor = Image.createImage(32, 8);
   private ImageItem current      = null;
   private boolean   isColor;
   private void updateCurrent()
   {
      Graphics g = currentColor.getGraphics();
      g.setColor(getColor());
      g.fillRect(0, 0, 32, 8);
      g.setColor(0);
      // drawRect covers width+1 by height+1 pixels, so 31 by 7 outlines exactly the 32 by 8
      // swatch.
      g.drawRect(0, 0, 31, 7);
      // A new immutable copy is handed to the item, so it shows the freshly drawn pixels.
      current.setImage(Image.createImage(currentColor));
   }
   public ColorChooser(String title, boolean isColor)
   {
      super(title);
      this.isColor = isColor;
      current = new ImageItem(null, Image.createImage(currentColor), ImageItem.LAYOUT_CENTER, null);
      append(current);
      if (isColor == true)
      {
         // Each gauge runs from 0 to 32; at 32 the product 256 is clamped by Color.getRGB to 255.
         red       = new Gauge(null, true, 32, 0);
         green     = new Gauge(null, true, 32, 0);
         blue      = new Gauge(null, true, 32, 0);
         append(red);
         append(green);
         append(blue);
      }
      else
      {
         gray      = new Gauge(null, true, 32, 0);
         append(gray);
      }
      setItemStateListener(this);
   }
   // Получение цвета
   public int getColor()
   {
      if (isColor == true)
         return Color.getRGB(8 * red.getValue(), 8 * green.getValue(), 8 * blue.getValue());
      else
      {
         // Gray mode uses one level for all three channels; for example, step 10 gives level 80.
         int result_gray = 8 * gray.getValue();
         return Color.getRGB(result_gray, result_gray, result_gray);
      }
   }
   // Установка цвета
   public void setColor(int rgb)
   {
      if (isColor == true)
      {
         // The division rounds up: a red of 130 gives 16 with remainder 2, so the step is 17 and
         // getColor returns 136.
         red.setValue(Color.getRedComponent(rgb) / 8);
         if (Color.getRedComponent(rgb) % 8 > 0)
            red.setValue(red.getValue() + 1);
         green.setValue(Color.getGreenComponent(rgb) / 8);
         if (Color.getGreenComponent(rgb) % 8 > 0)
            green.setValue(green.getValue() + 1);
         blue.setValue(Color.getBlueComponent(rgb) / 8);
         if (Color.getBlueComponent(rgb) % 8 > 0)
            blue.setValue(blue.getValue() + 1);
      }
      else
      {
         // Only the red channel is read in gray mode, on the assumption that the incoming colour
         // is already gray.
         gray.setValue(Color.getRedComponent(rgb) / 8);
         if (Color.getRedComponent(rgb) % 8 > 0)
            gray.setValue(gray.getValue() + 1);
      }
      updateCurrent();
   }
   // Обновление образца цвета
   public void itemStateChanged(Item item)
   {
      if ((item == red) || (item == green) || (item == blue) || (item == gray))
         updateCurrent();
   }
}
