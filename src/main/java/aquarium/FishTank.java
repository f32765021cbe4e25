/*
 * Holds an aquarium scene: water colours, an optional background image, a ground colour with a
 * colour spread, and a depth-sorted list of fish and decorations. compileInterior paints the
 * settings once into an off-screen image of the size set by resize. draw copies that image and
 * then paints the objects over it. A setter that changes a setting drops the cached image, so
 * resize must come before compileInterior, and compileInterior must run again after a change and
 * before draw. save and load keep the settings and objects as one record in a record store, found
 * by its trimmed name.
 */
package aquarium;

import aquarium.serialize.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class FishTank implements Drawable {

    private String name = "Untitled";
    private int topColor = 0x00FF;
    private int bottomColor = 0xFFFF;
    private Image back = null;
    private int backId = 0;
    private int groundColor = 0x808000;
    private int groundDisperse = 16;
    /**
     * Cached painting of water, background and ground; null means compileInterior must rebuild it.
     */
    private Image compiledInterior = null;
    /**
     * Kept sorted by perspective order, because append re-sorts on every insert.
     */
    private PerspectiveVector objects = new PerspectiveVector();
    private int screenWidth;
    private int screenHeight;

    public void compileInterior() {
        // Returns at once while a cached image exists, so a new size from resize only takes effect
        // once some setter has cleared the cache.
        if (compiledInterior != null) return;
        // Water takes the top two thirds and ground the bottom third; a height of 300 gives water
        // rows 0 to 199 and ground from row 200, 100 rows high.
        compiledInterior = Image.createImage(screenWidth, screenHeight);
        Graphics g = compiledInterior.getGraphics();
        // With equal colours the per-row interpolation is skipped and one fill covers the water.
        if (topColor == bottomColor) {
            g.setColor(topColor);
            g.fillRect(0, 0, screenWidth, screenHeight * 2 / 3);
        } else {
            int r0 = Color.getRedComponent(topColor);
            int g0 = Color.getGreenComponent(topColor);
            int b0 = Color.getBlueComponent(topColor);
            int r1 = Color.getRedComponent(bottomColor);
            int g1 = Color.getGreenComponent(bottomColor);
            int b1 = Color.getBlueComponent(bottomColor);
            // Vertical gradient from the top colour to the bottom colour over the water area
            for (int i = 0; i < (screenHeight * 2 / 3); i++) {
                // Each channel moves linearly with the row: with r0 = 0, r1 = 255 and 200 water
                // rows, row 100 gets 0 + 255 * 100 / 200 = 127 after integer division.
                g.setColor(Color.getRGB(r0 + (r1 - r0) * i / (screenHeight * 2 / 3),
                        g0 + (g1 - g0) * i / (screenHeight * 2 / 3),
                        b0 + (b1 - b0) * i / (screenHeight * 2 / 3)));
                g.drawLine(0, i, screenWidth, i);
            }
        }
        if (back != null) {
            // Centres the background over the water area, not the whole screen; a larger image
            // gets negative offsets and is clipped on both sides.
            g.drawImage(back, ((screenWidth - back.getWidth()) / 2), ((screenHeight * 2 / 3 - back.getHeight()) / 2), Graphics.LEFT | Graphics.TOP);
        }
        g.setColor(groundColor);
        // Solid base colour for the whole ground strip, drawn before the pebbles on top of it.
        g.fillRect(0, screenHeight * 2 / 3, screenWidth, screenHeight / 3);
        // The step is pebbleSize / 16, so it must start at 16 or more. Below 16 the step
        // would be 0 and the loop would never end. Sizes run 16, 17 … 31 in steps of 1, then 32,
        // 34 … in steps of 2.
        for (int pebbleSize = 16; pebbleSize < screenHeight / 3 + 16; pebbleSize += (pebbleSize / 16)) {
            // Each step is pebbleSize / 4 plus 0 to 4, so it is always at least 4.
            for (int x = 0; x < 2 * screenWidth; x += pebbleSize / 4 + Pseudo.getRandom(0, 5)) {
                // Each channel is shifted by getRandom(-d, d), which lies in -d to d - 1; with the
                // default spread of 16 that is -16 to 15.
                g.setColor(Color.getRGB(Color.getRedComponent(groundColor) + Pseudo.getRandom(-groundDisperse, groundDisperse),
                        Color.getGreenComponent(groundColor) + Pseudo.getRandom(-groundDisperse, groundDisperse),
                        Color.getBlueComponent(groundColor) + Pseudo.getRandom(-groundDisperse, groundDisperse)));
                // Pebbles are upper half-discs of diameter pebbleSize / 2. The box top starts at
                // the ground line (16 + 2h/3 - 16) and drops with each size step, so bigger
                // pebbles lie lower. x runs to twice the width, shifted left by pebbleSize, so
                // each row starts off-screen to the left.
                g.fillArc(x - pebbleSize, pebbleSize + screenHeight * 2 / 3 - 16, pebbleSize / 2, pebbleSize / 2, 0, 180);
                g.setColor(groundColor);
                // Outlines only the crown of the pebble, from 30 to 150 degrees, in the base
                // ground colour.
                g.drawArc(x - pebbleSize, pebbleSize + screenHeight * 2 / 3 - 16, pebbleSize / 2, pebbleSize / 2, 30, 120);
            }
        }
    }

    public void resize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public int getTopColor() {
        return topColor;
    }

    public int getBottomColor() {
        return bottomColor;
    }

    public int getGroundColor() {
        return groundColor;
    }

    public int getGroundDisperse() {
        return groundDisperse;
    }

    public int getBackImage() {
        return backId;
    }

    public void setTopColor(int color) {
        // The cache is cleared only when the value really changes, so repeating the same value
        // keeps the compiled image.
        if (color != topColor) compiledInterior = null;
        topColor = color;
    }

    public void setBottomColor(int color) {
        if (color != bottomColor) compiledInterior = null;
        bottomColor = color;
    }

    public void setGroundColor(int color) {
        if (color != groundColor) compiledInterior = null;
        groundColor = color;
    }

    public void setGroundDisperse(int d) {
        if (d != groundDisperse) compiledInterior = null;
        groundDisperse = d;
    }

    public void setBackImage(int id) {
        // The cache test uses the requested id, before a failed load turns it into 0.
        if (id != backId) compiledInterior = null;
        // Id 0 means no background image.
        if (id == 0) {
            back = null;
            backId = 0;
        } else {
            back = new ImageHandler(Editor.RES_REAR).getImage(id);
            // getImage returns null when the file cannot be loaded, and such an id is kept as 0.
            if (back == null) {
                backId = 0;
            } else {
                backId = id;
            }
        }
    }

    public void addObject(Perspective toAdd) {
        objects.append(toAdd);
    }

    public void removeObject(TankObject toRemove) {
        objects.remove(toRemove);
    }

    public void removeFishes() {
        // Walks backwards, so removing an element does not shift entries that are still to be
        // checked.
        for (int i = objects.size() - 1; i >= 0; i--) {
            if (objects.getAt(i) instanceof Fish) {
                objects.remove(i);
            }
        }
    }

    public Perspective getObject(int objectN) {
        return objects.getAt(objectN);
    }

    public int getObjectCount() {
        return objects.size();
    }

    public int getFishCount() {
        int n = 0;
        for (int i = 0; i < objects.size(); i++) {
            if (objects.getAt(i) instanceof Fish) {
                n++;
            }
        }
        return n;
    }

    public void updateObjects() {
        // Needed after objects move, because their order changes but append only sorts on insert.
        objects.sort();
    }

    /**
     * Record layout: the trimmed name in 128 slots, then the top colour, bottom colour, background
     * id, ground colour and dispersion. After that come the objects. Each TankObject is written as
     * category, id, X and Y. Each Fish is written as "fish" and its id, with no position. load
     * reads the same order. If the store cannot be opened or the record cannot be written, name is
     * left unchanged.
     */
    public void save(String newName) {
        RecordStore store = null;
        try {
            // true creates the store on the first save; if opening fails, store stays null and
            // nothing is written.
            store = RecordStore.openRecordStore("AquamarineStoreTank", true);
        } catch (Exception exc) {
        }
        if (store != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // getRecordId later compares the trimmed first 128 bytes of each record with a name,
            // so the name must come first in this fixed width.
            Serializer.write(
                baos, newName.trim(), 128
            );
            Serializer.write(baos, topColor);
            Serializer.write(baos, bottomColor);
            Serializer.write(baos, backId);
            Serializer.write(baos, groundColor);
            Serializer.write(baos, groundDisperse);
            for (int i = 0; i < objects.size(); i++) {
                Perspective object = objects.getAt(i);
                if (object instanceof TankObject) {
                    TankObject to = (TankObject) object;
                    // The category takes 16 slots, matching the width that load reads back.
                    Serializer.write(baos, to.getResourceCat(), 16);
                    Serializer.write(baos, to.getResourceId());
                    Serializer.write(baos, to.getPosX());
                    Serializer.write(baos, to.getPosY());
                } else if (object instanceof Fish) {
                    Fish fish = (Fish) object;
                    Serializer.write(baos, Editor.RES_FISH, 16);
                    Serializer.write(baos, fish.getResourceId());
                }
            }
            byte[] buffer = baos.toByteArray();
            try {
                // A record whose trimmed name matches is overwritten, otherwise a new one is
                // added; 0 means not found, since record ids start at 1.
                int id = getRecordId(newName.trim());
                if (id == 0) {
                    store.addRecord(buffer, 0, buffer.length);
                } else {
                    store.setRecord(id, buffer, 0, buffer.length);
                }
                // name keeps newName untrimmed, while the record is keyed by its trimmed form.
                name = newName;
                store.closeRecordStore();
            } catch (Exception exc) {
                close(store);
            }
        }
    }

    /**
     * objects is replaced first, so any failure while reading leaves an empty tank. Exceptions are
     * swallowed and the store is closed. Values go through the setters so the cached interior is
     * cleared.
     */
    public void load(int storeId) {
        RecordStore store = null;
        byte[] buffer = null;
        objects = new PerspectiveVector();
        try {
            store = RecordStore.openRecordStore("AquamarineStoreTank", false);
            if (store != null) {
                buffer = store.getRecord(storeId);
                ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                // Set directly, not through a setter; the name does not affect the compiled image.
                this.name = Serializer.readString(bais, 128);
                setTopColor(Serializer.readInt(bais));
                setBottomColor(Serializer.readInt(bais));
                // setBackImage reloads the image, so a background that no longer loads comes back
                // as id 0.
                setBackImage(Serializer.readInt(bais));
                setGroundColor(Serializer.readInt(bais));
                setGroundDisperse(Serializer.readInt(bais));
                // Objects are read until the stream is used up, and the category string tells fish
                // from decorations.
                while (bais.available() > 0) {
                    String cat = Serializer.readString(bais, 16);
                    if (cat.equals(Editor.RES_FISH)) {
                        // Fish records hold no position, so the fish gets only its id and the tank
                        // size.
                        objects.append(
                            new Fish(
                                Serializer.readInt(bais),
                                screenWidth, screenHeight
                            )
                        );
                    } else {
                        TankObject to = new TankObject(
                            cat,
                            Serializer.readInt(bais),
                            screenWidth, screenHeight
                        );
                        // Arguments are evaluated left to right, so X is read before Y, as save
                        // wrote them. move ignores a position outside the allowed area, and the
                        // object keeps its centred starting place.
                        to.move(Serializer.readInt(bais), Serializer.readInt(bais));
                        objects.append(to);
                    }
                }
                bais.close();
                store.closeRecordStore();
            }
        } catch (Exception exc) {
            close(store);
        }
        // Returns at once if no setter above changed a value and an image was already cached.
        compileInterior();
        objects.sort();
    }

    public int getRecordId(String name) {
        RecordStore store = null;
        byte[] buffer = null;
        try {
            store = RecordStore.openRecordStore("AquamarineStoreTank", false);
            if (store != null) {
                // Record ids run from 1 to getNumRecords and are scanned from the highest down, so
                // with duplicate names the highest id is returned.
                for (int i = store.getNumRecords(); i > 0; i--) {
                    buffer = store.getRecord(i);
                    // The name is the first 128 bytes, decoded with the platform default encoding
                    // and trimmed.
                    String recordName = new String(buffer, 0, 128).trim();
                    if (recordName.equals(name)) {
                        store.closeRecordStore();
                        return i;
                    }
                }
            }
            store.closeRecordStore();
        } catch (Exception exc) {
            close(store);
        }
        // 0 covers both no match and any exception while reading.
        return 0;
    }

    /**
     * Closes a store that a failed read or write left open; null is a store that never opened.
     */
    static void close(RecordStore store) {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception exc) {
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Only Fish objects are started; decorations have no start method.
     */
    public void start() {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.getAt(i) instanceof Fish) {
                ((Fish) (objects.getAt(i))).start();
            }
        }
    }

    public void stop() {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.getAt(i) instanceof Fish) {
                ((Fish) (objects.getAt(i))).stop();
            }
        }
    }

    /**
     * The interior goes first so the objects, painted from last to first in sort order, appear on
     * top of it.
     */
    public void draw(Graphics g) {
        g.drawImage(compiledInterior, 0, 0, Graphics.LEFT | Graphics.TOP);
        objects.draw(g);
    }
}
