package aquarium;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Аквариум: рыба.
 */
public class Fish
        implements Perspective, Runnable {

    /** Влево.*/
    private static final int LEFT = 1;
    /** Вправо.*/
    private static final int RIGHT = 2;

    /** Остановлена ли анимация. */
    private boolean stopped = true;
    /** Поток анимации, последний запущенный. */
    private Thread thread = null;
    /** Горизонтальная позиция.*/
    private int posX = 0;
    /** Вертикальная позиция.*/
    private int posY = 0;
    /** Позиция в глубину. */
    private int posZ = 0;
    /** Наибольшая вертикальная позиция. */
    private int maxY = 0;
    /** Направление движения.*/
    private int direct = 0;
    /** Ширина экрана.*/
    private int screenWidth = 0;
    /** Высота экрана.*/
    private int screenHeight = 0;

    /** Картинка, которая гуляет по экрану. */
    private Image image = null;
    /** Картинки анимации.*/
    private Image image1 = null;
    private Image image2 = null;
    private Image image3 = null;
    private Image image4 = null;

    /** Идентификатор ресурса.*/
    private int resourceId = 0;

    /**
     * Конструктор.
     * @param resourceId Идентификатор ресурса
     * @param screenWidth Ширина экрана
     * @param screenHeight Высота экрана
     */
    public Fish(int resourceId, int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.resourceId = resourceId;

        ImageHandler h = new ImageHandler(Editor.RES_FISH);
        this.image1 = h.getImage(resourceId, "a");
        this.image2 = h.getImage(resourceId, "b");
        this.image3 = h.getImage(resourceId, "c");
        this.image4 = h.getImage(resourceId, "d");

        this.image = this.image1;
        // Starts one image width left of the screen, fully hidden.
        this.posX = -this.image1.getWidth();

        // The start height is random with the whole image on screen. It also becomes maxY, the
        // lowest point the fish may reach later.
        this.posY = Pseudo.getRandom(0, this.screenHeight-this.image1.getHeight());
        this.maxY = this.posY;
        // Depth is fixed here from the starting bottom edge. With posY 40 and a 20-pixel image it
        // is -60, so fish that start lower get smaller values. It does not follow later vertical
        // drift.
        this.posZ = -(this.posY + this.image.getHeight());
    }

    /**
     * Возвращает идентификатор ресурса.
     * @return Идентификатор
     */
    public int getResourceId() {
        return this.resourceId;
    }

    /**
     * Старт анимации.
     */
    public void start() {
        // Every call starts a new thread; one started before it ends at its next loop check.
        this.stopped = false;
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * Конец анимации.
     */
    public void stop() {
        // The thread sees this at its next loop check, which can follow a pause of up to 11
        // seconds.
        this.stopped = true;
    }

    /**
     * Устанавливает направление движения.
     * @param direction Новое направление
     */
    public void setDirect(int direction) {
        this.direct = direction;
        // RIGHT starts just past the left edge and LEFT at the right edge; any other value keeps
        // posX. Height is re-rolled within 0..maxY on every turn.
        if( direction == RIGHT ) {
            this.posX = -this.image1.getWidth();
        }
        else if( direction == LEFT ) {
            this.posX = this.screenWidth;
        }
        this.posY = Pseudo.getRandom(0, maxY);
    }

    /**
     * Рисует себя.
     * @param g Объект, в который отрисовывать
     */
    public void draw(Graphics g) {
        // Nothing is drawn until start is called.
        if(this.stopped) return;
        g.drawImage(this.image, this.posX, this.posY, 0);
    }

    /**
     * Возвращает позицию в глубину.
     * @return Позиция в глубину
     */
    public int getPerspectiveOrder() {
        return this.posZ;
    }

    /**
     * Движение.
     */
    public void run() {
    while( this.stopped == false && this.thread == Thread.currentThread() ) {
        // direct is 0 only before the first pass. Pick a random side and wait up to 5 seconds
        // before appearing.
        if( this.direct == 0 ) {
            this.setDirect(Pseudo.getRandom(0,2)==0 ? LEFT : RIGHT);
            try {Thread.currentThread().sleep(Pseudo.getRandom(0,5000));}
            catch(Exception e) {}
        }

        // Frames c and d alternate when swimming left, a and b when swimming right. Each 100 ms
        // tick moves 1 pixel, about 10 pixels a second.
        if( this.direct == LEFT ) {
            this.posX--;
            this.image = (this.image==this.image3) ? this.image4 : this.image3;
        }
        else {
            this.posX++;
            this.image = (this.image==this.image1) ? this.image2 : this.image1;
        }
        this.posY = this.posY + Pseudo.getRandom(-1, 2);

        // Once fully off either edge, turn around and stay hidden for 1 to 11 seconds.
        if( this.posX < -1*this.image1.getWidth() ) {
            this.setDirect(RIGHT);
            try {Thread.currentThread().sleep(Pseudo.getRandom(0,10000)+1000);} // wait
            catch(Exception e) {}
        }
        else if( this.posX > this.screenWidth ) {
            this.setDirect(LEFT);
            try {Thread.currentThread().sleep(Pseudo.getRandom(0,10000)+1000);} // wait
            catch(Exception e) {}
        }
        // A one-pixel correction keeps posY within 0..maxY after each drift step.
        if( this.posY > this.maxY ) {
            this.posY--;
        }
        else if( this.posY < 0 ) {
            this.posY++;
        }
        try {Thread.currentThread().sleep(100);}
        catch(Exception e) {}
    }
    }
}
