/*
 * Parcelable deposit-level record with an id, a level, a money amount, counts and display text, so
 * it can be passed through Intents or Bundles. Parcel stores no field names. writeToParcel and the
 * Parcel constructor must therefore use the same order and the same types. Any added field has to
 * be written and read at the same position in both.
 */
package com.nordezo.jadeurban.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositData implements Parcelable {
    public int id;//保证金id
    public int level;//注册级别
    public double money;//保证金金额
    public String goodsNum;//商品数量
    public String resaleNum;//转售数量
    public String title;
    public String description;
    public String icon;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.level);
        dest.writeDouble(this.money);
        dest.writeString(this.goodsNum);
        dest.writeString(this.resaleNum);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon);
    }

    /**
     * Leaves every field at its default (0, 0.0 or null) so callers can fill it in field by field.
     */
    public DepositData() {
    }

    protected DepositData(Parcel in) {
        this.id = in.readInt();
        this.level = in.readInt();
        this.money = in.readDouble();
        this.goodsNum = in.readString();
        this.resaleNum = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<DepositData> CREATOR = new Parcelable.Creator<DepositData>() {
        @Override
        public DepositData createFromParcel(Parcel source) {
            return new DepositData(source);
        }

        @Override
        public DepositData[] newArray(int size) {
            return new DepositData[size];
        }
    };
}
