/*
 * Loads numbered PNG images from one resource folder; id n maps to "/" + path + "/" + path + n +
 * suffix + ".png". Id 0 returns a generated caption image instead of a file. getFileCount probes
 * ids 1, 2 and so on until one is missing, so a gap in the numbering hides every file after it.
 */
package aquarium;

import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageHandler {

    private String path;
    private String suffix;

    public ImageHandler(String path) {
        this(path, "");
    }

    public ImageHandler(String path, String suffix) {
        this.path = path;
        this.suffix = suffix;
    }

    public Image getImage(int id) {
        // Id 0 builds an image sized to the caption in the medium system font, with white text on
        // black.
        if (id == 0) {
            String caption = "Без картинки";
            Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            int width = f.stringWidth(caption);
            int height = f.getHeight();
            Image result = Image.createImage(width, height);
            Graphics g = result.getGraphics();
            g.setColor(0x000000);
            g.fillRect(0, 0, width, height);
            g.setFont(f);
            g.setColor(0xFFFFFF);
            g.drawString(caption, 0, f.getBaselinePosition(), Graphics.LEFT | Graphics.BASELINE);
            // Returns an immutable copy of the drawn mutable image.
            return Image.createImage(result);
        }

        String fname = getFileName(id);

        Image result = null;
        try {
            result = Image.createImage(fname);
        } catch (Exception e) {
        }
        return result;
    }

    public Image getImage(int id, String suffix) {
        String tmp = this.suffix;
        // The suffix is swapped in for this one lookup and then restored, so the instance suffix
        // is the same after the call.
        this.suffix = suffix;
        Image result = getImage(id);
        this.suffix = tmp;
        return result;
    }

    private String getFileName(int id) {
        return "/" + path + "/" + path + id + suffix + ".png";
    }

    public int getFileCount() {
        int count = 0;
        InputStream in;
        for (int id = 1; (in = getClass().getResourceAsStream(getFileName(id))) !=
                null; id++) {
            try {
                in.close();
            } catch (Exception e) {
            }
            // Each stream is closed as soon as it is found; only its existence is counted.
            count++;
        }
        return count;
    }

    public int getStoreCount() {
        // Always 0, so getCount equals the file count.
        return 0;
    }

    public int getCount() {
        return getFileCount() + getStoreCount();
    }

}
