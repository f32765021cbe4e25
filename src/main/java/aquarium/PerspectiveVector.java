/*
 * Keeps Perspective items in a Vector, sorted by ascending perspective order, and draws them from
 * last to first. Every append re-sorts the whole list. An item whose order changes later needs an
 * explicit sort call.
 */
package aquarium;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class PerspectiveVector implements Drawable {

    private Vector myVector = null;

    public PerspectiveVector() {
        myVector = new Vector();
    }

    public void append(Perspective toInsert) {
        myVector.addElement(toInsert);
        sort();
    }

    public void sort() {
        if (myVector.size() > 1) quickSort(myVector, 0, myVector.size() - 1);
    }

    private void quickSort(Vector v, int low, int high) {
        Object temp;
        int x = low, y = high;
        // Hoare-style quicksort with the middle element's order as pivot. It is not stable, so
        // items with equal order may change places.
        int middle = ((Perspective) (v.elementAt((low + high) >> 1))).getPerspectiveOrder();
        do {
            while (((Perspective) (v.elementAt(x))).getPerspectiveOrder() < middle) {
                x++;
            }
            while (((Perspective) (v.elementAt(y))).getPerspectiveOrder() > middle) {
                y--;
            }
            // Swaps a pair on the wrong sides of the pivot and moves both indices past them. When
            // x and y cross, the range splits into low..y and x..high.
            if (x <= y) {
                temp = v.elementAt(x);
                v.setElementAt(v.elementAt(y), x);
                v.setElementAt(temp, y);
                x++;
                y--;
            }
        } while (x <= y);
        if (y > low) quickSort(v, low, y);
        if (high > x) quickSort(v, x, high);
    }


    public void remove(Perspective toRemove) {
        myVector.removeElement(toRemove);
    }

    public void remove(int toRemoveN) {
        myVector.removeElementAt(toRemoveN);
    }

    public Perspective getAt(int objectN) throws ArrayIndexOutOfBoundsException {
        return (Perspective) myVector.elementAt(objectN);
    }

    public int size() {
        return myVector.size();
    }

    public void draw(Graphics g) {
        // The highest order is painted first and the lowest last, on top. For a TankObject the
        // order is minus its bottom edge, so objects lower on screen cover those behind them.
        for (int i = myVector.size() - 1; i >= 0; i--) {
            ((Drawable) myVector.elementAt(i)).draw(g);
        }
    }

}
