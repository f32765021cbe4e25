/*
 * A form for picking an image id from an ImageHandler, with a gauge that selects the id and an
 * image item that previews it. With allowNull, gauge position 0 stands for id 0, shown as the "no
 * image" caption, and position n for id n. Without it, ids start at 1 and the position is the id
 * minus 1. getId returns the latest choice.
 */
package aquarium;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class ImageChooser extends Form implements ItemStateListener {

    private ImageHandler handler = null;
    private Image image = null;
    private Gauge gauge = null;
    private ImageItem imageItem = null;
    private int currentId = 0;
    private boolean allowNull = true;

    public ImageChooser(String title, ImageHandler handler, boolean allowNull, int currentId) throws ArrayIndexOutOfBoundsException {
        super(title);
        this.handler = handler;
        this.allowNull = allowNull;
        int count = handler.getCount();
        // Without allowNull, id 0 has no gauge position and is refused by throwing.
        if (!allowNull && currentId == 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // The extra slot is id 0; three files with allowNull give count 4 and a gauge from 0 to 3.
        if (allowNull) count++;
        this.currentId = currentId;
        // With only one choice there is nothing to slide, so no gauge is added.
        if (count > 1) {
            gauge = new Gauge(null, true, count - 1, this.currentId - (allowNull ? 0 : 1));
        }
        image = handler.getImage(currentId);
        imageItem = new ImageItem(
                null, image, ImageItem.LAYOUT_CENTER,
                "Невозможно показать эту картинку."
        );
        if (count > 1) {
            append(gauge);
        }
        // count is 0 only when allowNull is false and no files exist.
        if (count > 0) {
            append(imageItem);
        } else {
            append("You don't have any images of that type.");
        }
        setItemStateListener(this);
    }

    public int getId() {
        return currentId;
    }

    public void itemStateChanged(Item item) {
        if (item == gauge) {
            if (allowNull) {
                currentId = gauge.getValue();
            } else {
                // Shifts the gauge position back by one, because id 0 is not offered here.
                currentId = gauge.getValue() + 1;
            }
            imageItem.setImage(handler.getImage(currentId));
        }
    }
}
