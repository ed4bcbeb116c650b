/*
 * Walks the how-to-draw screen of the House picture. It checks the step list the intent carries,
 * the title, the step text at both ends of the range and the drawing of an SVG step.
 */
package com.talmelin.pixelart.lib.ux_htd;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.talmelin.pixelart.lib.R;
import com.talmelin.pixelart.lib.Screens;
import com.talmelin.pixelart.lib.ux_category.CategoryActivity;
import com.talmelin.pixelart.lib.ux_category.ImageArrayActivity;
import com.talmelin.pixelart.lib.ux_category.PreviewImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HtdActivityTest {

    /**
     * Reads the text of one of the screen's TextViews.
     */
    private static String text(HtdActivity htd, int id) {
        return ((TextView) htd.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsShowOneAtATimeInKeyOrder() {
        CategoryActivity category = Screens.start();
        Screens.tile(category, 1).performClick();
        ImageArrayActivity pictures = Screens.open(category, ImageArrayActivity.class);
        Screens.tile(pictures, 0).performClick();
        HtdActivity htd = Screens.open(pictures, HtdActivity.class);
        // The intent carries the three step ids, in the order of their trailing numbers.
        assertEquals(Arrays.asList("htd_house_1", "htd_house_2", "htd_house_3"),
                htd.getIntent().getStringArrayListExtra("color image ID"));
        assertEquals("House", text(htd, R.id.top_bar_title));
        assertEquals("Step 1 of 3", text(htd, R.id.htd_step));

        // Previous on the first step is dropped by showStep's range check, so the text stays at
        // step 1.
        htd.findViewById(R.id.htd_prev).performClick();
        assertEquals("Step 1 of 3", text(htd, R.id.htd_step));
        htd.findViewById(R.id.htd_next).performClick();
        assertEquals("Step 2 of 3", text(htd, R.id.htd_step));
        // Step 2 is an SVG: its door is a black square at the bottom middle.
        Bitmap svg = ((BitmapDrawable) ((PreviewImageView) htd.findViewById(R.id.htd_image)).getDrawable()).getBitmap();
        // The SVG step is drawn into a bitmap 300 pixels wide.
        assertEquals(300, svg.getWidth());
        // Point (150, 260) lies at the bottom middle, inside the door.
        assertEquals(Color.BLACK, svg.getPixel(150, 260));

        // Two taps on next from step 2 reach step 3, and the second is ignored at the end of the
        // list.
        htd.findViewById(R.id.htd_next).performClick();
        htd.findViewById(R.id.htd_next).performClick();
        assertEquals("Step 3 of 3", text(htd, R.id.htd_step));
        // Previous still works from the last step.
        htd.findViewById(R.id.htd_prev).performClick();
        assertEquals("Step 2 of 3", text(htd, R.id.htd_step));
    }
}
