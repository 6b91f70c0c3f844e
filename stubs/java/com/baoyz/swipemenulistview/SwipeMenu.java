package com.baoyz.swipemenulistview;

import java.util.ArrayList;

// Stand-in for the SwipeMenuListView library: the buttons of one row's menu.
public class SwipeMenu {
    final ArrayList<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
