/*
 * Generic holder for three lists: a category tree, a class tree and prices.
 */
package com.nordezo.jadeurban.bean;

import java.util.ArrayList;

public class CatsClassPrice<T> {
    public ArrayList<T> catTree;
    public ArrayList<T> classTree;
    public ArrayList<T> price;
}
