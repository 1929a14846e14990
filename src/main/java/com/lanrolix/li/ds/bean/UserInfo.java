/*
 * Holds the logged-in user's account fields as read from the server, and passes them between
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the twelve fields in
 * one fixed order, which lets createFromParcel rebuild an equal object on the receiving side.
 */
package com.lanrolix.li.ds.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user. level 1 is an owner, 2 a merchant's sub-account, 3 a settled merchant.
 */
public class UserInfo implements Parcelable {
    private String id;
    private String token;
    private int level;
    private String mobile;
    private String nickname;
    private String portrait_img;
    private String auth_status;
    private String fac_name;
    private String logo;
    private String clues_num;
    private String package_type;
    private String cost_name;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A Parcel stores no
     * field names, so adding, removing or reordering a field on only one side shifts every later
     * value into the wrong field.
     */
    protected UserInfo(Parcel in) {
        id = in.readString();
        token = in.readString();
        level = in.readInt();
        mobile = in.readString();
        nickname = in.readString();
        portrait_img = in.readString();
        auth_status = in.readString();
        fac_name = in.readString();
        logo = in.readString();
        clues_num = in.readString();
        package_type = in.readString();
        cost_name = in.readString();
    }

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild one user and newArray to
     * make a typed array of users.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. level is the only
     * int, so it is written with writeInt here and read with readInt there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(token);
        dest.writeInt(level);
        dest.writeString(mobile);
        dest.writeString(nickname);
        dest.writeString(portrait_img);
        dest.writeString(auth_status);
        dest.writeString(fac_name);
        dest.writeString(logo);
        dest.writeString(clues_num);
        dest.writeString(package_type);
        dest.writeString(cost_name);
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait_img() {
        return portrait_img;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public String getFac_name() {
        return fac_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getClues_num() {
        return clues_num;
    }

    public String getPackage_type() {
        return package_type;
    }

    public String getCost_name() {
        return cost_name;
    }
}
