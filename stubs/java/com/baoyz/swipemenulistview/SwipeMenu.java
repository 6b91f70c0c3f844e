// Stand-in for the SwipeMenuListView library: the buttons of one row's menu.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;

public class SwipeMenu {
    final ArrayList<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
