/*
 * Holds one goods record, mixing product, price, shop, order, cart and user fields, and moves it
 * between Android components as a Parcelable. writeToParcel and the protected Parcel constructor
 * must handle the same fields in the same order with matching read and write types, because a
 * Parcel carries no field names. Pictures travel along as a list of PicsEntity, which follows the
 * same pattern for its own fields. Each class exposes a CREATOR that Android calls to rebuild
 * instances.
 */
package com.nordezo.jadeurban.market.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GoodsBean implements Parcelable {
    /**
     * Selection flag, 0 by default. It is the only field with accessors, and it does cross a
     * parcel, written right after isSource.
     */
    public int Isselect = 0;
    public String id;
    public String orderId;
    public int isAppraises;
    public String userId;
    public String createTime;
    public String cartId;
    public int goodsNumber;
    public String postage;
    public String goodsThumbs;
    public String isOffline;
    public String goodsFlag;
    public String isSale;
    public int goodsStatus;
    public int isDel;
    public int isSource;
    public String goodsId;
    public String sourceId;
    public String goodsName;
    public String shopId;
    public double marketPrice;
    public double shopPrice;
    public String goodsCatId1;
    public String goodsCatId2;
    public String goodsClassId1;
    public String goodsClassId2;
    public String goodsContent;
    public String goodsSize;
    public int goodsStock;
    /**
     * Starts as an empty string, but a parcel copy takes whatever was written, so it is null if
     * the source held null.
     */
    public String shopName = "";
    public String goodsWeight;
    public String isResale;
  public String  goodsVedio;
	public String shopTel;
    public String shopImg = "";
    public String className;//商品分类名称
    public String catName;//商品品牌名称
    public String userName;//用户名
    public int shopStatus;//店铺审核状态
	  public   String rongToken;
    public String userPhoto;
    public String userType;
    public String wapUrl;
	public String vedioThumb;
    public String isFollow;
    public int isFriend;
    public int isSelling;
	
    /**
     * The no-arg constructor does not create this list, so it stays null until assigned. A parcel
     * copy always gets a list, which is empty when null was written.
     */
    public ArrayList<PicsEntity> pics;


    /**
     * Leaves every field at its declared default, so pics stays null.
     */
    public GoodsBean() {
    }


    public int getIsselect() {
        return Isselect;
    }

    public void setIsselect(int isselect) {
        Isselect = isselect;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orderId);
        dest.writeInt(this.isAppraises);
        dest.writeString(this.userId);
        dest.writeString(this.createTime);
        dest.writeString(this.cartId);
        dest.writeInt(this.goodsNumber);
        dest.writeString(this.postage);
        dest.writeString(this.goodsThumbs);
        dest.writeString(this.isOffline);
        dest.writeString(this.goodsFlag);
        dest.writeString(this.isSale);
        dest.writeInt(this.goodsStatus);
        dest.writeInt(this.isDel);
        dest.writeInt(this.isSource);
        // Isselect is written between isSource and goodsId rather than at its place in the
        // declarations, and the constructor reads it at that same point.
        dest.writeInt(this.Isselect);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
       
        dest.writeString(this.shopId);
        // Prices travel as doubles; reading them back as any other type would shift every later
        // field.
        dest.writeDouble(this.marketPrice);
        dest.writeDouble(this.shopPrice);
       
        dest.writeString(this.goodsContent);
        dest.writeString(this.goodsSize);
        dest.writeInt(this.goodsStock);
        dest.writeString(this.shopName);
        dest.writeString(this.goodsWeight);
        dest.writeString(this.isResale);
        dest.writeString(this.shopImg);
        // writeList tags each element with its type, so each PicsEntity entry is written through
        // its own writeToParcel.
        dest.writeList(this.pics);
    }

    /**
     * Rebuilds a bean by reading fields in exactly the order writeToParcel wrote them. Adding a
     * field means adding it at the same position in both methods.
     */
    protected GoodsBean(Parcel in) {
        this.id = in.readString();
        this.orderId = in.readString();
        this.isAppraises = in.readInt();
        this.userId = in.readString();
        this.createTime = in.readString();
        this.cartId = in.readString();
        this.goodsNumber = in.readInt();
        this.postage = in.readString();
        this.goodsThumbs = in.readString();
        this.isOffline = in.readString();
        this.goodsFlag = in.readString();
        this.isSale = in.readString();
        this.goodsStatus = in.readInt();
        this.isDel = in.readInt();
        this.isSource = in.readInt();
        this.Isselect = in.readInt();
        this.goodsId = in.readString();
        this.goodsName = in.readString();
        this.shopId = in.readString();
        this.marketPrice = in.readDouble();
        this.shopPrice = in.readDouble();
      
        this.goodsContent = in.readString();
        this.goodsSize = in.readString();
        this.goodsStock = in.readInt();
        this.shopName = in.readString();
        this.goodsWeight = in.readString();
        this.isResale = in.readString();
        this.shopImg = in.readString();
       
        // A fresh list is needed because readList appends into the list it is given. The
        // PicsEntity class loader lets it find that class while unmarshalling.
        this.pics = new ArrayList<PicsEntity>();
        in.readList(this.pics, PicsEntity.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild a bean, and newArray to size arrays when a parcel
     * holds several beans.
     */
    public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel source) {
            return new GoodsBean(source);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };


    /**
     * One picture entry of the goods, parcelled field by field in the same order by writeToParcel
     * and its Parcel constructor.
     */
    public static class PicsEntity implements Parcelable {
        public String thumb;
        public String shopId;
        public String goodsImg;
        public String goodsThumbs;
        public String id;
        public String photoUri;
        public int location;
        public String picPath;
        public String picThumbPath;

        public String getPhotoUri() {
            return photoUri;
        }

        public void setPhotoUri(String photoUri) {
            this.photoUri = photoUri;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.thumb);
            dest.writeString(this.shopId);
            dest.writeString(this.goodsImg);
            dest.writeString(this.goodsThumbs);
            dest.writeString(this.id);
            // photoUri sits between id and location, both here and in the reading constructor.
            dest.writeString(photoUri);
            dest.writeInt(this.location);
            dest.writeString(this.picPath);
            dest.writeString(this.picThumbPath);
        }

        /**
         * Public no-arg constructor that leaves every string null and location 0.
         */
        public PicsEntity() {
        }

        protected PicsEntity(Parcel in) {
            this.thumb = in.readString();
            this.shopId = in.readString();
            this.goodsImg = in.readString();
            this.goodsThumbs = in.readString();
            this.id = in.readString();
            this.photoUri = in.readString();
            this.location = in.readInt();
            this.picPath = in.readString();
            this.picThumbPath = in.readString();
        }

        public static final Parcelable.Creator<PicsEntity> CREATOR = new Parcelable.Creator<PicsEntity>() {
            @Override
            public PicsEntity createFromParcel(Parcel source) {
                return new PicsEntity(source);
            }

            @Override
            public PicsEntity[] newArray(int size) {
                return new PicsEntity[size];
            }
        };
    }
}
