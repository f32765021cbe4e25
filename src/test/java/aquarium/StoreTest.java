/*
 * Builds one aquarium in the class setup and saves it, then checks the stored record and that
 * editing and viewing bring it back. Each test starts from the main menu. Records are read
 * straight from the store and matched by name, taken from their first 128 bytes with the padding
 * trimmed.
 */
package aquarium;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Saves an aquarium as «Первый»: dark red to dark blue water, the background, even ground, a
 * building moved left into columns 32 … 63, a plant moved right and down into columns
 * 116 … 139, rows 124 … 155, and a fish.
 */
public class StoreTest {

    @BeforeClass
    public static void saveFirst() throws Exception {
        Phone.start(StoreTest.class);
        Editor editor = (Editor) Phone.choose(0);
        Phone.command("Интерьер");
        Phone.choose(0);
        // At 8 per gauge step, 8 gives a top of 0x400000 and 16 a bottom blue of 0x80; the last
        // water row is read back as 0x01007E, a little short of it.
        Phone.set(0, 8, 0, 0);
        Phone.set(1, 0, 0, 16);
        Phone.set(2, 1);
        Phone.command("Назад");
        Phone.choose(1);
        // Item 1 of the interior list is the ground; variety 0 makes it one even colour.
        Phone.set(1, 0);
        Phone.command("Назад");
        Phone.command("Назад");
        Phone.add(0);
        // The grey building starts at columns 72 … 103; 40 presses left put it at 32 … 63.
        Phone.press(editor, Canvas.LEFT, 40);
        Phone.add(1);
        // The plant, 24 wide, starts at 76 … 99; 40 right and 10 down put it at 116 … 139, rows
        // 124 … 155.
        Phone.press(editor, Canvas.RIGHT, 40);
        Phone.press(editor, Canvas.DOWN, 10);
        Phone.command("Рыбы");
        Phone.choose(0);
        Phone.command("OK");
        save("Первый");
    }

    @Before
    public void mainMenu() throws Exception {
        Phone.mainMenu();
    }

    private static void save(String name) throws Exception {
        // Сохранить opens a TextBox for the name, and Запись stores the aquarium under it.
        TextBox box = (TextBox) Phone.command("Сохранить");
        box.setString(name);
        Phone.command("Запись");
    }

    /** Chooses the aquarium by name in the list that this main menu item opens. */
    private static Canvas open(int menuItem, String name) throws Exception {
        List list = (List) Phone.choose(menuItem);
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(name)) return (Canvas) Phone.choose(i);
        }
        throw new AssertionError(name + " is not in the list");
    }

    /** The one record saved under this name. */
    private static byte[] record(String name) throws Exception {
        // false opens only an existing store, so the call fails if nothing has been saved yet.
        RecordStore store = RecordStore.openRecordStore("AquamarineStoreTank", false);
        byte[] found = null;
        int n = 0;
        for (int i = 1; i <= store.getNumRecords(); i++) {
            byte[] record = store.getRecord(i);
            if (new String(record, 0, 128).trim().equals(name)) {
                found = record;
                n++;
            }
        }
        store.closeRecordStore();
        // Exactly one record per name; a second save under the same name must replace the first,
        // not add to it.
        assertEquals(1, n);
        return found;
    }

    @Test
    public void savingUnderSameNameOverwritesRecord() throws Exception {
        Phone.choose(0);
        save("Второй");
        int empty = record("Второй").length;
        Phone.add(2);
        save("Второй");
        // The test expects one more object to add 28 bytes to the record: a 16 byte field and
        // three 4 byte ints.
        assertEquals(empty + 16 + 3 * 4, record("Второй").length);
    }

    @Test
    public void editReopensSavedAquarium() throws Exception {
        Editor editor = (Editor) open(1, "Первый");
        Image image = Phone.shot(editor);
        assertEquals(0x400000, Phone.rgb(image, 0, 0));
        assertEquals(0x01007E, Phone.rgb(image, 0, 116));
        assertEquals(0x285A3C, Phone.rgb(image, 88, 58));
        // The building's grey and the plant's green sit where the moves left them, and the centre
        // of the ground, now clear, shows the even ground colour.
        assertEquals(0x808080, Phone.rgb(image, 40, 130));
        assertEquals(0x00A000, Phone.rgb(image, 120, 150));
        assertEquals(0x808000, Phone.rgb(image, 88, 130));
        assertEquals(0x808000, Phone.rgb(image, 10, 170));
        assertEquals("Рыбы: 1", Phone.command("Рыбы").getTitle());
    }

    @Test
    public void viewerSwimsSavedFishUntilBack() throws Exception {
        Viewer viewer = (Viewer) open(2, "Первый");
        assertEquals(0x400000, Phone.rgb(Phone.shot(viewer), 0, 0));
        // While the viewer is showing, one Fish thread and one Viewer thread are running.
        assertEquals(1, Phone.running(Fish.class));
        assertEquals(1, Phone.running(Viewer.class));
        assertEquals("Аквамарин", Phone.command("Назад").getTitle());
        // Waits up to 150 × 100 ms, 15 seconds, for both threads to end after Назад.
        for (int i = 0; i < 150 && Phone.running(Fish.class) + Phone.running(Viewer.class) > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, Phone.running(Fish.class) + Phone.running(Viewer.class));
    }
}
