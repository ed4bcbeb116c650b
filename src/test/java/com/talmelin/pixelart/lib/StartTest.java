/*
 * Checks the start under Robolectric. The host's MainActivity stores its resource ids in the
 * preferences, finishes and opens the category grid. The data archive throws for an unknown entry,
 * and the FAQ opens by itself only on the first start.
 */
package com.talmelin.pixelart.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talmelin.htd.nbaliveprofessionaldrawing.MainActivity;
import com.talmelin.pixelart.lib.fs.FcSingle;
import com.talmelin.pixelart.lib.ux_category.CategoryActivity;
import com.talmelin.pixelart.lib.ux_faq.FaqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainKeepsTheResourceIdsAndOpensTheCategories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(com.talmelin.htd.nbaliveprofessionaldrawing.R.string.app_name,
                main.getSp().getInt("app name", 0));
        // getSpString resolves the stored id to its string, so this checks both the key and the
        // resource behind it.
        assertEquals("ca-app-pub-3940256099942544/6300978111", main.getSpString("ads banner id"));
        assertTrue(main.isFinishing());
        Screens.open(main, CategoryActivity.class);
    }

    @Test(expected = FileNotFoundException.class)
    public void dataArchiveThrowsForAnEntryItLacks() throws Exception {
        // getInst returns whatever init last set. The expected exception comes from readFile after
        // it has passed every entry.
        FcSingle.getInst().readFile("no such entry");
    }

    @Test
    public void faqOpensByItselfOnTheFirstStartOnlyAndBackReturns() {
        CategoryActivity category = Screens.open(Robolectric.buildActivity(MainActivity.class).setup().get(),
                CategoryActivity.class);
        // The fresh grid has started the FAQ on its own.
        FaqActivity faq = Screens.open(category, FaqActivity.class);
        faq.findViewById(R.id.top_bar_back).performClick();
        assertTrue(faq.isFinishing());

        // A second grid on the same preferences starts nothing, so the first-start FAQ does not
        // come back.
        CategoryActivity again = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
