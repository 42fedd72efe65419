/*
 * Plain mutable holder with paired getters and setters and a toString for logs; the no-argument
 * constructor leaves numbers at zero and strings null.
 */
package com.telrotia.smallgamesdk.model;

/**
 * One row of the ad database: how often an ad event (status) happened for an ad id and type.
 */
public class AdBean {
    /**
     * AppStartTest expects a pause report to contain "ad_id":42 for a row saved with id 42.
     */
    public long ad_id;
    public String ad_type;
    /**
     * Holds an event name; AppStartTest saves rows with "onAdShow" and "onAdClicked".
     */
    public String ad_status;
    /**
     * How many times the event happened; the tests save rows with 1.
     */
    public int ad_num;
    public long time;

    public AdBean() {
    }

    public AdBean(long ad_id, String ad_type, String ad_status, int ad_num, long time) {
        this.ad_id = ad_id;
        this.ad_type = ad_type;
        this.ad_status = ad_status;
        this.ad_num = ad_num;
        this.time = time;
    }

    public long getAd_id() {
        return ad_id;
    }

    public void setAd_id(long ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_status() {
        return ad_status;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }

    public int getAd_num() {
        return ad_num;
    }

    public void setAd_num(int ad_num) {
        this.ad_num = ad_num;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "AdBean{ad_id=" + ad_id + ", ad_type='" + ad_type + "', ad_status='" + ad_status
                + "', ad_num=" + ad_num + ", time=" + time + "}";
    }
}
