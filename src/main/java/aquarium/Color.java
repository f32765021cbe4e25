package aquarium;

// Преобразование цвета
abstract class Color
{
   // Получение красной составляющей
   public static int getRedComponent(int rgb)
   {
      return (rgb >> 16) & 255;
   }
   // Получение зеленой составляющей
   public static int getGreenComponent(int rgb)
   {
      return (rgb >> 8) & 255;
   }
   // Получение синей составляющей
   public static int getBlueComponent(int rgb)
   {
      return rgb & 255;
   }
   // Получение цвета из красной, зеленой и синей составляющих
   public static int getRGB(int r, int g, int b)
   {
      // Each component is clamped to 0..255, so getRGB(300, -5, 128) gives 0xFF0080.
      int result_r = (r < 0) ? 0 : ((r > 255) ? 255 : r);
      int result_g = (g < 0) ? 0 : ((g > 255) ? 255 : g);
      int result_b = (b < 0) ? 0 : ((b > 255) ? 255 : b);
      return (result_r << 16) | (result_g << 8) | result_b;
   }
}
