/*
 * Mutable holder for the fields level_name, type, time, ad_id and incid_id, named like the keys
 * ReportHelper puts in its maps. The fields are public and also reachable through getters. Each
 * setter returns this so calls can be chained.
 */
package com.telrotia.smallgamesdk.report;

public class ReportParams {
    public String level_name;
    public String type;
    public String time;
    public String ad_id;
    public String incid_id;

    /**
     * Leaves every field null; fill it in with the chained setters.
     */
    public ReportParams(){}

    public ReportParams(String level_name, String type, String time, String ad_id, String incid_id) {
        this.level_name = level_name;
        this.type = type;
        this.time = time;
        this.ad_id = ad_id;
        this.incid_id = incid_id;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getIncid_id() {
        return incid_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns this so several setters can run in one expression, e.g. new
     * ReportParams().setType("join").setLevel_name(name).
     */
    public ReportParams setAd_id(String ad_id) {
        this.ad_id = ad_id;
        return this;
    }

    public ReportParams setIncid_id(String incid_id) {
        this.incid_id = incid_id;
        return this;
    }

    public ReportParams setLevel_name(String level_name) {
        this.level_name = level_name;
        return this;
    }

    public ReportParams setTime(String time) {
        this.time = time;
        return this;
    }

    public ReportParams setType(String type) {
        this.type = type;
        return this;
    }
}
