/*
 * Bundles repeated sequences of Compose PathBuilder commands into single static calls, plus a
 * spacer helper and a string join. Methods that take no builder create a new one, move to the
 * given start point and return it. Methods that take a builder append segments to it in the order
 * written. Those ending in Nodes then close the current subpath and return builder.getNodes(). A
 * path can thus be built with a start method, some appenders and a Nodes method.
 */
package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

// Small helpers for building vector paths and simple layout pieces.
public abstract class PathShapes {
   /**
    * Passes i unchanged to Spacer with composer. The height is applied to the given modifier
    * companion through SpacerHeights.height.
    */
   public static void addSpacer(float height, Modifier.Companion companion, Composer composer, int i) {
      SpacerKt.Spacer(SpacerHeights.height(companion, height), composer, i);
   }

   /**
    * Returns the builder rather than a String so callers can keep appending. For example, ("a",
    * "b", "c") holds "abc".
    */
   public static StringBuilder concatStrings(String str, String receiver, String str3) {
      StringBuilder builder = new StringBuilder(str);
      builder.append(receiver);
      builder.append(str3);
      return builder;
   }

   /**
    * Uses a relative horizontal step, so (2, 3, 5) moves to (2, 3) and then draws to (7, 3).
    */
   public static PathBuilder horizontalStartPath(float x, float y, float horizontalRel) {
      PathBuilder pathBuilder = new PathBuilder();
      pathBuilder.moveTo(x, y);
      pathBuilder.horizontalLineToRelative(horizontalRel);
      return pathBuilder;
   }

   /**
    * The relative move starts a new subpath offset from the first point without drawing. For
    * example, (1, 1, 2, 3) leaves the current point at (3, 4).
    */
   public static PathBuilder moveRelativeStartPath(float x, float y, float dx, float dy) {
      PathBuilder pathBuilder = new PathBuilder();
      pathBuilder.moveTo(x, y);
      pathBuilder.moveToRelative(dx, dy);
      return pathBuilder;
   }

   /**
    * Mixes absolute and relative steps. For example, (0, 0, 10, 4, -10) visits (0, 0), (0, 10),
    * (4, 10) and then (4, 0).
    */
   public static PathBuilder verticalHorizontalStart(float x, float y, float vertical, float horizontal, float verticalRel) {
      PathBuilder pathBuilder = new PathBuilder();
      pathBuilder.moveTo(x, y);
      pathBuilder.verticalLineTo(vertical);
      pathBuilder.horizontalLineToRelative(horizontal);
      pathBuilder.verticalLineToRelative(verticalRel);
      return pathBuilder;
   }

   /**
    * Both the vertical line and the final line use absolute coordinates. For example, (0, 0, 5, 3,
    * 8) draws to (0, 5) and then to (3, 8).
    */
   public static PathBuilder verticalLineStartPath(float x, float y, float vertical, float lineX, float lineY) {
      PathBuilder pathBuilder = new PathBuilder();
      pathBuilder.moveTo(x, y);
      pathBuilder.verticalLineTo(vertical);
      pathBuilder.lineTo(lineX, lineY);
      return pathBuilder;
   }

   // Zero has no previous index; it throws.
   public static int previousIndex(int index) {
      // Throwing null raises a NullPointerException. Any other index, negatives included, is
      // simply decremented, so -1 gives -2.
      if (index == 0) {
         throw null;
      }
      return index - 1;
   }

   /**
    * Horizontal targets are absolute x values, while vertical steps are relative. From (0, 0), the
    * arguments (5, 2, 1, 3) reach (5, 0), (5, 2), (1, 2) and then (1, 5).
    */
   public static void horizontalVerticalPair(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.horizontalLineTo(f);
      builder.verticalLineToRelative(f2);
      builder.horizontalLineTo(f3);
      builder.verticalLineToRelative(f4);
   }

   /**
    * Here only the first horizontal segment is absolute and the last one is relative, the reverse
    * of horizontalVerticalPair.
    */
   public static void verticalRelativeHorizontal(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
      pathBuilder.verticalLineToRelative(f);
      pathBuilder.horizontalLineTo(f2);
      pathBuilder.verticalLineToRelative(f3);
      pathBuilder.horizontalLineToRelative(f4);
   }

   /**
    * Passing (h, w, -h, -w) traces a rectangle that already ends at its start, so close adds no
    * visible edge.
    */
   public static void verticalHorizontalRelativeClose(PathBuilder builder, float x, float y, float z, float w) {
      builder.verticalLineToRelative(x);
      builder.horizontalLineToRelative(y);
      builder.verticalLineToRelative(z);
      builder.horizontalLineToRelative(w);
      builder.close();
   }

   /**
    * getNodes returns every node added to this builder since it was created, not only the segments
    * appended here.
    */
   public static List lineLineCloseNodes(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.lineTo(f, f2);
      builder.lineTo(f3, f4);
      builder.close();
      return builder.getNodes();
   }

   /**
    * close ends the current subpath before moveTo starts the next, so the two shapes are not
    * joined by a line.
    */
   public static void closeMoveVerticalHorizontal(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.close();
      builder.moveTo(f, f2);
      builder.verticalLineToRelative(f3);
      builder.horizontalLineTo(f4);
   }

   /**
    * Only the last vertical step is absolute, so the end height is fixed at f4 whatever came
    * before.
    */
   public static void horizontalRelativeVerticalHorizontal(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.horizontalLineTo(f);
      builder.verticalLineToRelative(f2);
      builder.horizontalLineToRelative(f3);
      builder.verticalLineTo(f4);
   }

   /**
    * Relative vertical step: (1, 2, -3) draws from (1, 2) to (1, -1).
    */
   public static PathBuilder verticalStartPath(float startX, float startY, float verticalRel) {
      PathBuilder builder = new PathBuilder();
      builder.moveTo(startX, startY);
      builder.verticalLineToRelative(verticalRel);
      return builder;
   }

   /**
    * The final lineTo uses absolute coordinates, after which close joins back to the subpath
    * start.
    */
   public static List verticalHorizontalLineCloseNodes(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.verticalLineToRelative(f);
      builder.horizontalLineToRelative(f2);
      builder.lineTo(f3, f4);
      builder.close();
      return builder.getNodes();
   }

   /**
    * Same pattern as closeMoveVerticalHorizontal, but draws only one relative horizontal segment
    * after the move.
    */
   public static void closeMoveHorizontal(PathBuilder builder, float f, float f2, float f3) {
      builder.close();
      builder.moveTo(f, f2);
      builder.horizontalLineToRelative(f3);
   }

   public static void horizontalVerticalHorizontal(PathBuilder builder, float f, float f2, float f3) {
      builder.horizontalLineToRelative(f);
      builder.verticalLineTo(f2);
      builder.horizontalLineToRelative(f3);
   }

   public static void horizontalRelativeVertical(PathBuilder builder, float f, float f2, float f3) {
      builder.horizontalLineTo(f);
      builder.verticalLineToRelative(f2);
      builder.horizontalLineToRelative(f3);
   }

   /**
    * Every step is relative, so the same arguments draw the same outline wherever the current
    * point is.
    */
   public static void relativeAll(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.horizontalLineToRelative(f);
      builder.verticalLineToRelative(f2);
      builder.horizontalLineToRelative(f3);
      builder.verticalLineToRelative(f4);
   }

   public static void relativeVerticalRelativeAbs(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
      pathBuilder.horizontalLineToRelative(f);
      pathBuilder.verticalLineToRelative(f2);
      pathBuilder.horizontalLineToRelative(f3);
      pathBuilder.verticalLineTo(f4);
   }

   public static PathBuilder lineStartPath(float startX, float startY, float x, float y) {
      PathBuilder builder = new PathBuilder();
      builder.moveTo(startX, startY);
      builder.lineTo(x, y);
      return builder;
   }

   public static void relativeHorizontalAbsVertical(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.horizontalLineToRelative(f);
      builder.verticalLineToRelative(f2);
      builder.horizontalLineTo(f3);
      builder.verticalLineToRelative(f4);
   }

   /**
    * The horizontal line ends the old subpath before it is closed. The vertical line to f4 then
    * begins the new subpath at (f2, f3).
    */
   public static void horizontalCloseMoveVertical(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.horizontalLineTo(f);
      builder.close();
      builder.moveTo(f2, f3);
      builder.verticalLineTo(f4);
   }

   /**
    * lineTo is absolute, and the two following steps are relative to its end point (f, f2).
    */
   public static void lineVerticalHorizontal(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.lineTo(f, f2);
      builder.verticalLineToRelative(f3);
      builder.horizontalLineToRelative(f4);
   }

   public static void relativeVerticalHorizontalRelative(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
      pathBuilder.horizontalLineToRelative(f);
      pathBuilder.verticalLineTo(f2);
      pathBuilder.horizontalLineToRelative(f3);
      pathBuilder.verticalLineToRelative(f4);
   }

   public static void relativeVerticalHorizontal(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.horizontalLineToRelative(f);
      builder.verticalLineTo(f2);
      builder.horizontalLineTo(f3);
      builder.verticalLineToRelative(f4);
   }

   /**
    * Every target is absolute, so only the start of the first segment depends on the current
    * point.
    */
   public static void horizontalVerticalAll(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.horizontalLineTo(f);
      builder.verticalLineTo(f2);
      builder.horizontalLineTo(f3);
      builder.verticalLineTo(f4);
   }

   /**
    * Draws one relative horizontal segment, closes and returns all nodes built so far.
    */
   public static List horizontalCloseNodes(PathBuilder builder, float f) {
      builder.horizontalLineToRelative(f);
      builder.close();
      return builder.getNodes();
   }

   public static void horizontalVerticalHorizontalVertical(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.horizontalLineToRelative(f);
      builder.verticalLineTo(f2);
      builder.horizontalLineToRelative(f3);
      builder.verticalLineTo(f4);
   }

   /**
    * The same four relative sides as relativeAll, followed by close and the finished node list.
    */
   public static List horizontalVerticalCloseNodes(PathBuilder builder, float f, float f2, float f3, float f4) {
      builder.horizontalLineToRelative(f);
      builder.verticalLineToRelative(f2);
      builder.horizontalLineToRelative(f3);
      builder.verticalLineToRelative(f4);
      builder.close();
      return builder.getNodes();
   }
}
