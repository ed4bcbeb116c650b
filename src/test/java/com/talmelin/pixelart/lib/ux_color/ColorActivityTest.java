/*
 * End-to-end Robolectric test of colouring a picture. It walks from the start screen to the first
 * category, then to the second picture, whose preview is cached under "pix_tree". It taps two
 * cells and checks that they take their true colours both on screen and in the saved preview. It
 * then checks that a new colouring screen starts from that progress, that the picture's tile shows
 * it, and that the tile's long-press clear brings back the grey picture.
 */
package com.talmelin.pixelart.lib.ux_color;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.talmelin.pixelart.lib.R;
import com.talmelin.pixelart.lib.Screens;
import com.talmelin.pixelart.lib.llib.FileCash;
import com.talmelin.pixelart.lib.ux_category.CategoryActivity;
import com.talmelin.pixelart.lib.ux_category.ImageArrayActivity;
import com.talmelin.pixelart.lib.ux_category.PreviewImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest {
    // The tree: sky (130, 200, 250) at (0, 0), green (30, 150, 50) at (3, 0).
    private static final int SKY = Color.rgb(130, 200, 250);
    private static final int GREEN = Color.rgb(30, 150, 50);
    private static final int GREY_GREEN = grey(30, 150, 50);

    /**
     * Weighted grey, as the uncoloured picture is expected to show it; the weights sum to 256, so
     * the shift divides by 256: (30, 150, 50) gives 26260 >>> 8 = 102.
     */
    private static int grey(int r, int g, int b) {
        int c = (r * 77 + g * 150 + b * 29) >>> 8;
        return Color.rgb(c, c, c);
    }

    /**
     * Finds the centre of cell (x, y) of an 8-cell-wide picture in the shown bitmap, then maps it
     * into view coordinates, the reverse of ColorActivity's inverse matrix. With 8 cells the shown
     * width is 296 and the scale 37, so cell 3 is at 129.5.
     */
    private static void tap(ImageView image, int x, int y) {
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        int scale = shown.getWidth() / 8;
        float[] point = {x * scale + scale / 2f, y * scale + scale / 2f};
        image.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, since ColorActivity ignores every other action.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
    }

    @Test
    public void tappedCellsTakeTheirColoursAndTheProgressIsKeptUntilCleared() throws Exception {
        CategoryActivity category = Screens.start();
        Screens.tile(category, 0).performClick();
        // The controller is kept so that the pictures screen can be paused and resumed later.
        ActivityController<ImageArrayActivity> controller = Robolectric.buildActivity(ImageArrayActivity.class,
                shadowOf(category).getNextStartedActivity()).setup();
        ImageArrayActivity pictures = controller.get();
        Screens.tile(pictures, 1).performClick();
        ColorActivity color = Screens.open(pictures, ColorActivity.class);
        ImageView image = color.findViewById(R.id.color_image);
        assertEquals(GREY_GREEN, Screens.cell(image, 8, 3, 0));

        tap(image, 0, 0);
        tap(image, 3, 0);
        assertEquals(SKY, Screens.cell(image, 8, 0, 0));
        assertEquals(GREEN, Screens.cell(image, 8, 3, 0));
        // An untapped cell keeps its grey.
        assertEquals(GREY_GREEN, Screens.cell(image, 8, 3, 1));
        Bitmap saved = new FileCash(color).readPreviewFromId("pix_tree", false);
        assertEquals(SKY, saved.getPixel(0, 0));
        assertEquals(GREEN, saved.getPixel(3, 0));
        assertEquals(GREY_GREEN, saved.getPixel(3, 1));

        // A new colouring screen on that picture starts from the kept progress.
        Screens.tile(pictures, 1).performClick();
        ImageView again = Screens.open(pictures, ColorActivity.class).findViewById(R.id.color_image);
        assertEquals(GREEN, Screens.cell(again, 8, 3, 0));

        // Back on the pictures, the tile shows it; the long-press "clear" takes it away.
        controller.pause().resume();
        View tree = Screens.tile(pictures, 1);
        assertEquals(GREEN, Screens.cell((PreviewImageView) tree.findViewById(R.id.item_image), 8, 3, 0));
        tree.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the clear item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.img_clear));
        tree = Screens.tile(pictures, 1);
        // After clearing, the tile is grey again, and so is a newly opened colouring screen.
        assertEquals(GREY_GREEN, Screens.cell((PreviewImageView) tree.findViewById(R.id.item_image), 8, 3, 0));
        tree.performClick();
        again = Screens.open(pictures, ColorActivity.class).findViewById(R.id.color_image);
        assertEquals(GREY_GREEN, Screens.cell(again, 8, 3, 0));
    }
}
