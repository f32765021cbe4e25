/*
 * Drives the editor through the Phone helper and checks its effects by painting it into an image
 * and reading single pixels. The MIDlet starts once for the whole class. Before each test the main
 * menu is shown again and its first item opens a fresh Editor. Commands are fired by label and
 * list items chosen by index, so each test follows the path a user's keys would take.
 */
package aquarium;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The editor's jobs on the 176 by 176 canvas of the emulator: water in rows 0 … 116, ground below.
 * A new object stands centred with its bottom edge on row 145.
 */
public class EditorTest {

    /**
     * Expected colour at the centre of the new object for each entry of the Добавить list, in list
     * order; its length sets how many entries the add test walks through.
     */
    private static final int[] COLOURS = {0x808080, 0x00A000, 0xE06060, 0xF0DCB4, 0xA06020};
    private static final int GREY = COLOURS[0];

    private Editor editor;

    @BeforeClass
    public static void start() throws Exception {
        // One start serves every test here, so the MIDlet and its record store carry over between
        // tests and only the editor is renewed.
        Phone.start(EditorTest.class);
    }

    @Before
    public void create() throws Exception {
        Phone.mainMenu();
        editor = (Editor) Phone.choose(0);
    }

    @Test
    public void createOpensEditorWithWaterAboveGround() {
        Image image = Phone.shot(editor);
        assertEquals(0x0000FF, Phone.rgb(image, 0, 0));
        // Every fifth column of row 170 is sampled, and red and blue may each stray by 16, so the
        // ground need not be one even colour.
        for (int x = 0; x < 176; x += 5) {
            int ground = Phone.rgb(image, x, 170);
            assertTrue(Math.abs(Color.getRedComponent(ground) - 0x80) <= 16);
            assertTrue(Math.abs(Color.getBlueComponent(ground)) <= 16);
        }
    }

    @Test
    public void rearWallColoursAndBackgroundAreDrawnOnLeavingInterior() throws Exception {
        Phone.command("Интерьер");
        Phone.choose(0);
        // The tests expect each gauge step to be worth 8 in a channel, so 32 steps give 256,
        // clamped to 255, for a white bottom.
        Phone.set(0, 0, 0, 0);
        Phone.set(1, 32, 32, 32);
        Phone.set(2, 1);
        // Two Назад are needed, one from the list the first item opened and one from the interior
        // list, to get back to the editor.
        Phone.command("Назад");
        Phone.command("Назад");
        Image image = Phone.shot(editor);
        assertEquals(0x000000, Phone.rgb(image, 0, 0));
        assertTrue(Phone.rgb(image, 0, 116) >= 0xF8F8F8);
        // the 64 by 48 background centred in the water
        assertEquals(0x285A3C, Phone.rgb(image, 88, 58));
    }

    @Test
    public void pebbleColourAndNoVarietyGiveEvenGround() throws Exception {
        Phone.command("Интерьер");
        Phone.choose(1);
        // 16, 8 and 4 steps of 8 give 0x80, 0x40 and 0x20, hence 0x804020; variety 0 leaves every
        // ground pixel that exact colour.
        Phone.set(0, 16, 8, 4);
        Phone.set(1, 0);
        Phone.command("Назад");
        Phone.command("Назад");
        Image image = Phone.shot(editor);
        for (int y = 117; y < 176; y++) {
            for (int x = 0; x < 176; x++) {
                assertEquals(0x804020, Phone.rgb(image, x, y));
            }
        }
    }

    @Test
    public void eachAddChoicePutsItsObjectOnCanvasSelected() throws Exception {
        for (int category = 0; category < COLOURS.length; category++) {
            // A fresh editor each round keeps earlier objects from covering the centre; on the
            // first round it simply replaces the one from the setup.
            create();
            Image image = Phone.shot(Phone.add(category));
            assertEquals(COLOURS[category], Phone.rgb(image, 88, 140));
            // the selection frame's bottom edge
            assertEquals(0x000000, Phone.rgb(image, 88, 146));
        }
    }

    @Test
    public void keysMoveSelectedObjectWithinCanvas() throws Exception {
        Phone.add(0);
        // One press moves one pixel: the 32 wide grey object starts at columns 72 … 103, so column
        // 104 turns grey.
        Phone.press(editor, Canvas.RIGHT, 1);
        assertEquals(GREY, Phone.rgb(Phone.shot(editor), 104, 130));
        // 100 more presses would pass the edge, but x stops at 176 − 32 = 144, so the object fills
        // columns 144 … 175.
        Phone.press(editor, Canvas.RIGHT, 100);
        assertEquals(GREY, Phone.rgb(Phone.shot(editor), 175, 130));
        // KEY_NUM4 moves left like LEFT, taking the object to columns 143 … 174 and uncovering
        // column 175.
        editor.keyPressed(Canvas.KEY_NUM4);
        Image image = Phone.shot(editor);
        assertEquals(GREY, Phone.rgb(image, 174, 130));
        assertTrue(Phone.rgb(image, 175, 130) != GREY);
    }

    @Test
    public void nextCyclesSelectionAndRemoveDeletesSelected() throws Exception {
        Phone.add(0);
        // 10 down and 40 left put the grey object in columns 32 … 63 with its bottom on row 155,
        // so its frame runs through (40, 156).
        Phone.press(editor, Canvas.DOWN, 10);
        Phone.press(editor, Canvas.LEFT, 40);
        Phone.add(1);
        // The object added last is selected, so the first Следующий moves the frame to the grey
        // one and the second moves it back.
        Phone.command("Следующий");
        Image image = Phone.shot(editor);
        assertEquals(0x000000, Phone.rgb(image, 40, 156));
        assertTrue(Phone.rgb(image, 88, 146) != 0x000000);
        Phone.command("Следующий");
        assertEquals(0x000000, Phone.rgb(Phone.shot(editor), 88, 146));
        // Removing the selected green object hands the selection to the remaining grey one.
        Phone.command("Удалить");
        image = Phone.shot(editor);
        assertTrue(Phone.rgb(image, 88, 130) != COLOURS[1]);
        assertEquals(0x000000, Phone.rgb(image, 40, 156));
    }

    @Test
    public void fishesAreAddedAndRemovedWithCountInTitle() throws Exception {
        assertEquals("Рыбы: 0", Phone.command("Рыбы").getTitle());
        Phone.choose(0);
        // Item 0 and OK add a fish; once there is one, item 1 removes it and returns to a screen
        // that still has Рыбы.
        Phone.command("OK");
        assertEquals("Рыбы: 1", Phone.command("Рыбы").getTitle());
        Phone.choose(1);
        assertEquals("Рыбы: 0", Phone.command("Рыбы").getTitle());
    }
}
