/*
 * Holds four string values (diamond, gold, grade and level) as public fields on top of BaseModel.
 * Each setter returns the same instance, so calls chain, as in new
 * ExtraLoginConfig().setGold("10").setLevel("3").
 */
package com.telrotia.smallgamesdk.model;

public class ExtraLoginConfig extends BaseModel{

    public String diamond;
    public String gold;
    public String grade;
    public String level;

    public String getDiamond() {
        return diamond;
    }

    public String getGold() {
        return gold;
    }

    public String getGrade() {
        return grade;
    }

    public String getLevel() {
        return level;
    }

    /**
     * The value is stored without any check, so null and empty strings are kept exactly as given.
     */
    public ExtraLoginConfig setDiamond(String diamond) {
        this.diamond = diamond;
        return this;
    }

    public ExtraLoginConfig setGold(String gold) {
        this.gold = gold;
        return this;

    }

    public ExtraLoginConfig setGrade(String grade) {
        this.grade = grade;
        return this;
    }

    public ExtraLoginConfig setLevel(String level) {
        this.level = level;
        return this;
    }
}
