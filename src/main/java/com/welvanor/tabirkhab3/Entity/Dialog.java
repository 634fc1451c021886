/*
 * Mutable holder for one boolean, seven strings and one int, filled by a single all-argument
 * constructor and exposed through plain getters and setters; NetworkResponse carries one as its
 * dli value. No value is checked, so strings may be null and the int may take any value.
 */
package com.welvanor.tabirkhab3.Entity;

public class Dialog {

    private  boolean dlfc;
    private String dltp,dlt,dld,dliu,dlib,dlbto,dlbtc;
    private int dlsc;

    /**
     * The parameters follow field order, with the boolean first and the int last; the seven
     * strings sit side by side, so swapping two of them still compiles.
     */
    public Dialog(boolean dlfc, String dltp, String dlt, String dld, String dliu, String dlib, String dlbto, String dlbtc, int dlsc) {
        this.dlfc = dlfc;
        this.dltp = dltp;
        this.dlt = dlt;
        this.dld = dld;
        this.dliu = dliu;
        this.dlib = dlib;
        this.dlbto = dlbto;
        this.dlbtc = dlbtc;
        this.dlsc = dlsc;
    }

    public boolean isDlfc() {
        return dlfc;
    }

    public void setDlfc(boolean dlfc) {
        this.dlfc = dlfc;
    }

    public String getDltp() {
        return dltp;
    }

    public void setDltp(String dltp) {
        this.dltp = dltp;
    }

    public String getDlt() {
        return dlt;
    }

    public void setDlt(String dlt) {
        this.dlt = dlt;
    }

    public String getDld() {
        return dld;
    }

    public void setDld(String dld) {
        this.dld = dld;
    }

    public String getDliu() {
        return dliu;
    }

    public void setDliu(String dliu) {
        this.dliu = dliu;
    }

    public String getDlib() {
        return dlib;
    }

    public void setDlib(String dlib) {
        this.dlib = dlib;
    }

    public String getDlbto() {
        return dlbto;
    }

    public void setDlbto(String dlbto) {
        this.dlbto = dlbto;
    }

    public String getDlbtc() {
        return dlbtc;
    }

    public void setDlbtc(String dlbtc) {
        this.dlbtc = dlbtc;
    }

    public int getDlsc() {
        return dlsc;
    }

    public void setDlsc(int dlsc) {
        this.dlsc = dlsc;
    }
}
