/*
 * Holds login details for one user: an int age and uid, a u_token string, a long time and a sign
 * string. The public fields have unvalidated accessors; numbers stay 0 and strings stay null until
 * set.
 */
package com.telrotia.smallgamesdk.model;

public class SdkLoginInfo {

    public int age;
    public String u_token;
    public int uid;
    /**
     * This is a long, so values beyond the int range are kept whole.
     */
    public long time;
    public String sign;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getU_token() {
        return u_token;
    }

    public void setU_token(String u_token) {
        this.u_token = u_token;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
