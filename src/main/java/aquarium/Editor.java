/*
 * A Canvas editor that shows a fish tank and lets the user select, move, add and remove its
 * decorations, add or clear fish, change the interior and save the result under a name. One
 * commandAction handler serves every screen: it finds the branch by which Displayable sent the
 * command, then either builds and shows a sub-screen or writes the edited value into the tank.
 * Each List, Form, TextBox or chooser is built fresh just before it is shown and set to null when
 * left, so its contents always reflect the current tank. The field callPopupScreenFor remembers
 * which item a colour or image chooser was opened for, so that the OK handler knows where the
 * chosen value goes and which screen to return to.
 */
package aquarium;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Аквариум: редактор.
 */
public class Editor
        extends Canvas
        implements CommandListener {

    /** Ресурс задней стенки. */
    public static final String RES_REAR = "rear";
    /** Ресурс сооружений.*/
    public static final String RES_BUILDING = "building";
    /** Ресурс растений. */
    public static final String RES_PLANT = "plant";
    /** Ресурс кораллов. */
    public static final String RES_REEF = "reef";
    /** Ресурс ракушек. */
    public static final String RES_SHELL = "shell";
    /** Ресурс рыб.*/
    public static final String RES_FISH = "fish";
    /** Ресурс мелодий.*/
    public static final String RES_MIDI = "midi";
    /** Разное.*/
    public static final String RES_MISC = "misc";

    /** Аквариум.*/
    private FishTank tank = null;

    /** Выбранный объект.*/
    private TankObject selected = null;

    /** Экран.*/
    private Display display = null;

    /** Команда Next.*/
    private Command commandNext = new Command("Следующий", Command.SCREEN, 1);
    /** Команда Add.*/
    private Command commandAdd = new Command("Добавить", Command.SCREEN, 1);
    /** Команда Remove.*/
    private Command commandRemove = new Command("Удалить", Command.SCREEN, 1);
    /** Команда Interior.*/
    private Command commandInterior = new Command("Интерьер", Command.SCREEN, 1);
    /** Команда Fishes.*/
    private Command commandFishes = new Command("Рыбы", Command.SCREEN, 1);
    /** Команда Save.*/
    private Command commandSave = new Command("Сохранить", Command.SCREEN, 1);
    /** Команда Back.*/
    private Command commandBack =
            new Command("Назад", Command.BACK, 1);
    /** Команда Back для сохранения.*/
    private Command commandSaveBack =
            new Command("Запись", Command.BACK, 1);
    /** Команда Back для отмены.*/
    private Command commandCancelBack =
            new Command("Отмена", Command.BACK, 1);
    /** Команда Back для OK.*/
    private Command commandOkBack =
            new Command("OK", Command.BACK, 1);

    /** Ширина экрана.*/
    private int myWidth = this.getWidth();
    /** Высота экрана.*/
    private int myHeight = this.getHeight();

    /** Меню Интерьер.*/
    private List interior = null;
    /** Меню задней стенки. */
    private List interiorRear = null;
    /** Меню дна. */
    private List interiorBottom = null;
    /** Добавить.*/
    private List add = null;
    /** Рыбы.*/
    private List fishes = null;
    /** Разнообразие грунта. */
    private Form interiorBottomDisperse = null;
    /** Регулятор разнообразия грунта.*/
    private Gauge gauge = null;
    /** Сохранение.*/
    private TextBox save = null;

    /** Палитра. */
    private ColorChooser colChooser = null;

    /** Картинка.*/
    private ImageChooser imgChooser = null;

    /** Для какого элемента вызывается окно.*/
    private int callPopupScreenFor = NONE;

    /** Нет.*/
    private static final int NONE = 0;
    /** Цвет верха.*/
    private static final int TOPCOLOR = 1;
    /** Цвет низа.*/
    private static final int BOTTOMCOLOR = 2;
    /** Цвет грунта.*/
    private static final int PEBBLECOLOR = 3;
    /** Картинка фона.*/
    private static final int REARIMAGE = 4;
    /** Картинка сооружения.*/
    private static final int BUILDINGIMAGE = 5;
    /** Картинка растения.*/
    private static final int PLANTIMAGE = 6;
    /** Картинка коралла.*/
    private static final int REEFIMAGE = 7;
    /** Картинка ракушки. */
    private static final int SHELLIMAGE = 8;
    /** Картинка разного.*/
    private static final int MISCIMAGE = 9;
    /** Рыба.*/
    private static final int FISHIMAGE = 10;


    /**
     * Конструктор.
     * @param display Экран
     * @param tank Аквариум
     */
    public Editor(Display display, FishTank tank) {
        // myWidth and myHeight are already filled here, because field initialisers run before the
        // constructor body, so the tank is sized to this canvas.
        this.tank = tank;
        this.display = display;
        this.tank.resize(myWidth, myHeight);
        // compileInterior runs after resize, so the interior is built at the final canvas size.
        this.tank.compileInterior();

        init();
    }

    /**
     * Конструктор.
     * @param display Экран
     * @param tankId Идентификатор аквариума
     */
    public Editor(Display display, int tankId) {
        // The tank is resized before load, so the loaded state is applied to a tank that already
        // has the canvas dimensions.
        tank = new FishTank();
        this.display = display;
        this.tank.resize(myWidth, myHeight);
        this.tank.load(tankId);
        this.tank.compileInterior();

        // init is shared by both constructors and must run last, after the tank is ready, because
        // commands can fire as soon as the listener is set.
        init();
    }

    /**
     * Инициализация.
     */
    private void init() {
        // Every command is attached to the canvas itself, so in commandAction they all arrive with
        // d == this.
        this.addCommand(commandBack);
        this.addCommand(commandNext);
        this.addCommand(commandAdd);
        this.addCommand(commandRemove);
        this.addCommand(commandInterior);
        this.addCommand(commandFishes);
        this.addCommand(commandSave);
        // This object listens to its own canvas and to every sub-screen it creates, which is why
        // commandAction dispatches on the source Displayable.
        this.setCommandListener(this);
    }

    /**
     * Инициализация интерьера.
     */
    public void interiorInit() {
        String[] str = {"Задняя стенка", "Дно"};
        // The item order fixes the indices 0 and 1 that the interior branch of commandAction
        // switches on, so reordering the strings changes which submenu opens.
        this.interior = new List("Интерьер", List.IMPLICIT, str,
                Aquarium.getAquariumImages(str.length));
        this.interior.addCommand(this.commandBack);
        this.interior.setCommandListener(this);
    }

    /**
     * Инициализация интерьера задней стенки.
     */
    public void interiorRearInit() {
        // The indices 0, 1 and 2 of these items map to TOPCOLOR, BOTTOMCOLOR and REARIMAGE in
        // commandAction.
        String[] str = {"Цвет воды сверху",
                       "Цвет воды снизу",
                       "Фоновая картинка"};
        this.interiorRear = new List("Задняя стенка", List.IMPLICIT, str,
                Aquarium.getAquariumImages(str.length));
        this.interiorRear.addCommand(this.commandBack);
        this.interiorRear.setCommandListener(this);
    }

    /**
     * Инициализация интерьера дна.
     */
    public void interiorBottomInit() {
        String[] str = {"Цвет камней",
                       "Разнообразие"};
        this.interiorBottom = new List("Дно", List.IMPLICIT, str,
                Aquarium.getAquariumImages(str.length));
        this.interiorBottom.addCommand(this.commandBack);
        this.interiorBottom.setCommandListener(this);
    }

    /**
     * Инициализация меню "Добавить".
     */
    public void addInit() {
        // The order of these five entries maps to indices 0 to 4, which commandAction turns into
        // BUILDINGIMAGE through MISCIMAGE.
        String[] str = {"Сооружения",
                       "Водоросли",
                       "Кораллы и рифы",
                       "Ракушки",
                       "Разное"};
        this.add = new List("Добавить", List.IMPLICIT, str,
                Aquarium.getAquariumImages(str.length));
        // Cancel is a BACK command, and commandAction maps it to commandBack, which returns to the
        // canvas without adding anything.
        this.add.addCommand(this.commandCancelBack);
        this.add.setCommandListener(this);
    }

    /**
     * Инициализация меню рыб.
     */
    public void fishesInit() {
        String[] str = {"Добавить рыбу",
                       "Убрать всех рыб"};
        // The title shows the fish count at the moment of building, and the list is rebuilt on
        // each open, so the count is current each time the menu appears.
        this.fishes = new List("Рыбы: "+this.tank.getFishCount(),
                List.IMPLICIT, str, Aquarium.getAquariumImages(str.length));
        this.fishes.addCommand(this.commandCancelBack);
        this.fishes.setCommandListener(this);
    }

    /**
     * Инициализация разнообразия грунта.
     */
    public void interiorBottomDisperseInit() {
        this.interiorBottomDisperse = new Form("Разнообразие");
        // The gauge runs from 0 to 16 and shows the stored disperse divided by 8 with integer
        // division. For example, a stored value of 70 starts the gauge at 8, and on OK it is
        // written back as 8*8 = 64, so the remainder is lost.
        this.gauge = new Gauge(null,
                                    true,
                                    16,
                                    this.tank.getGroundDisperse()/8);
        this.interiorBottomDisperse.append(this.gauge);
        this.interiorBottomDisperse.append("Насколько разнообразен цвет камней?");
        this.interiorBottomDisperse.addCommand(this.commandOkBack);
        this.interiorBottomDisperse.setCommandListener(this);
    }

    /**
     * Инициализация сохранения.
     */
    public void saveInit() {
        // The box is prefilled with the tank's current name and limited to 128 characters. Its
        // text becomes the save name when "Запись" is pressed.
        this.save = new TextBox("Название", this.tank.getName(),
                                    128, TextField.ANY);
        this.save.addCommand(this.commandSaveBack);
        this.save.setCommandListener(this);
    }

    /**
     * Создание и показ палитры.
     * @param c Для какого элемента вызывается
     */
    public void colorChooserFor(int c){
        // A new chooser is built on each call, and display.isColor() tells it whether the device
        // shows colour.
        this.colChooser = new ColorChooser("Палитра", this.display.isColor());
        // This is stored before the chooser is shown, so the OK branch in commandAction can route
        // the chosen colour.
        this.callPopupScreenFor = c;
        // The chooser starts at the tank's current colour for the chosen target. For any other c
        // it keeps whatever initial colour ColorChooser sets itself.
        switch(c) {
            case TOPCOLOR:
                this.colChooser.setColor(this.tank.getTopColor());
                break;
            case BOTTOMCOLOR:
                this.colChooser.setColor(this.tank.getBottomColor());
                break;
            case PEBBLECOLOR:
                this.colChooser.setColor(this.tank.getGroundColor());
                break;
        }
        // Only OK is offered, so leaving the palette always passes through the colour-writing
        // branch.
        this.colChooser.addCommand(this.commandOkBack);
        this.colChooser.setCommandListener(this);
        this.display.setCurrent(this.colChooser);
    }

    /**
     * Создание и показ подборщика изображений.
     * @param c Для какого элемента вызывается
     */
    public void imageChooserFor(int c) {
        // This is set before the switch so that the OK handler sends the chosen id to the right
        // target, for example REARIMAGE goes to setBackImage and BUILDINGIMAGE creates a new
        // TankObject.
        this.callPopupScreenFor = c;
        ImageHandler h = null;

        switch(c) {
            // Only the background chooser passes true and starts at the tank's current back image.
            // Every "add" chooser passes false and starts at id 1.
            case REARIMAGE:
                h = new ImageHandler(RES_REAR);
                this.imgChooser = new ImageChooser("Фоновая картинка",
                                                h, true,
                                                this.tank.getBackImage());
                break;
            case BUILDINGIMAGE:
                h = new ImageHandler(RES_BUILDING);
                this.imgChooser = new ImageChooser("Сооружения",
                                                h, false, 1);
                break;
            case PLANTIMAGE:
                h = new ImageHandler(RES_PLANT);
                this.imgChooser = new ImageChooser("Растения",
                                                h, false, 1);
                break;
            case REEFIMAGE:
                h = new ImageHandler(RES_REEF);
                this.imgChooser = new ImageChooser("Кораллы и рифы",
                                                h, false, 1);
                break;
            case SHELLIMAGE:
                h = new ImageHandler(RES_SHELL);
                this.imgChooser = new ImageChooser("Ракушки",
                                                h, false, 1);
                break;
            case MISCIMAGE:
                h = new ImageHandler(RES_MISC);
                this.imgChooser = new ImageChooser("Разное",
                                                h, false, 1);
                break;
            case FISHIMAGE:
                // The extra "a" matches the first of the four frames "a" to "d" that Fish loads
                // for one resource id, so the chooser offers fish by their first animation frame.
                h = new ImageHandler(RES_FISH, "a");
                this.imgChooser = new ImageChooser("Рыбы",
                                                h, false, 1);
                break;
        }
        // Only OK is added, so the chooser is left only through the branch that applies the picked
        // id.
        this.imgChooser.addCommand(this.commandOkBack);
        this.imgChooser.setCommandListener(this);
        this.display.setCurrent(imgChooser);
    }

    /**
     * Выбор следующего элемента аквариума для редактирования.
     */
    private void nextSelect() {
        // With nothing selected, the first object in tank order that is a TankObject is picked. If
        // there is none, selected stays null.
        if( this.selected == null ) {
            for( int x=0; x<this.tank.getObjectCount(); x++ ) {
                if( this.tank.getObject(x) instanceof TankObject ) {
                    this.selected = (TankObject)this.tank.getObject(x);
                    break;
                }
            }
            return;
        }

        // The search goes past the currently selected object and takes the next TankObject after
        // it, skipping any other kinds of object. For example, in [A, fish, B] with A selected,
        // the fish is skipped and B is chosen.
        boolean findSelected = false;
        for( int x=0; x<this.tank.getObjectCount(); x++ ) {
            if( this.tank.getObject(x) == this.selected ) {
                findSelected = true;
                continue;
            }
            if( findSelected==true &&
                this.tank.getObject(x) instanceof TankObject ) {
                this.selected = (TankObject)this.tank.getObject(x);
                return;
            }
        }

        // The end of the list was reached after the selected object with no TankObject beyond it,
        // so the selection is cleared and the method recurses to wrap round to the first one. In
        // [A, fish, B] with B selected, this gives A. If the selected object is not in the tank at
        // all, findSelected stays false and the selection is left unchanged.
        if( findSelected==true ) {
            this.selected = null;
            nextSelect();
        }
    }

    /**
     * Нажатие.
     * @param keyCode Код нажатия
     */
    protected void keyPressed(int keyCode) {
        // Keys act only on a selected object. Without one, they do nothing and cause no repaint.
        if( this.selected == null ) return;

        // Arrow keys arrive as game actions. Only vertical moves are followed by
        // tank.updateObjects(), and horizontal moves leave the tank untouched.
        switch( getGameAction(keyCode) ) {
            case Canvas.UP:
                this.selected.moveUp();
                this.tank.updateObjects();
                break;
            case Canvas.DOWN:
                this.selected.moveDown();
                this.tank.updateObjects();
                break;
            case Canvas.LEFT:
                this.selected.moveLeft();
                break;
            case Canvas.RIGHT:
                this.selected.moveRight();
                break;
            // getGameAction returns 0 for a key with no game mapping, so the digit keys 2, 8, 4
            // and 6 are checked by their raw codes to give the same four moves.
            case 0:
                // Клавиша без игрового действия: цифровые клавиши
                switch( keyCode ) {
                    case Canvas.KEY_NUM2:
                        this.selected.moveUp();
                        this.tank.updateObjects();
                        break;
                    case Canvas.KEY_NUM8:
                        this.selected.moveDown();
                        this.tank.updateObjects();
                        break;
                    case Canvas.KEY_NUM4:
                        this.selected.moveLeft();
                        break;
                    case Canvas.KEY_NUM6:
                        this.selected.moveRight();
                        break;
                }
                break;
        }
        // The repaint follows every key press while something is selected, even for keys that
        // matched no case.
        this.repaint();
    }

    /**
     * Рисует себя.
     * @param g Объект, в который отрисовывать
     */
    public void paint(Graphics g) {
        // The tank is drawn first, so the selection mark from select(g) is painted on top of it.
        tank.draw(g);
        if( this.selected != null ) {
            this.selected.select(g);
        }
    }

    /**
     * Событие.
     * @param c Команда
     * @param d Экран
     */
    public void commandAction(Command c, Displayable d) {
        // The three BACK-type commands are folded into commandBack, so each screen branch below
        // only has to test for commandBack, whatever label its back button shows.
        if( c == this.commandSaveBack ||
            c == this.commandOkBack ||
            c == this.commandCancelBack ) c = this.commandBack;

        // Commands are matched by reference (==), so each branch relies on the exact Command and
        // Displayable instances created by this object.
        if( d==this ) {
            if( c==this.commandNext ) {
                this.nextSelect();
                this.repaint();
            }
            else if( c==this.commandAdd ) {
                addInit();
                this.display.setCurrent(this.add);
            }
            else if( c==this.commandRemove ) {
                // After removal the selection is cleared and nextSelect picks the first remaining
                // TankObject, so the user can keep editing without pressing Next.
                this.tank.removeObject(this.selected);
                this.selected = null;
                this.nextSelect();
                this.repaint();
            }
            else if( c==this.commandInterior ) {
                interiorInit();
                this.display.setCurrent(this.interior);
            }
            else if( c==this.commandFishes ) {
                fishesInit();
                this.display.setCurrent(this.fishes);
            }
            else if( c==this.commandSave ) {
                saveInit();
                this.display.setCurrent(this.save);
            }
            else if( c==this.commandBack ) {
                // Back from the canvas leaves the editor without saving. Saving happens only
                // through the Save screen.
                Aquarium.showMainMenu();
            }
        }
        else if( d==this.interior ) {
            if( c==this.commandBack ) {
                this.display.setCurrent(this);
                // The interior is recompiled only when the interior menu is left, so colour,
                // background and ground changes made in the submenus appear on the canvas from
                // this point on.
                this.tank.compileInterior();
                this.repaint();
                this.interior = null;
            }
            else if( c==List.SELECT_COMMAND ) {
                // The index comes from the item order in interiorInit: 0 opens the rear wall menu
                // and 1 opens the bottom menu.
                switch( this.interior.getSelectedIndex() ) {
                    case 0:
                        interiorRearInit();
                        this.display.setCurrent(this.interiorRear);
                        break;
                    case 1:
                        interiorBottomInit();
                        this.display.setCurrent(this.interiorBottom);
                        break;
                }
            }
        }
        else if( d==this.interiorRear ) {
            if( c==this.commandBack ) {
                // Back returns to the interior menu rather than the canvas, so the interior is
                // recompiled only once, when that menu closes.
                this.display.setCurrent(this.interior);
                this.interiorRear = null;
            }
            else if( c==List.SELECT_COMMAND ) {
                switch( this.interiorRear.getSelectedIndex() ) {
                    case 0:
                        colorChooserFor(TOPCOLOR);
                        break;
                    case 1:
                        colorChooserFor(BOTTOMCOLOR);
                        break;
                    case 2:
                        imageChooserFor(REARIMAGE);
                        break;
                }
            }
        }
        else if( d==this.interiorBottom ) {
            if( c==this.commandBack ) {
                this.display.setCurrent(this.interior);
                this.interiorBottom = null;
            }
            else if( c==List.SELECT_COMMAND ) {
                switch( this.interiorBottom.getSelectedIndex() ) {
                    case 0:
                        colorChooserFor(PEBBLECOLOR);
                        break;
                    case 1:
                        // The form is rebuilt from the tank's stored disperse each time, so the
                        // gauge starts at the saved value.
                        interiorBottomDisperseInit();
                        this.display.setCurrent(this.interiorBottomDisperse);
                        break;
                }
            }
        }
        else if( d==this.interiorBottomDisperse ) {
            if( c==this.commandBack ) {
                // The gauge value is scaled back by 8. For example, a gauge at 16 stores 128, and
                // a gauge at 0 stores 0.
                this.tank.setGroundDisperse(this.gauge.getValue()*8);
                this.display.setCurrent(this.interiorBottom);
                this.interiorBottomDisperse = null;
            }
        }
        else if( d==this.add ) {
            if( c==this.commandBack ) {
                this.display.setCurrent(this);
                this.add = null;
            }
            else if( c==List.SELECT_COMMAND ) {
                switch( this.add.getSelectedIndex() ) {
                    case 0:
                        imageChooserFor(BUILDINGIMAGE);
                        break;
                    case 1:
                        imageChooserFor(PLANTIMAGE);
                        break;
                    case 2:
                        imageChooserFor(REEFIMAGE);
                        break;
                    case 3:
                        imageChooserFor(SHELLIMAGE);
                        break;
                    case 4:
                        imageChooserFor(MISCIMAGE);
                        break;
                }
                // The list is dropped straight after a choice, because the image chooser's OK
                // returns to the canvas and never back to this menu.
                this.add = null;
            }
        }
        else if( d==this.fishes ) {
            if( c==this.commandBack ) {
                this.display.setCurrent(this);
                this.fishes = null;
            }
            else if( c==List.SELECT_COMMAND ) {
                switch( this.fishes.getSelectedIndex() ) {
                    case 0:
                        imageChooserFor(FISHIMAGE);
                        break;
                    case 1:
                        // All fish are removed at once, with no confirmation, and the editor
                        // returns to the canvas.
                        this.tank.removeFishes();
                        this.display.setCurrent(this);
                        break;
                }
                // This is cleared in both cases, because neither path comes back to the fish menu.
                this.fishes = null;
            }
        }
        else if( d==this.save ) {
            if( c==this.commandBack ) {
                // The canvas is shown again before the save runs, and the name typed in the box is
                // passed to tank.save.
                this.display.setCurrent(this);
                this.tank.save(this.save.getString());
                this.save = null;
            }
        }
        else if( d==this.colChooser ) {
            if( c==this.commandBack ) {
                // The colour is read before the chooser is dropped, then written to the target
                // recorded in callPopupScreenFor. The user returns to whichever submenu opened the
                // palette.
                int col = this.colChooser.getColor();
                switch( this.callPopupScreenFor ) {
                    case TOPCOLOR:
                        this.tank.setTopColor(col);
                        this.display.setCurrent(this.interiorRear);
                        break;
                    case BOTTOMCOLOR:
                        this.tank.setBottomColor(col);
                        this.display.setCurrent(this.interiorRear);
                        break;
                    case PEBBLECOLOR:
                        this.tank.setGroundColor(col);
                        this.display.setCurrent(this.interiorBottom);
                        break;
                }
                this.colChooser = null;
            }
        }
        else if( d==this.imgChooser ) {
            if( c==this.commandBack ) {
                // The picked id is used either as the tank's background image or as the resource
                // id of a new object, depending on callPopupScreenFor.
                int imgId = this.imgChooser.getId();
                switch( this.callPopupScreenFor ) {
                    case REARIMAGE:
                        this.tank.setBackImage(imgId);
                        this.display.setCurrent(this.interiorRear);
                        break;
                    case BUILDINGIMAGE:
                        // The new decoration is sized to the canvas, added to the tank and made
                        // the selection, so the arrow keys move it at once.
                        this.selected = new TankObject(RES_BUILDING,
                                                    imgId,
                                                    this.getWidth(),
                                                    this.getHeight());
                        this.tank.addObject(this.selected);
                        this.display.setCurrent(this);
                        this.repaint();
                        break;
                    case PLANTIMAGE:
                        this.selected = new TankObject(RES_PLANT,
                                                    imgId,
                                                    this.getWidth(),
                                                    this.getHeight());
                        this.tank.addObject(this.selected);
                        this.display.setCurrent(this);
                        this.repaint();
                        break;
                    case REEFIMAGE:
                        this.selected = new TankObject(RES_REEF,
                                                    imgId,
                                                    this.getWidth(),
                                                    this.getHeight());
                        this.tank.addObject(this.selected);
                        this.display.setCurrent(this);
                        this.repaint();
                        break;
                    case SHELLIMAGE:
                        this.selected = new TankObject(RES_SHELL,
                                                    imgId,
                                                    this.getWidth(),
                                                    this.getHeight());
                        this.tank.addObject(this.selected);
                        this.display.setCurrent(this);
                        this.repaint();
                        break;
                    case MISCIMAGE:
                        this.selected = new TankObject(RES_MISC,
                                                    imgId,
                                                    this.getWidth(),
                                                    this.getHeight());
                        this.tank.addObject(this.selected);
                        this.display.setCurrent(this);
                        this.repaint();
                        break;
                    case FISHIMAGE:
                        // A fish is added to the tank but not selected, so the current selection
                        // stays on the previous decoration.
                        Fish f = new Fish(imgId,
                                            this.getWidth(),
                                            this.getHeight());
                        this.tank.addObject(f);
                        this.display.setCurrent(this);
                        this.repaint();
                        break;
                }
                // The chooser is released once its id has been applied. The next chooser is a
                // fresh instance.
                this.imgChooser = null;
            }
        }
    }

}
