/*
 * Mutable holder for six strings and one boolean, filled by one all-argument constructor and read
 * or replaced one value at a time through accessors; NetworkResponse carries one as its au value.
 */
package com.welvanor.tabirkhab3.Entity;

public class AutoUpdate {

    private String tp,lv,dt,dd,bo,bc;
    private boolean auf;

    /**
     * Stores the arguments in declaration order with no checks, so any string may be null.
     */
    public AutoUpdate(String tp, String lv, String dt, String dd, String bo, String bc, boolean auf) {
        this.tp = tp;
        this.lv = lv;
        this.dt = dt;
        this.dd = dd;
        this.bo = bo;
        this.bc = bc;
        this.auf = auf;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getDd() {
        return dd;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public String getBo() {
        return bo;
    }

    public void setBo(String bo) {
        this.bo = bo;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public boolean isAuf() {
        return auf;
    }

    public void setAuf(boolean auf) {
        this.auf = auf;
    }
}
