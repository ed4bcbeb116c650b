/*
 * Robolectric checks of the category grid: its tiles and previews, more-app tiles read from the
 * preferences, the top-bar menu, the review banner, the exit dialog and the ad banner. Each test
 * starts through Screens.start. After changing a preference, a test builds a new CategoryActivity
 * to see the effect. The @After hook resets the subscription flag.
 */
package com.talmelin.pixelart.lib.ux_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.talmelin.pixelart.lib.R;
import com.talmelin.pixelart.lib.Screens;
import com.talmelin.pixelart.lib.ux.BaseActivity;
import com.talmelin.pixelart.lib.ux_faq.FaqActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @After
    public void unsubscribe() {
        // subscription is static, so a value set by one test would stay in place for the next test
        // in the same process.
        BaseActivity.subscription = false;
    }

    @Test
    public void gridShowsTheSampleCategoriesUnderTheAppName() {
        CategoryActivity category = Screens.start();
        assertEquals("Pixel Art Drawing", ((TextView) category.findViewById(R.id.top_bar_title)).getText().toString());
        // Tile 0 is the pixel category. It is marked new and pix, without the how-to-draw badge.
        View pix = Screens.tile(category, 0);
        assertEquals("Pixel Art", ((TextView) pix.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.VISIBLE, pix.findViewById(R.id.item_new).getVisibility());
        assertEquals(View.VISIBLE, pix.findViewById(R.id.item_pixel).getVisibility());
        assertEquals(View.GONE, pix.findViewById(R.id.item_htd).getVisibility());
        // The category preview is in full colour: the heart's red cell.
        assertEquals(0xFFDC1E28, Screens.cell((PreviewImageView) pix.findViewById(R.id.item_image), 8, 1, 1));
        // Tile 1, the how-to-draw category, carries the update and how-to-draw badges.
        View htd = Screens.tile(category, 1);
        assertEquals(View.VISIBLE, htd.findViewById(R.id.item_update).getVisibility());
        assertEquals(View.VISIBLE, htd.findViewById(R.id.item_htd).getVisibility());
    }

    @Test
    public void moreAppTakesItsGridPositionAndOpensItsLink() {
        // The more-apps preference is a JSON array of MoreApp fields. Position 2 counts from 1, so
        // the app lands at index 1. The image, name and link are resource ids: the name resolves
        // to "Facebook" and the link to the ad_key string.
        Screens.start().getSp().edit().putString("sp more apps", "[{\"position\": 2, \"rAppImage\": "
                + android.R.drawable.star_on + ", \"rAppName\": " + R.string.menu_fb
                + ", \"rAppUrl\": " + R.string.ad_key + "}]").commit();
        // A grid created after the commit reads the new list.
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        View app = Screens.tile(category, 1);
        assertEquals("Facebook", ((TextView) app.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.VISIBLE, app.findViewById(R.id.item_new_game).getVisibility());
        // The how-to-draw category moves from index 1 to index 2, behind the inserted app.
        assertEquals("How to Draw", ((TextView) Screens.tile(category, 2).findViewById(R.id.item_title)).getText().toString());
        // The tap opens the link string as an ACTION_VIEW intent on its parsed Uri, the same
        // intent BaseActivity.showLink builds.
        app.performClick();
        Intent link = shadowOf(category).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(category.getString(R.string.ad_key)), link.getData());
    }

    @Test
    public void menuOpensTheFaqAndFacebookWithoutItsLinkToasts() {
        CategoryActivity category = Screens.start();
        // The menu button shows a PopupMenu. The test takes its listener from the shadow and calls
        // it with each item directly.
        category.findViewById(R.id.top_bar_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_faq));
        assertEquals(FaqActivity.class.getName(),
                shadowOf(category).getNextStartedActivity().getComponent().getClassName());

        // With no "sp fb url" preference, the Facebook item only shows a toast.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_fb));
        assertEquals("Go to Facebook", ShadowToast.getTextOfLatestToast());

        // Once the key holds a string resource id, the same item opens that string as a link.
        category.getSp().edit().putInt("sp fb url", R.string.ad_key).commit();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_fb));
        assertEquals(Uri.parse(category.getString(R.string.ad_key)), shadowOf(category).getNextStartedActivity().getData());
    }

    @Test
    public void aReviewHidesTheBannerFromThenOn() {
        // The custom banner asks for a review. Its positive button sets "is free 4 day", and a
        // grid created afterwards hides the banner.
        CategoryActivity category = Screens.start();
        assertEquals(View.VISIBLE, category.findViewById(R.id.custom_banner).getVisibility());
        category.findViewById(R.id.custom_banner).performClick();
        AlertDialog rating = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click run before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(category.getSp().getBoolean("is free 4 day", false));

        CategoryActivity next = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.custom_banner).getVisibility());
    }

    @Test
    public void backAsksToExitAndItsButtonCloses() {
        CategoryActivity category = Screens.start();
        // Back in the grid's top bar shows an exit dialog instead of finishing at once.
        category.findViewById(R.id.top_bar_back).performClick();
        assertFalse(category.isFinishing());
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the one that closes the grid.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(category.isFinishing());
    }

    @Test
    public void adBannerShowsOnceLoadedAndStaysHiddenWithASubscription() {
        // Without a subscription, the banner frame is shown and holds an AdView that already has a
        // child.
        CategoryActivity category = Screens.start();
        FrameLayout banner = (FrameLayout) category.findViewById(R.id.category_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(((AdView) banner.getChildAt(0)).getChildAt(0));

        // With the flag set before creation, the frame stays hidden and no AdView is added to it.
        BaseActivity.subscription = true;
        CategoryActivity paid = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.category_banner).getVisibility());
        assertEquals(0, ((FrameLayout) paid.findViewById(R.id.category_banner)).getChildCount());
    }

    @Test
    public void adBannerStaysHiddenWhenItsIdCanNotBeRead() {
        CategoryActivity category = Screens.start();
        // With the banner id removed, getSpString would resolve id 0, which getString rejects. The
        // grid keeps the banner hidden rather than failing.
        category.getSp().edit().remove("ads banner id").commit();
        CategoryActivity next = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.category_banner).getVisibility());
    }
}
