/*
 * A mutable record of one player's saved game state: int counters, a music flag, lists of integer
 * ids, a Date and a long timestamp. Every field is public and also has a plain getter and setter
 * that neither validate nor copy, so the fields and the accessors are interchangeable. Nothing
 * here reads or writes storage; callers fill and read an instance. Numbers that are never set stay
 * 0, the flag stays false, and the lists and the Date stay null.
 */
package com.telrotia.smallgamesdk.model;

import java.util.Date;
import java.util.List;

public class GameData {
    public int Level_Clearance;
    public int Gold;
    public int Props_1;
    public int Props_2;
    public int Props_3;
    public boolean music;
    /**
     * The setter stores whatever list reference it is given, so later changes to the caller's list
     * also show up here.
     */
    public List<Integer> Ball_data;
    public int Ball_equipment;
    public int Blood;
    public int Blood_volume;
    public List<Integer> springboard_data;//保存解锁的跳板
    public int springboard_equipment;//正在装备的跳板
    /**
     * Null until it is set. The setter keeps the caller's Date object itself, so mutating that
     * object later changes this value too.
     */
    public Date Sign_in_time;
    public List<Integer> challengeData;
    public List<Integer> UnlockData;

    /**
     * This is a long, unlike the int counters, so values beyond the int range fit. No unit is
     * enforced here.
     */
    public long TimeDate;
    public int challenge_Level;

    public long getTimeDate() {
        return TimeDate;
    }

    public void setTimeDate(long timeDate) {
        TimeDate = timeDate;
    }

    public int getLevel_Clearance() {
        return Level_Clearance;
    }

    public void setLevel_Clearance(int Level_Clearance) {
        this.Level_Clearance = Level_Clearance;
    }

    public int getGold() {
        return Gold;
    }

    public void setGold(int Gold) {
        this.Gold = Gold;
    }

    public int getProps_1() {
        return Props_1;
    }

    public void setProps_1(int Props_1) {
        this.Props_1 = Props_1;
    }

    public int getProps_2() {
        return Props_2;
    }

    public void setProps_2(int Props_2) {
        this.Props_2 = Props_2;
    }

    public int getProps_3() {
        return Props_3;
    }

    public void setProps_3(int Props_3) {
        this.Props_3 = Props_3;
    }

    public boolean getMusic() {
        return music;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public List<Integer> getBall_data() {
        return Ball_data;
    }

    /**
     * No copy is made: the list passed in becomes the stored list, and passing null clears it.
     */
    public void setBall_data(List<Integer> Ball_data) {
        this.Ball_data = Ball_data;
    }

    public int getBall_equipment() {
        return Ball_equipment;
    }

    public void setBall_equipment(int Ball_equipment) {
        this.Ball_equipment = Ball_equipment;
    }

    public int getBlood() {
        return Blood;
    }

    public void setBlood(int Blood) {
        this.Blood = Blood;
    }

    public int getBlood_volume() {
        return Blood_volume;
    }

    public void setBlood_volume(int Blood_volume) {
        this.Blood_volume = Blood_volume;
    }

    public List<Integer> getSpringboard_data() {
        return springboard_data;
    }

    public void setSpringboard_data(List<Integer> springboard_data) {
        this.springboard_data = springboard_data;
    }

    public int getSpringboard_equipment() {
        return springboard_equipment;
    }

    public void setSpringboard_equipment(int springboard_equipment) {
        this.springboard_equipment = springboard_equipment;
    }

    public Date getSign_in_time() {
        return Sign_in_time;
    }

    public void setSign_in_time(Date sign_in_time) {
        this.Sign_in_time = sign_in_time;
    }

    /**
     * Like setBall_data, this stores the caller's list reference as it is.
     */
    public void setChallengeData(List<Integer> challengeData) {
        this.challengeData = challengeData;
    }

    public void setChallenge_Level(int challenge_Level) {
        this.challenge_Level = challenge_Level;
    }

    public List<Integer> getUnlockData() {
        return UnlockData;
    }

    public void setUnlockData(List<Integer> UnlockData) {
        this.UnlockData = UnlockData;
    }

    public List<Integer> getChallengeData() {
        return challengeData;
    }

    public int getChallenge_Level() {
        return challenge_Level;
    }

}
