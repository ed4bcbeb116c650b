/*
 * Checks a category's picture list, PreviewImageView's behaviour when a picture can't be read, and
 * that the VIP screen opens.
 */
package com.talmelin.pixelart.lib.ux_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talmelin.pixelart.lib.R;
import com.talmelin.pixelart.lib.Screens;
import com.talmelin.pixelart.lib.ux_pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageArrayActivityTest {

    @Test
    public void categoryShowsItsPicturesAsGreyPreviewsWithoutTitles() {
        CategoryActivity category = Screens.start();
        Screens.tile(category, 0).performClick();
        ImageArrayActivity pictures = Screens.open(category, ImageArrayActivity.class);
        assertEquals("Pixel Art", ((TextView) pictures.findViewById(R.id.top_bar_title)).getText().toString());
        // Heart, Tree, Smile: the tree's sky cell, grey by luminance.
        View tree = Screens.tile(pictures, 1);
        assertEquals(View.GONE, tree.findViewById(R.id.item_title).getVisibility());
        // The expected grey weights red, green and blue by 77, 150 and 29. These add to 256, so
        // the shift divides by 256. For sky (130, 200, 250): (10010 + 30000 + 7250) >> 8 = 47260
        // >> 8 = 184.
        int sky = (130 * 77 + 200 * 150 + 250 * 29) >>> 8;
        assertEquals(Color.rgb(sky, sky, sky), Screens.cell((PreviewImageView) tree.findViewById(R.id.item_image), 8, 0, 0));
        // The Pixel Art category holds three pictures.
        assertEquals(3, ((RecyclerView) pictures.findViewById(R.id.category_recycler)).getAdapter().getItemCount());

        pictures.findViewById(R.id.top_bar_back).performClick();
        assertTrue(pictures.isFinishing());
    }

    @Test
    public void pictureThatCannotBeReadLeavesTheTileEmpty() {
        PreviewImageView image = new PreviewImageView(Screens.start());
        // Loading a readable picture first shows that a failed load clears the earlier image
        // instead of keeping it.
        image.setImageId("pix_heart", false, "pix");
        image.setImageId("pix_missing", false, "pix");
        assertNull(image.getDrawable());
    }

    @Test
    public void vipScreenOpens() {
        // Built with no intent, since PayActivity reads none.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals(pay.getString(R.string.pay_title),
                ((TextView) pay.findViewById(R.id.top_bar_title)).getText().toString());
    }
}
