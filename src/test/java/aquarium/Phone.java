package aquarium;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Runs the MIDlet in MicroEmulator with no window and works its screens as a user does. The record
 * store lives under target/, in a folder of the test class's own that starts empty.
 */
class Phone {

    static void start(Class testClass) throws Exception {
        File home = new File("target/home/" + testClass.getSimpleName());
        delete(home);
        home.mkdirs();
        System.setProperty("user.home", home.getAbsolutePath());
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "aquarium.Aquarium"});
        for (int i = 0; i < 200; i++) {
            MIDlet m = MIDletBridge.getCurrentMIDlet();
            if (m instanceof Aquarium && Display.getDisplay(m).getCurrent() != null) return;
            Thread.sleep(50);
        }
        fail("the MIDlet did not start");
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (int i = 0; i < children.length; i++) delete(children[i]);
        f.delete();
    }

    static Displayable current() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /** Back to the main menu, the way the editor's and the viewer's Назад go. */
    static List mainMenu() throws Exception {
        Aquarium.showMainMenu();
        return (List) settle();
    }

    /** Fires the current screen's command with this label at its listener. */
    static Displayable command(String label) throws Exception {
        Displayable d = current();
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector commands = (Vector) m.invoke(d);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) return fire(c, d);
        }
        fail("no command " + label + " on " + d.getTitle());
        return null;
    }

    /** Chooses an item of the current implicit list. */
    static Displayable choose(int index) throws Exception {
        List list = (List) current();
        list.setSelectedIndex(index, true);
        return fire(List.SELECT_COMMAND, list);
    }

    private static Displayable fire(Command c, Displayable d) throws Exception {
        DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
        access.commandAction(c, d);
        return settle();
    }

    /** Waits until the events queued so far, a change of screen among them, have been handled. */
    static Displayable settle() throws Exception {
        final Object done = new Object();
        final boolean[] ran = new boolean[1];
        synchronized (done) {
            Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        ran[0] = true;
                        done.notifyAll();
                    }
                }
            });
            done.wait(5000);
        }
        if (!ran[0]) fail("the event queue did not settle");
        return current();
    }

    /** Moves the gauges of the current form, in order, as the user would, and tells its listener. */
    static void gauges(int... values) {
        Form form = (Form) current();
        int n = 0;
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof Gauge) {
                ((Gauge) form.get(i)).setValue(values[n++]);
                if (form instanceof ItemStateListener) ((ItemStateListener) form).itemStateChanged(form.get(i));
            }
        }
    }

    /** Opens this item of the current list, moves the gauges of the form it opens and confirms with OK. */
    static void set(int item, int... values) throws Exception {
        choose(item);
        gauges(values);
        command("OK");
    }

    /** Добавить: puts the first image of the category at this index of the menu on the canvas. */
    static Editor add(int category) throws Exception {
        command("Добавить");
        choose(category);
        return (Editor) command("OK");
    }

    static void press(Editor editor, int gameAction, int times) {
        for (int i = 0; i < times; i++) editor.keyPressed(editor.getKeyCode(gameAction));
    }

    /** Paints the editor or viewer the way the phone does, into an image. */
    static Image shot(Displayable canvas) {
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        Graphics g = image.getGraphics();
        if (canvas instanceof Editor) ((Editor) canvas).paint(g);
        else ((Viewer) canvas).paint(g);
        return image;
    }

    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    /** Counts the live threads whose run method belongs to this class. */
    static int running(Class runnable) {
        int n = 0;
        java.util.Iterator stacks = Thread.getAllStackTraces().values().iterator();
        while (stacks.hasNext()) {
            StackTraceElement[] stack = (StackTraceElement[]) stacks.next();
            for (int i = 0; i < stack.length; i++) {
                if (stack[i].getClassName().equals(runnable.getName()) && stack[i].getMethodName().equals("run")) n++;
            }
        }
        return n;
    }
}
