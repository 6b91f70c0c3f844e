/*
 * Holds a fund inquiry result as two lists: the log types with their names, and the log entries
 * with their content, price and time. Only the type entries are Parcelable, so they can travel in
 * a Parcel.
 */
package com.nordezo.jadeurban.management_center.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FundInquiryBean {

    public ArrayList<TypeNameEntity> typeName;
    public ArrayList<DataEntity> data;

    public static class TypeNameEntity implements Parcelable {
        public int logType;
        public String typeName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.logType);
            dest.writeString(this.typeName);
        }

        public TypeNameEntity() {
        }

        /**
         * Reads logType before typeName, matching the write order in writeToParcel. Changing the
         * order on only one side would misread the parcel.
         */
        protected TypeNameEntity(Parcel in) {
            this.logType = in.readInt();
            this.typeName = in.readString();
        }

        /**
         * Android looks up CREATOR to rebuild TypeNameEntity objects and arrays from a Parcel.
         */
        public static final Parcelable.Creator<TypeNameEntity> CREATOR = new Parcelable.Creator<TypeNameEntity>() {
            public TypeNameEntity createFromParcel(Parcel source) {
                return new TypeNameEntity(source);
            }

            public TypeNameEntity[] newArray(int size) {
                return new TypeNameEntity[size];
            }
        };
    }

    public static class DataEntity {
        public String logId;
        public String userId;
        public String logType;
        public String typeName;
        public String logContent;
        public String price;
        public String logTime;
    }
}
