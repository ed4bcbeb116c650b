package com.talmelin.pixelart.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.talmelin.htd.nbaliveprofessionaldrawing.MainActivity;
import com.talmelin.pixelart.lib.ux_category.CategoryActivity;

import org.robolectric.Robolectric;

/**
 * Walks the app as a user does, from the host's start of MainActivity.
 */
public final class Screens {
    private Screens() {
    }

    /** The category grid as the start opens it, with the first start's FAQ already taken. */
    public static CategoryActivity start() {
        CategoryActivity category = open(Robolectric.buildActivity(MainActivity.class).setup().get(),
                CategoryActivity.class);
        shadowOf(category).getNextStartedActivity();
        return category;
    }

    /** Creates the screen that the last one started, from the intent it started it with. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static View tile(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.category_recycler);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.getChildAt(position);
    }

    /** The colour of a cell of a picture that is shown scaled up by a whole number. */
    public static int cell(ImageView view, int cells, int x, int y) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int scale = bitmap.getWidth() / cells;
        return bitmap.getPixel(x * scale + scale / 2, y * scale + scale / 2);
    }
}
