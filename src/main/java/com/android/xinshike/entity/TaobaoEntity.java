/*
 * Data holder that Android can pass between components as a Parcelable, with an int type, nine
 * string fields and a list of LabelBean items, each with a getter and setter. writeToParcel writes
 * the int and the nine strings in one fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. A Parcel carries no field names, so the two
 * methods must change together or every later value shifts.
 */
package com.android.xinshike.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaobaoEntity implements Parcelable {

    /**
     * Defaults to 0 until setType is called, and is the only non-string value written to the
     * parcel.
     */
    int type;
    private String wnumber_id;
    private String wnumber;
    private String month_trys;
    private String month_tasks;
    private String level;
    private String level_valid;
    private String rate;
    private String rate_valid;
    String status;


    List<LabelBean> lables;

    public List<LabelBean> getLables() {
        return lables;
    }

    public void setLables(List<LabelBean> lables) {
        this.lables = lables;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWnumber_id() {
        return wnumber_id;
    }

    public void setWnumber_id(String wnumber_id) {
        this.wnumber_id = wnumber_id;
    }

    public String getWnumber() {
        return wnumber;
    }

    public void setWnumber(String wnumber) {
        this.wnumber = wnumber;
    }

    public String getMonth_trys() {
        return month_trys;
    }

    public void setMonth_trys(String month_trys) {
        this.month_trys = month_trys;
    }

    public String getMonth_tasks() {
        return month_tasks;
    }

    public void setMonth_tasks(String month_tasks) {
        this.month_tasks = month_tasks;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_valid() {
        return level_valid;
    }

    public void setLevel_valid(String level_valid) {
        this.level_valid = level_valid;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRate_valid() {
        return rate_valid;
    }

    public void setRate_valid(String rate_valid) {
        this.rate_valid = rate_valid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no content flag is needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, swapping the writes of level and rate here without swapping the reads below
        // would load the rate into level and the level into rate.
        dest.writeInt(this.type);
        dest.writeString(this.wnumber_id);
        dest.writeString(this.wnumber);
        dest.writeString(this.month_trys);
        dest.writeString(this.month_tasks);
        dest.writeString(this.level);
        dest.writeString(this.level_valid);
        dest.writeString(this.rate);
        dest.writeString(this.rate_valid);
        // Written last, so any new field placed after it must also be read after status in the
        // constructor.
        dest.writeString(this.status);
    }

    /**
     * Leaves every field at its default: null for strings and the list, 0 for type.
     */
    public TaobaoEntity() {
    }

    /**
     * Protected, so code outside this package and its subclasses rebuilds instances only through
     * CREATOR.
     */
    protected TaobaoEntity(Parcel in) {
        this.type = in.readInt();
        this.wnumber_id = in.readString();
        this.wnumber = in.readString();
        this.month_trys = in.readString();
        this.month_tasks = in.readString();
        this.level = in.readString();
        this.level_valid = in.readString();
        this.rate = in.readString();
        this.rate_valid = in.readString();
        this.status = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, so its name and
     * type must stay as they are.
     */
    public static final Parcelable.Creator<TaobaoEntity> CREATOR = new Parcelable.Creator<TaobaoEntity>() {
        @Override
        public TaobaoEntity createFromParcel(Parcel source) {
            return new TaobaoEntity(source);
        }

        @Override
        public TaobaoEntity[] newArray(int size) {
            // Allocates an array of the requested size with all slots null.
            return new TaobaoEntity[size];
        }
    };
}
