/*
 * Carries one shop record and passes it between Android components as a Parcelable. The record
 * holds shop details, owner details, sale counters, a new-goods preview list, background pictures
 * and a set of single-goods fields. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order, because the stream has no field tags. Reordering one side alone shifts
 * every later value into the wrong field. Fields kept out of the stream, such as userName,
 * userPhoto and distance, come back with their declared defaults.
 */
package com.nordezo.jadeurban.busin_circle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordezo.jadeurban.bean.DepositData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopData implements Parcelable {

    /**
     * Parcelled first; shopSn below is a separate field written and read on its own, so the two
     * values are never synchronised by this class.
     */
    public String shopSN;// 编号
    public int templateId;
    public int depositId;
    public int listStyle;
    public String postage;
    public DepositData deposit;

    public String shopId;
    public String shopSn;
    public String shopName;
    public String shopImg;
    public String shopTel;

    public String userId;
    public String shopAddress;
    /**
     * Empty for objects built with the no-arg constructor; the Parcel constructor overwrites it
     * with whatever was written, which may be null.
     */
    public String areas = "";
    public String province;
    public String city;
    public String district;
    public double depositMoney;

    /* 个人信息*/
    public String userName = "";
    public String userPhoto = "";
    public String icon;// 头像
    /**
     * Parcelled near the end, after goodsContent, not beside isFriend; reader and writer agree on
     * that position.
     */
    public int isFollow;// 是否已经关注：0 未关注，1 已关注
    public int isFriend;// 是否是好友，0 未加好友，1 已加好友
    public String newSum;// 新品
    public String saleSum;// 在售
    public String soldSum;// 已售
    /**
     * Carried through the parcel with writeList/readList; NewGoodsBean is Serializable so its
     * entries can be written.
     */
    public ArrayList<NewGoodsBean> goods;

   /* 新品发布----------*/

    public static class NewGoodsBean implements Serializable {
        public String goodsId;// 商品ID
        public String goodsName;// 商品名称
        public String goodsThumbs;// 缩略图
    }

    /*---------------*/
    public String distance;
    /**
     * Parcelled the same way as goods, last in the stream; PicsEntity is Serializable likewise.
     */
    public List<PicsEntity> pics;// 背景图片

    public static class PicsEntity implements Serializable {
        public String shopId;
        public String goodsImg;
        public String goodsThumbs;
    }

    /*---------------*/
    public String goodsId;
    public String goodsName;
    public String marketPrice;
    public String shopPrice;
    public String goodsStock;
    public String goodsCatId1;
    public String goodsCatId2;
    public String goodsClassId1;
    public String goodsClassId2;
    public String goodsSize;
    public String goodsWeight;
    public String isOffline;
    public String isResale;// 是否允许转卖1允许，0不允许
    public String areaId1;
    public String areaId2;
    public String areaId3;
    public String shopUrl;
    public String shopQrcode;
    public String openResale;
    public String goodsContent;
    public String userType;
    public String wapUrl;
    /**
     * Plain accessor pair over the public isResale field, reading and writing it directly with no
     * conversion.
     */
    public String getIsResale() {
        return isResale;
    }

    public void setIsResale(String isResale) {
        this.isResale = isResale;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<ShopData> CREATOR = new Creator<ShopData>() {
        @Override
        public ShopData createFromParcel(Parcel source) {
            return new ShopData(source);
        }

        @Override
        public ShopData[] newArray(int size) {
            return new ShopData[size];
        }
    };

    public ShopData() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: after the first string come the
     * three ints templateId, depositId and listStyle, then postage, then the nested deposit, and
     * so on.
     */
    protected ShopData(Parcel in) {
        this.shopSN = in.readString();
        this.templateId = in.readInt();
        this.depositId = in.readInt();
        this.listStyle = in.readInt();
        this.postage = in.readString();
        // DepositData's class loader lets readParcelable instantiate the nested object written by
        // writeParcelable at the matching slot.
        this.deposit = in.readParcelable(DepositData.class.getClassLoader());
        this.shopId = in.readString();
        this.shopSn = in.readString();
        this.shopName = in.readString();
        this.shopImg = in.readString();
        this.shopTel = in.readString();
        this.userId = in.readString();
        this.shopAddress = in.readString();
        this.areas = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.depositMoney = in.readDouble();

        // icon and isFriend follow depositMoney directly; isFollow is read much later, matching
        // the writer.
        this.icon = in.readString();
        this.isFriend = in.readInt();

        this.newSum = in.readString();
        this.saleSum = in.readString();
        this.soldSum = in.readString();
        // A fresh list is assigned before readList fills it, so goods is non-null after
        // unparcelling even if it was null when written.
        this.goods = new ArrayList<>();
        // Uses the app class loader so the Serializable entries can be resolved.
        in.readList(this.goods, NewGoodsBean.class.getClassLoader());

        this.goodsId = in.readString();
        this.goodsName = in.readString();
        this.marketPrice = in.readString();
        this.shopPrice = in.readString();
        this.goodsStock = in.readString();
        this.goodsCatId1 = in.readString();
        this.goodsCatId2 = in.readString();
        this.goodsClassId1 = in.readString();
        this.goodsClassId2 = in.readString();
        this.goodsSize = in.readString();
        this.goodsWeight = in.readString();
        this.isOffline = in.readString();
        this.isResale = in.readString();
        this.areaId1 = in.readString();
        this.areaId2 = in.readString();
        this.areaId3 = in.readString();
        this.shopUrl = in.readString();
        this.shopQrcode = in.readString();
        this.openResale = in.readString();
        this.goodsContent = in.readString();
        this.isFollow = in.readInt();
        this.userType = in.readString();
        this.wapUrl = in.readString();

        // Read last, mirroring the final writeList; pics is likewise always a new list here.
        this.pics = new ArrayList<>();
        in.readList(this.pics, PicsEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no file descriptors in the flattened form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the order the Parcel constructor reads them; when adding or moving a
        // field, change both methods at the same position.
        dest.writeString(this.shopSN);
        dest.writeInt(this.templateId);
        dest.writeInt(this.depositId);
        dest.writeInt(this.listStyle);
        dest.writeString(this.postage);
        // The nested deposit goes in with flags 0 and is restored by readParcelable at the same
        // slot.
        dest.writeParcelable(this.deposit, 0);
        dest.writeString(this.shopId);
        dest.writeString(this.shopSn);
        dest.writeString(this.shopName);
        dest.writeString(this.shopImg);
        dest.writeString(this.shopTel);
        dest.writeString(this.userId);
        dest.writeString(this.shopAddress);
        dest.writeString(this.areas);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeDouble(this.depositMoney);

        dest.writeString(this.icon);
        dest.writeInt(this.isFriend);
        dest.writeString(this.newSum);
        dest.writeString(this.saleSum);
        dest.writeString(this.soldSum);
        // Each entry is written as a Serializable value, so NewGoodsBean fields must stay
        // serializable.
        dest.writeList(this.goods);

        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.marketPrice);
        dest.writeString(this.shopPrice);
        dest.writeString(this.goodsStock);
        dest.writeString(this.goodsCatId1);
        dest.writeString(this.goodsCatId2);
        dest.writeString(this.goodsClassId1);
        dest.writeString(this.goodsClassId2);
        dest.writeString(this.goodsSize);
        dest.writeString(this.goodsWeight);
        dest.writeString(this.isOffline);
        dest.writeString(this.isResale);
        dest.writeString(this.areaId1);
        dest.writeString(this.areaId2);
        dest.writeString(this.areaId3);
        dest.writeString(this.shopUrl);
        dest.writeString(this.shopQrcode);
        dest.writeString(this.openResale);
        dest.writeString(this.goodsContent);
        // isFollow sits here, between goodsContent and userType, in both writer and reader.
        dest.writeInt(this.isFollow);
        dest.writeString(this.userType);
        dest.writeString(this.wapUrl);

        dest.writeList(this.pics);
    }

}
