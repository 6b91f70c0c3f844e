/*
 * Counts for a statistics screen: shop order tallies, user order tallies, a new-friends count, a
 * system-message count and a cart count. The outer class is not Parcelable, but its two nested
 * order-sum classes are. Each nested class holds the same four int counters and uses the same
 * parcel layout. Either nested object stays null in the outer class until it is assigned.
 */
package com.nordezo.jadeurban.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticsNumBean {

    /**
     * newsMsgSum : 0
     * newsMsgData : []
     * recentContacts : []
     * userOrderSum : {"nopay":1,"noshipping":0,"server":0,"nosign":0}
     * shopOrderSum : {"nopay":0,"noshipping":1,"server":0,"nosign":0}
     * newFriendsSum : 0
     * sysMsgListSum : 0
     * cartCount : 2
     */

    public ShopOrderSumEntity shopOrderSum;
    public UserOrderSumEntity userOrderSum;
    public int newFriendsSum;
    public int sysMsgListSum;
    public int cartCount;

    /**
     * Parcelable shop-side order tallies: unpaid, unshipped, service and unsigned counts.
     */
    public static class ShopOrderSumEntity implements Parcelable {

        public int nopay;
        public int noshipping;
        public int server;
        public int nosign;

        public ShopOrderSumEntity() {
            // The explicit zeros match Java's defaults, so a new instance reports 0 for every
            // counter.
            nopay = 0;
            noshipping = 0;
            server = 0;
            nosign = 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order nopay, noshipping, server, nosign, which must match the reads
            // in the Parcel constructor.
            dest.writeInt(this.nopay);
            dest.writeInt(this.noshipping);
            dest.writeInt(this.server);
            dest.writeInt(this.nosign);
        }

        /**
         * Reads back the four ints in the order they were written; reordering either side would
         * swap the counters.
         */
        protected ShopOrderSumEntity(Parcel in) {
            this.nopay = in.readInt();
            this.noshipping = in.readInt();
            this.server = in.readInt();
            this.nosign = in.readInt();
        }

        /**
         * Android uses CREATOR to rebuild these tallies from a Parcel.
         */
        public static final Parcelable.Creator<ShopOrderSumEntity> CREATOR = new Parcelable.Creator<ShopOrderSumEntity>() {
            @Override
            public ShopOrderSumEntity createFromParcel(Parcel source) {
                return new ShopOrderSumEntity(source);
            }

            @Override
            public ShopOrderSumEntity[] newArray(int size) {
                return new ShopOrderSumEntity[size];
            }
        };
    }

    /**
     * Parcelable user-side order tallies with the same four counters and parcel order as
     * ShopOrderSumEntity.
     */
    public static class UserOrderSumEntity implements Parcelable {

        public int nopay;
        public int noshipping;
        public int server;
        public int nosign;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.nopay);
            dest.writeInt(this.noshipping);
            dest.writeInt(this.server);
            dest.writeInt(this.nosign);
        }

        /**
         * Relies on Java's defaults, so every counter starts at 0 here as well.
         */
        public UserOrderSumEntity() {
        }

        /**
         * Must read the fields in the same order that writeToParcel writes them.
         */
        protected UserOrderSumEntity(Parcel in) {
            this.nopay = in.readInt();
            this.noshipping = in.readInt();
            this.server = in.readInt();
            this.nosign = in.readInt();
        }

        public static final Parcelable.Creator<UserOrderSumEntity> CREATOR = new Parcelable.Creator<UserOrderSumEntity>() {
            @Override
            public UserOrderSumEntity createFromParcel(Parcel source) {
                return new UserOrderSumEntity(source);
            }

            @Override
            public UserOrderSumEntity[] newArray(int size) {
                return new UserOrderSumEntity[size];
            }
        };
    }
}
