/*
 * Shows the top-level grid of picture categories, merging categories parsed from the "data_json"
 * file with link tiles for other apps, whose descriptors come from a JSON list in shared
 * preferences. onCreate fills moreApps first because readJson consults it to decide which grid
 * slots become link tiles, and banner must be looked up before readJson because readJson may hide
 * it. Tapping a category tile starts ImageArrayActivity with that Item as an extra, while tapping
 * a link tile passes the tile's app URL to showLink. A banner ad loads only without a
 * subscription. The custom banner opens a rating dialog whose review callback stores the "is free
 * 4 day" flag, and that flag hides the banner the next time this screen is created.
 */
package com.talmelin.pixelart.lib.ux_category;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.ReviewListener;

import com.talmelin.pixelart.lib.R;
import com.talmelin.pixelart.lib.dto.Item;
import com.talmelin.pixelart.lib.dto.Modal;
import com.talmelin.pixelart.lib.dto.MoreApp;
import com.talmelin.pixelart.lib.fs.FcSingle;
import com.talmelin.pixelart.lib.llib.BarMenu;
import com.talmelin.pixelart.lib.ux.BaseActivity;
import com.talmelin.pixelart.lib.ux_faq.FaqActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance handles grid taps, clicks on the back button, menu button and custom banner, and
 * choices made in the bar menu.
 */
public class CategoryActivity extends BaseActivity implements
        RVAdapter.ItemClickListener,
        View.OnClickListener,
        BarMenu.OnItemClick {

    private RecyclerView rv;
    /**
     * Backing list of the grid, shared by reference with RVAdapter, so its order is the tile order
     * and onItemClick indexes it by adapter position.
     */
    private List<Item> items;
    private List<Modal> modals;
    private BarMenu barMenu;
    /**
     * Keyed by MoreApp position, a 1-based grid slot that readJson counts with appId; a duplicate
     * position in the JSON keeps only the last entry because put overwrites.
     */
    private HashMap<Integer, MoreApp> moreApps;
    private View banner;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // Choices from this menu come back to onItemClick(MenuItem, int) below.
        barMenu = new BarMenu(CategoryActivity.this, R.menu.top_bar_menu);
        barMenu.setOnItemClick(CategoryActivity.this);

        initAds();

        ((TextView) findViewById(R.id.top_bar_title))
                .setText(getSp().getInt("app name", 0));

        items = new ArrayList<>();
        moreApps = new HashMap<>();
        // Any parsing failure is printed and moreApps keeps whatever was added so far, so readJson
        // then places fewer or no link tiles.
        try {
            // An empty stored value means no link tiles, and Gson is not called.
            if (!getSpStringSt("sp more apps").equals("")) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass captures List<MoreApp>, so Gson builds MoreApp
                // objects instead of generic maps.
                final Type moreType = new TypeToken<List<MoreApp>>()
                {}.getType();
                for (MoreApp moreApp: gson.<List<MoreApp>>fromJson(
                        getSpStringSt("sp more apps"),
                        moreType)
                ) {
                    moreApps.put(moreApp.getPosition(), moreApp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        banner = findViewById(R.id.custom_banner);
        banner.setOnClickListener(CategoryActivity.this);
        // The flag is written by pPayDialog after a review and hides the rating banner from then
        // on.
        if (getSp().getBoolean("is free 4 day", false)) {
            banner.setVisibility(View.GONE);
        }
        // Runs before the adapter is created, so the adapter sees the full list without a notify
        // call.
        readJson();
        rv = findViewById(R.id.category_recycler);
        rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        rv.setHasFixedSize(true);

        // isColor true is passed on to PreviewImageView, and hideTitle false keeps the category
        // names visible.
        RVAdapter adapter = new RVAdapter(items, CategoryActivity.this, true, false);
        rv.setAdapter(adapter);
        adapter.setmClickListener(CategoryActivity.this);

        findViewById(R.id.top_bar_check)
                .setVisibility(View.GONE);
        findViewById(R.id.top_bar_menu)
                .setOnClickListener(CategoryActivity.this);
        findViewById(R.id.top_bar_back)
                .setOnClickListener(CategoryActivity.this);
    }

    /**
     * Ad SDK initialization errors are ignored so a missing app id does not stop the screen. The
     * container stays hidden until onAdLoaded, so a failed or slow load leaves no empty space.
     */
    private void initAds() {
        try {
            MobileAds.initialize(this, getSpString("ads app id"));
        }catch (Exception e){}
        findViewById(R.id.category_banner).setVisibility(View.GONE);
        if (!isSubscription()) {
            try {
                mAdView = new AdView(this);
                mAdView.setAdUnitId(getSpString("ads banner id"));
                mAdView.setAdSize(AdSize.BANNER);
                // Failures are only logged by name; only a successful load makes the container
                // visible.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errCode) {
                        if (errCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                            log("ERROR_CODE_INTERNAL_ERROR");
                        } else if (errCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                            log("ERROR_CODE_INVALID_REQUEST");
                        } else if (errCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                            log("ERROR_CODE_NETWORK_ERROR");
                        } else if (errCode == AdRequest.ERROR_CODE_NO_FILL) {
                            log("ERROR_CODE_NO_FILL");
                        } else {
                            log("XZ error");
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        findViewById(R.id.category_banner).setVisibility(View.VISIBLE);
                    }
                });

                ((FrameLayout) findViewById(R.id.category_banner))
                        .addView(mAdView);
                mAdView.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                // Any error while building the ad view keeps the container hidden.
                findViewById(R.id.category_banner).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Interleaves link tiles and categories. Each slot number appId from 1 up becomes a link tile
     * if moreApps has that key, otherwise the next category. Example: 4 categories and a link at
     * position 3 give c0, c1, link, c2, c3. The loop then stops at slot 6. A link whose position
     * lies past the first empty slot after the categories run out never appears: with 2
     * categories, a link at 5 is dropped, but one at 3 is kept.
     */
    private void readJson() {
        if (isSubscription()) {
            banner.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        try {
            Type listType = new TypeToken<List<Modal>>() {}.getType();
            // The file content is wrapped with new String and parsed as a list of Modal.
            modals = gson.fromJson(new String(
                    FcSingle.getInst().readFile("data_json")),
                    listType);
            int i = 0;
            int appId = 1;
            // More-app entries take their configured grid positions between the categories
            while (true) {
                Item item = new Item();
                // A slot with a MoreApp entry becomes a link tile and does not consume a category.
                if (moreApps.get(appId) == null) {
                    // This return is the only exit from the loop; it fires at the first slot
                    // without a link once all categories are placed.
                    if (i >= modals.size()) {
                        return;
                    }
                    item.imageId = modals.get(i).hash;
                    item.name = modals.get(i).name;
                    item.image = modals.get(i).images;
                    item.vip = false;
                    item.isUrl = false;
                    // The sticker value turns on at most one of the three badges; any other value
                    // leaves all three off.
                    item._upd = ("upd".equals(modals.get(i).sticker));
                    item._new = ("new".equals(modals.get(i).sticker));
                    item._ngm = ("ngm".equals(modals.get(i).sticker));

                    item.type = modals.get(i).type;
                    items.add(item);
                    i++;
                } else {
                    // Link tiles show the new-game badge. icoId makes the adapter draw a drawable
                    // resource, and urlId keeps the position used on click to find the MoreApp
                    // again.
                    item.isUrl = true;
                    item._ngm = true;
                    item.icoId = moreApps.get(appId).getrAppImage();
                    // getrAppName holds a string resource id, resolved to text here.
                    item.name = getString(moreApps.get(appId).getrAppName());
                    item.urlId = moreApps.get(appId).getPosition();
                    items.add(item);
                }
                // Advances for every slot, link or category, so it counts grid positions.
                appId++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Item item = items.get(position);
        if (item.isUrl) {
            // getrAppUrl is a string resource id and is resolved before being passed to showLink.
            showLink(getResources().getString(moreApps.get(item.urlId).getrAppUrl()));
        } else {
            Intent imageArrayActivity = new Intent(CategoryActivity.this, ImageArrayActivity.class);
            // ImageArrayActivity reads this extra back with getSerializable under the same key.
            imageArrayActivity.putExtra(ImageArrayActivity.EX_ITEM, item);
            startActivity(imageArrayActivity);
        }
    }

    @Override
    public boolean onLongClick(View view, int position) {
        // Long press is not handled here; returning false leaves it unconsumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_bar_back) {
            onBackPressed();
        } else if (id == R.id.top_bar_menu) {
            // The menu is anchored to the tapped menu button.
            barMenu.showMenu(v);
        } else if (id == R.id.custom_banner) {
            // Only the custom rating banner leads here.
            showDialog();
        }
    }

    @Override
    public boolean onItemClick(MenuItem item, int id) {
        if (id == R.id.menu_faq) {
            startActivity(new Intent(CategoryActivity.this, FaqActivity.class));
            return true;
        }
        if (id == R.id.menu_fb) {
            try {
                // If reading the preference or opening the link throws, a toast is shown instead.
                showLink(getSpString("sp fb url"));
            } catch (Exception e) {
                Toast.makeText(CategoryActivity.this, "Go to Facebook", Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default true shows the FAQ on the first resume; commit writes the false value
        // synchronously, so later resumes skip it.
        if (getSp().getBoolean("is faq", true)) {
            startActivity(new Intent(CategoryActivity.this, FaqActivity.class));
            getSp().edit().putBoolean("is faq", false).commit();
        }
        if (getSp().getBoolean("is free 4 day", false)) {
            ppShowDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // mAdView stays null under a subscription or when the AdView constructor threw.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CategoryActivity.this);
        builder.setMessage(getString(R.string.exit_msg));
        builder.setTitle(getString(R.string.exit_title));
        builder.setNegativeButton(getString(R.string.exit_ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {
                exitApp();
            }
        });
        builder.show();
    }

    private void exitApp() {
        finish();
    }

    private void showDialog() {
        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "feedback@mail.example");
        // The review callback ignores the rating value and only stores the flag through
        // pPayDialog.
        fiveStarsDialog.setRateText("Write a review of the app")
                .setTitle("Rate app")
                .setForceMode(false)
                .setUpperBound(4)
                .setNegativeReviewListener(null)
                .setReviewListener(new ReviewListener() {
                    @Override
                    public void onReview(int i) {
                        pPayDialog(i);
                    }
                })
                .showAfter(0);
    }

    private void pPayDialog(int i) {
        // commit writes synchronously, so onCreate and onResume read the new value right away.
        getSp().edit().putBoolean("is free 4 day", true).commit();
    }

    private void ppPayDialog() {
        startActivity(new Intent(CategoryActivity.this, CategoryActivity.class));
        finish();
    }

    private void ppShowDialog() {
    }
}
