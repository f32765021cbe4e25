/*
 * Full-screen canvas that shows a tank and, while started, repaints it about every 50 ms from its
 * own thread. One constructor takes an existing tank and the other loads one by record id. Both
 * size the tank to the canvas and compile its interior. The Back command stops the tank and
 * returns to the main menu.
 */
package aquarium;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class Viewer extends Canvas implements CommandListener, Runnable {

    private FishTank tank = null;
    private boolean stopped = true;
    private Thread thread = null;
    private Display display;
    private Command commandBack = new Command("Назад", Command.BACK, 1);
    /**
     * Field initialisers run before the constructor body, so the canvas size is known before the
     * tank is resized.
     */
    private int myWidth = getWidth();
    private int myHeight = getHeight();

    public Viewer(Display display, FishTank tank) {
        this.tank = tank;
        this.display = display;
        tank.resize(myWidth, myHeight);
        tank.compileInterior();
        init();
    }

    public Viewer(Display display, int storeId) {
        this.tank = new FishTank();
        tank.resize(myWidth, myHeight);
        tank.load(storeId);
        this.display = display;
        // load has already compiled the interior, so this call returns at once.
        tank.compileInterior();
        init();
    }

    private void init() {
        addCommand(commandBack);
        setCommandListener(this);
    }

    /**
     * Each call starts a new repaint thread; one started before it ends at its next loop check.
     */
    public void start() {
        stopped = false;
        tank.start();
        thread = new Thread(this);
        thread.start();
    }

    public void stop() {
        stopped = true;
        tank.stop();
    }

    public void paint(Graphics g) {
        tank.draw(g);
    }

    public void commandAction(Command c, Displayable s) {
        if ((s == this) && (c == commandBack)) {
            stop();
            Aquarium.showMainMenu();
        }
    }

    public void run() {
        // The loop ends on stop, or when a later start has replaced thread with a newer one.
        while (!stopped && thread == Thread.currentThread()) {
            try {
                // sleep is static, so this pauses the current thread for about 50 ms, about 20
                // repaints a second.
                Thread.currentThread().sleep(50);
            } catch (Exception exc) {
            }
            repaint();
        }
    }

}
