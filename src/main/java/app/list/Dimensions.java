/*
 * A mutable holder for an integer width and height, both 0 until set, with no checks on either
 * value.
 */
package app.list;

public final class Dimensions {
   private int width;
   private int height;

   public final int getHeight() {
      return this.height;
   }

   public final int getWidth() {
      return this.width;
   }

   public final void setHeight(int height) {
      this.height = height;
   }

   public final void setWidth(int width) {
      this.width = width;
   }
}
