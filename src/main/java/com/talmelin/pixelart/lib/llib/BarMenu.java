/*
 * Wraps a PopupMenu. showMenu inflates the menu resource anew on each call, anchors it to the
 * given view and passes each item tap to the listener.
 */
package com.talmelin.pixelart.lib.llib;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup of a menu resource, shown at the view that was tapped.
 */
public class BarMenu {
    private final Context context;
    private final int menuRes;
    private OnItemClick onItemClick;

    public BarMenu(Context context, int menuRes) {
        this.context = context;
        this.menuRes = menuRes;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void showMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.inflate(menuRes);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The listener is read when the tap happens, so one set after showMenu still
                // applies. With no listener the tap reports false, meaning not handled.
                return onItemClick != null && onItemClick.onItemClick(item, item.getItemId());
            }
        });
        popupMenu.show();
    }

    public interface OnItemClick {
        boolean onItemClick(MenuItem item, int id);
    }
}
