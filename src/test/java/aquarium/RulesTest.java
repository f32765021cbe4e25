/*
 * Checks the rules of the model classes without going through their screens: where a TankObject
 * may move, how PerspectiveVector orders and paints, how ColorChooser rounds, how FishTank paints
 * its water and how Serializer lays out record fields. The MIDlet is started only so that MIDP
 * images and graphics can be made.
 */
package aquarium;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import aquarium.serialize.Serializer;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules under the jobs, on a 176 by 176 screen; the MIDlet runs so that images can be made. */
public class RulesTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start(RulesTest.class);
    }

    @Test
    public void tankObjectMovesOnlyAcrossWidthWithBottomBetweenGroundLineAndScreenBottom() {
        // 32 by 32, so x runs 0 … 144 and y 85 … 144
        TankObject building = new TankObject("building", 1, 176, 176);
        building.move(144, 144);
        assertEquals(144, building.getPosX());
        assertEquals(144, building.getPosY());
        // Each of these four moves has one coordinate out of range, and the whole move is dropped,
        // even where the other coordinate would be allowed.
        building.move(145, 100);
        building.move(-1, 100);
        building.move(10, 145);
        building.move(10, 84);
        assertEquals(144, building.getPosX());
        assertEquals(144, building.getPosY());
        // The lowest corner of both ranges is accepted, so the limits are inclusive at both ends.
        building.move(0, 85);
        assertEquals(0, building.getPosX());
        assertEquals(85, building.getPosY());
    }

    @Test
    public void lowerObjectSortsFirstAndIsPaintedOnTop() {
        TankObject building = new TankObject("building", 1, 176, 176);
        TankObject plant = new TankObject("plant", 1, 176, 176);
        // Both objects start at the same centred place, so a shift of one row is enough to tell
        // them apart in the sort.
        plant.move(plant.getPosX(), plant.getPosY() + 1);
        PerspectiveVector objects = new PerspectiveVector();
        objects.append(building);
        objects.append(plant);
        assertEquals(plant, objects.getAt(0));
        Image image = Image.createImage(176, 176);
        objects.draw(image.getGraphics());
        // Where the two overlap at the centre, the green plant must win even though it sits at
        // index 0, so the test expects painting to end with the first element.
        assertEquals(0x00A000, Phone.rgb(image, 88, 140));
    }

    @Test
    public void perspectiveVectorSortsByOrder() {
        // Ten orders, appended unsorted, with negatives and a repeated −3; the check uses <= so
        // equal orders may come in either sequence.
        int[] orders = {5, -3, 9, 0, -3, 7, 1, 12, -8, 4};
        PerspectiveVector objects = new PerspectiveVector();
        for (int i = 0; i < orders.length; i++) {
            final int order = orders[i];
            objects.append(new Perspective() {
                public int getPerspectiveOrder() {
                    return order;
                }

                public void draw(Graphics g) {
                }
            });
        }
        for (int i = 1; i < orders.length; i++) {
            assertTrue(objects.getAt(i - 1).getPerspectiveOrder() <= objects.getAt(i).getPerspectiveOrder());
        }
    }

    @Test
    public void colourChooserRoundsUpToGaugeStepsAndClamps() {
        ColorChooser colour = new ColorChooser("Палитра", true);
        // 0x64 is 100, rounded up to the next multiple of 8, 104 or 0x68; 0xFF would round up to
        // 256 and is clamped back to 255.
        colour.setColor(0x64FF00);
        assertEquals(0x68FF00, colour.getColor());
        // false gives a single grey gauge that sets all three channels alike; 0x80 is already a
        // multiple of 8 and stays.
        ColorChooser grey = new ColorChooser("Палитра", false);
        grey.setColor(0x808080);
        assertEquals(0x808080, grey.getColor());
        grey.setColor(0x646464);
        assertEquals(0x686868, grey.getColor());
    }

    @Test
    public void waterRunsFromTopColourToBottomColour() {
        FishTank tank = new FishTank();
        tank.resize(176, 176);
        tank.setTopColor(0x000000);
        tank.setBottomColor(0xFFFFFF);
        // Called after both colours are set and before draw, the order the test expects for the
        // gradient to reflect them.
        tank.compileInterior();
        Image image = Image.createImage(176, 176);
        tank.draw(image.getGraphics());
        assertEquals(0x000000, Phone.rgb(image, 0, 0));
        assertTrue(Phone.rgb(image, 0, 116) >= 0xF8F8F8);
    }

    @Test
    public void serializerCutsAndPadsStringsToTheirLength() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Serializer.write(out, "Первый", 128);
        // Only the low 8 bits of each shifted value reach the stream, so −2 becomes FF FF FF FE;
        // readInt puts them back high byte first and gets −2 again.
        Serializer.write(out, -2);
        // 24 ASCII characters in a 16 byte field keep only the first 16, which read back as
        // buildingbuilding.
        Serializer.write(out, "buildingbuildingbuilding", 16);
        Serializer.write(out, 0x808000);
        byte[] record = out.toByteArray();
        // 152 bytes: each field takes its fixed size whatever the text's length.
        assertEquals(128 + 4 + 16 + 4, record.length);
        assertEquals("Первый", new String(record, 0, 128).trim());
        ByteArrayInputStream in = new ByteArrayInputStream(record);
        assertEquals("Первый", Serializer.readString(in, 128));
        assertEquals(-2, Serializer.readInt(in));
        assertEquals("buildingbuilding", Serializer.readString(in, 16));
        assertEquals(0x808000, Serializer.readInt(in));
    }
}
