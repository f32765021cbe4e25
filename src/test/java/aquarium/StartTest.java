/*
 * Checks the main menu on a fresh record store: its title and three items, that Изменить with
 * nothing saved leaves the menu in place, and that Выход ends the MIDlet. Name order runs the edit
 * test before the one that exits, since the MIDlet is started only once.
 */
package aquarium;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** Runs on an empty record store; the names keep Выход, which ends the MIDlet, last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start(StartTest.class);
    }

    @Test
    public void editWithNothingSavedKeepsMainMenu() throws Exception {
        List menu = (List) Phone.current();
        // The very same List object comes back, so no other screen was shown.
        assertSame(menu, Phone.choose(1));
    }

    @Test
    public void startShowsMainMenuAndExitEndsMidlet() throws Exception {
        List menu = (List) Phone.current();
        assertEquals("Аквамарин", menu.getTitle());
        assertEquals(3, menu.size());
        assertEquals("Создать", menu.getString(0));
        assertEquals("Изменить", menu.getString(1));
        assertEquals("Посмотреть", menu.getString(2));
        Phone.command("Выход");
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Aquarium);
    }
}
