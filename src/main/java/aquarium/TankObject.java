/*
 * A decoration image placed on the ground strip of the tank. move accepts a position only when the
 * image stays within the screen width and its bottom edge lies between two thirds of the height
 * and the bottom. Any other position is ignored. The perspective order is minus the bottom edge,
 * so lower-standing objects sort first.
 */
package aquarium;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TankObject implements Perspective {

    private int posX = 0;
    private int posY = 0;
    private int posZ = 0;
    private Image image;
    private String resourceCat;
    private int resourceId;
    private int screenWidth;
    private int screenHeight;

    public TankObject(String resourceCat, int resourceId, int screenWidth, int screenHeight) {
        this.resourceCat = resourceCat;
        this.resourceId = resourceId;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // The image must load, because move reads its width and height right away.
        image = new ImageHandler(resourceCat).getImage(resourceId);
        // Centres the image horizontally and puts its bottom edge at h/2 + h/3; a height of 300
        // puts the bottom at 250, within the allowed 200 to 300.
        move((this.screenWidth - image.getWidth()) / 2, this.screenHeight / 2 - image.getHeight() + this.screenHeight / 3);
    }

    public void move(int posX, int posY) {
        if (posX + image.getWidth() > screenWidth) return;
        if (posX < 0) return;
        if (posY + image.getHeight() > screenHeight) return;
        if (posY + image.getHeight() < screenHeight * 2 / 3) return;
        this.posX = posX;
        this.posY = posY;
        // Minus the bottom edge, so an object lower on screen gets a smaller order.
        posZ = -(this.posY + image.getHeight());
    }

    public void moveUp() {
        move(posX, posY - 1);
    }

    public void moveDown() {
        move(posX, posY + 1);
    }

    public void moveLeft() {
        move(posX - 1, posY);
    }

    public void moveRight() {
        move(posX + 1, posY);
    }

    public void select(Graphics g) {
        // Dotted outline of the image bounds; the stroke goes back to solid so later drawing is
        // unchanged.
        g.setStrokeStyle(Graphics.DOTTED);
        g.setColor(0x000000);
        g.drawRect(posX, posY, image.getWidth(), image.getHeight());
        g.setStrokeStyle(Graphics.SOLID);
    }

    public String getResourceCat() {
        return resourceCat;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public void draw(Graphics g) {
        g.drawImage(image, posX, posY, Graphics.LEFT | Graphics.TOP);
    }

    public int getPerspectiveOrder() {
        return posZ;
    }
}
