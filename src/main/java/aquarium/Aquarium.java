/*
 * A MIDlet that opens on a three-item main menu: creating a tank opens an Editor on a new
 * FishTank, while editing or viewing first lists the tank names read from the record store.
 * Choosing a list entry opens an Editor or a started Viewer for that record. The screens share
 * static state: the display, the menus and the current editor and viewer. showMainMenu and the
 * back commands return to the main menu and drop those references.
 */
package aquarium;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Aquarium extends MIDlet implements CommandListener
{
   // Контейнер для дисплеев
   private static Display  display    = null;
   // Основная картинка для выборов
   private static Image    aquarium   = null;
   // Главное меню
   private static List     mainMenu   = null;
   // Загрузка аквариума
   private static List     load       = null;
   // Список аквариумов для просмотра
   private static List     view       = null;
   // Удаление аквариума
   private static List     delete     = null;
   // Список пунктов главного меню
   private        String[] mainMenuItems = new String[] { "Создать", "Изменить", "Посмотреть" };
   // Команда выхода
   private        Command  exit       = new Command("Выход", Command.EXIT, 1);
   // Команда назад
   private        Command  back       = new Command("Назад", Command.BACK, 1);
   /**
    * startApp can be called again after a pause, so this flag keeps the display and menu from
    * being rebuilt.
    */
   private        boolean  firstTime  = true;
   /**
    * The editor and viewer hold the screen opened from the menus; they are reset to null when
    * returning to the main menu.
    */
   private static Editor   editor     = null;
   private static Viewer   viewer     = null;
   public         void     pauseApp()
   {
   }
   // Отображение главного меню
   public static void showMainMenu()
   {
      display.setCurrent(mainMenu);
      editor = null;
      viewer = null;
   }
   // Создание загрузчика
   public void loadInit()
   {
      // The store is reread each time the list is opened, so newly saved tanks appear; on null no
      // list is built and the menu stays shown.
      String[] load_strings = getAquariums();
      if (load_strings != null)
      {
         load = new List("Изменить", List.IMPLICIT, load_strings, getAquariumImages(load_strings.length));
         load.addCommand(back);
         load.setCommandListener(this);
      }
   }
   // Создание просмотрщика
   public void viewInit()
   {
      String[] view_strings = getAquariums();
      if (view_strings != null)
      {
         view = new List("Просмотр", List.IMPLICIT, view_strings, getAquariumImages(view_strings.length));
         view.addCommand(back);
         view.setCommandListener(this);
      }
   }
   // Получение списка аквариумов
   public String[] getAquariums()
   {
      String[] result   = null;
      RecordStore store = null;
      try
      {
         // With create set to false, opening fails when no tank has been saved yet, and the method
         // then returns null.
         store  = RecordStore.openRecordStore("AquamarineStoreTank", false);
         result = new String[store.getNumRecords()];
         if (store != null)
         {
            // Record i fills slot i - 1, so list index k belongs to record k + 1, the id later
            // passed to Editor and Viewer.
            for (int i = store.getNumRecords(); i > 0; --i)
            {
               // The name bytes are decoded with the platform default encoding, and trim removes
               // the padding.
               byte[] store_record = store.getRecord(i);
               // Имя аквариума хранится в первых 128 байтах записи
               result[i - 1]       = new String(store_record, 0, 128).trim();
            }
         }
         store.closeRecordStore();
      }
      catch (Exception e)
      {
         // A failed read also returns null, so no list is built from a half-filled array, and the
         // store is closed if it was opened.
         result = null;
         FishTank.close(store);
      }
      return result;
   }
   // Получение картинок для загрузчиков, по необходимости загружает картинку
   public static Image[] getAquariumImages(int length)
   {
      try
      {
         // The icon is loaded once and shared, so every returned slot refers to the same Image.
         if (aquarium == null)
            aquarium = Image.createImage("/icons/aquarium.png");
         Image[] result = new Image[length];
         for (int i = 0; i < length; ++i)
            result[i] = aquarium;
         return result;
      }
      catch (IOException e)
      {
         // A List accepts a null image array, so a missing icon gives lists without pictures
         // instead of an error.
         return null;
      }
   }
   // Запуск приложения
   public void startApp()
   {
      if (firstTime == true)
      {
         display        = Display.getDisplay(this);
         mainMenu       = new List("Аквамарин", List.IMPLICIT, mainMenuItems, getAquariumImages(mainMenuItems.length));
         mainMenu.addCommand(exit);
         mainMenu.setCommandListener(this);
         display.setCurrent(mainMenu);
         firstTime = false;
      } 
   }
   public void destroyApp(boolean unconditional) {}
   // Обработчик событий форм
   public void commandAction(Command c, Displayable s)
   {
      if (s == mainMenu)
      {
         if (c == List.SELECT_COMMAND)
         {
            // The indices match the order of mainMenuItems: 0 create, 1 edit, 2 view.
            switch (mainMenu.getSelectedIndex())
            {
               // Кнопка нового аквариума
               case 0:
               {
                  editor = new Editor(display, new FishTank());
                  display.setCurrent(editor);
                  break;
               }
               // Кнопка редактирования аквариума
               case 1:
               {
                  loadInit();
                  if (load != null)
                     display.setCurrent(load);
                  break;
               }
               // Кнопка просмотра аквариума
               case 2:
               {
                  viewInit();
                  if (view != null)
                     display.setCurrent(view);
                  break;
               }
            }
         }
         else if (c == exit)
         {
            // notifyDestroyed does not call destroyApp, so it is called here first.
            destroyApp(false);
            notifyDestroyed();
         }
         
      }
      else if (s == load)
      {
         if (c == List.SELECT_COMMAND)
         {
            // The +1 turns the zero-based selection into the record id, matching getAquariums.
            editor = new Editor(display, load.getSelectedIndex() + 1);
            display.setCurrent(editor);
         }
         else if (c == back)
         {
            display.setCurrent(mainMenu);
            load   = null;
            editor = null;
         }
      }
      else if (s == view)
      {
         if (c == List.SELECT_COMMAND)
         {
            viewer = new Viewer(display, view.getSelectedIndex() + 1);
            // The viewer is started before it is shown; the back command stops it before the
            // reference is dropped.
            viewer.start();
            display.setCurrent(viewer);
         }
         else if (c == back)
         {
            if (viewer != null)
               viewer.stop();
            display.setCurrent(mainMenu);
            view   = null;
            viewer = null;
         }
      }
   }
}
