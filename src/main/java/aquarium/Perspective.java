/*
 * A Drawable with an integer sort key, used to order drawing by depth.
 */
package aquarium;

public interface Perspective extends Drawable {

    public int getPerspectiveOrder();

}
