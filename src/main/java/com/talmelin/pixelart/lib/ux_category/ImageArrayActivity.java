/*
 * Shows the pictures of one category, received from CategoryActivity as a Serializable Item extra,
 * in a two-column grid without titles. readJson turns each ImageHash of that category into a grid
 * Item, ordering its hash list by integer key. onItemClick then starts ColorActivity for "pix"
 * pictures or HtdActivity for "htd" ones, passing the hash data and the name as extras. A long
 * press stores the position in clearPosition and opens a second menu; its clear entry removes that
 * picture's cached preview through FileCash and redraws the grid. The grid is also refreshed on
 * each resume, so previews changed in the colouring screens appear when the user returns.
 */
package com.talmelin.pixelart.lib.ux_category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talmelin.pixelart.lib.R;
import com.talmelin.pixelart.lib.dto.ImageHash;
import com.talmelin.pixelart.lib.dto.Item;
import com.talmelin.pixelart.lib.llib.BarMenu;
import com.talmelin.pixelart.lib.llib.FileCash;
import com.talmelin.pixelart.lib.ux.BaseActivity;
import com.talmelin.pixelart.lib.ux_color.ColorActivity;
import com.talmelin.pixelart.lib.ux_faq.FaqActivity;
import com.talmelin.pixelart.lib.ux_htd.HtdActivity;
import com.talmelin.pixelart.lib.ux_pay.PayActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ImageArrayActivity extends BaseActivity implements
        RVAdapter.ItemClickListener,
        View.OnClickListener,
        BarMenu.OnItemClick
{
    /**
     * Key under which CategoryActivity puts the chosen category Item.
     */
    public static final String EX_ITEM = "extra item";
    private RecyclerView rv;
    private List<Item> items;
    private BarMenu barMenu;
    private BarMenu clearMenu;
    private RVAdapter adapter;
    private Item item;
    private AdView mAdView;
    /**
     * Set by onLongClick and read later by clearItemImage, which the clear menu calls.
     */
    private int clearPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // The layout is shared with the category screen, so its rating banner is hidden here.
        findViewById(R.id.custom_banner).setVisibility(View.GONE);
        barMenu = new BarMenu(ImageArrayActivity.this, R.menu.top_bar_menu);
        barMenu.setOnItemClick(ImageArrayActivity.this);

        clearPosition = 0;
        // Must be read before readJson, which iterates item.image.
        item = (Item) getIntent().getExtras().getSerializable(EX_ITEM);

        items = new ArrayList<>();
        readJson();

        rv = findViewById(R.id.category_recycler);
        rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        rv.setHasFixedSize(true);

        // isColor false is passed on to PreviewImageView, and hideTitle true hides every tile
        // name.
        adapter = new RVAdapter(items, ImageArrayActivity.this, false, true);
        rv.setAdapter(adapter);

        adapter.setmClickListener(ImageArrayActivity.this);

        ((TextView) findViewById(R.id.top_bar_title))
                .setText(item.name);
        findViewById(R.id.top_bar_check)
                .setVisibility(View.GONE);
        findViewById(R.id.top_bar_menu)
                .setOnClickListener(ImageArrayActivity.this);
        findViewById(R.id.top_bar_back)
                .setOnClickListener(ImageArrayActivity.this);

        clearMenu = new BarMenu(ImageArrayActivity.this, R.menu.image_clean_menu);
        // Returns false in every case, including after clearing.
        clearMenu.setOnItemClick(new BarMenu.OnItemClick()
        {
            @Override
            public boolean onItemClick(MenuItem item, int id) {
                if (id == R.id.img_clear) {
                    clearItemImage();
                }
                return false;
            }
        });

        initAds();
    }

    /**
     * The unit id is stored in preferences as a string resource id; the default 0 is not a valid
     * resource, so getString throws and the catch keeps the container hidden.
     */
    private void initAds() {
        findViewById(R.id.category_banner).setVisibility(View.GONE);
        if (!isSubscription()) {
            try{
                mAdView = new AdView(this);
                String unitId = getResources().getString(getSp().getInt("ads banner id", 0));
                mAdView.setAdUnitId(unitId);
                mAdView.setAdSize(AdSize.BANNER);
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
                // The request registers one device as an ad test device.
                mAdView.loadAd(new AdRequest.Builder()
                        .addTestDevice("21CAE46E5731F0E66C96144E7950EEF3")
                        .build());
            }catch (Exception e){
                findViewById(R.id.category_banner).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_bar_back) {
            onBackPressed();
        } else if (id == R.id.top_bar_menu) {
            barMenu.showMenu(v);
        }
    }

    @Override
    public boolean onItemClick(MenuItem item, int id) {
        if (id == R.id.menu_faq) {
            startActivity(new Intent(ImageArrayActivity.this, FaqActivity.class));
            return true;
        }
        if (id == R.id.menu_fb) {
            // This screen shows only a toast for the Facebook entry.
            Toast.makeText(ImageArrayActivity.this, "Go to Facebook", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Worked example of the ordering: hashs {2:"b", 0:"a", 1:"c"} iterates keys 0, 1, 2 and gives
     * images ["a", "c", "b"]; a non-pix picture then takes imageId "b", the last entry.
     */
    private void readJson() {
        isSubscription();
        for (ImageHash imageHash: item.image) {
            Item readItem = new Item();
            readItem.name = imageHash.name;
            readItem.vip = false;
            readItem.type = imageHash.type;

            if (imageHash.hashs != null && imageHash.hashs.size() != 0) {
                // TreeMap sorts the integer keys in ascending order, so images follow key order
                // whatever order the source map keeps.
                Map<Integer, String> sortedMap = new TreeMap<>(imageHash.hashs);
                for (Integer key : sortedMap.keySet()) {
                    readItem.images.add(imageHash.hashs.get(key));
                }
            }

            // Non-pix pictures use the last sorted hash as their preview id, which needs a
            // non-empty hashs map; "pix" pictures use their own hash.
            if (imageHash.type.equals("pix")){
                readItem.imageId = imageHash.hash;
            } else {
                readItem.imageId = readItem.images.get(readItem.images.size() - 1);
            }

            items.add(readItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebinds every tile so previews saved by the colouring screens are drawn again.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        Item item = items.get(position);
        // readJson builds every item with vip false, so this branch opens PayActivity only for
        // items marked vip elsewhere.
        if (item.vip) {
            startActivity(new Intent(ImageArrayActivity.this, PayActivity.class));
        } else {
            if (item.type.equals("pix")) {
                Intent intent = new Intent(ImageArrayActivity.this, ColorActivity.class);
                intent.putExtra("color image ID", item.imageId);
                intent.putExtra("color image NAME", item.name);
                startActivity(intent);
            } else if (item.type.equals("htd")) {
                Intent intent = new Intent(ImageArrayActivity.this, HtdActivity.class);
                // The cast requires images to be an ArrayList instance; types other than "pix" and
                // "htd" start nothing.
                intent.putStringArrayListExtra("color image ID", (ArrayList<String>) item.images);
                intent.putExtra("color image NAME", item.name);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onLongClick(View view, int position) {
        // Returning true consumes the long press, so no click follows it.
        clearPosition = position;
        clearMenu.showMenu(view);
        return true;
    }

    private void clearItemImage() {
        // An index outside the list throws; the null check only covers a null element.
        Item clearItem =  items.get(clearPosition);
        if (clearItem == null) {
            return;
        }
        // The preview is removed by imageId, then the grid is rebound so the tile redraws without
        // the cached preview.
        new FileCash(ImageArrayActivity.this)
                .removePreview(clearItem.imageId);
        adapter.notifyDataSetChanged();
    }
}
