/*
 * Mutable result type of OnlineRequest.getAdInfo, holding twenty strings, six booleans, a nested
 * AutoUpdate, a nested Dialog and two ints. It has an empty constructor and a full one, plus a
 * getter and a setter for each value. AdMobManager reads three of its strings, ain, abnt and
 * arbnt, as ad unit ids. For each one it falls back to a string resource when the cached object is
 * null, and for ain and abnt also when that string is null. Nothing here checks or normalises a
 * value.
 */
package com.welvanor.tabirkhab3.Entity;

public class NetworkResponse {

    /**
     * Status and StatusText keep their capital first letter, but their accessors are named
     * getStatus, setStatus, getStatusText and setStatusText.
     */
    private String id,pn,aapt,abnt,ain,arbnt,ant,art,ppg,ppc,ppm,tapt,tbnt,trbnt,tnt,trt,tin,cr,ofa,StatusText;
    private boolean gam,gab,cam,cab,ctc,cpa;
    /**
     * These nested objects stay null after the empty constructor, so code must test them before
     * reading through them.
     */
    private AutoUpdate au;
    private Dialog dli;
    private int Status,timeout;


    /**
     * Leaves every reference field null, every boolean false and both ints zero.
     */
    public NetworkResponse() {

    }

    /**
     * The argument order differs from field order: the seventeen strings from id to tin come
     * first, then the six booleans, then au, dli, cr, ofa, Status, timeout and StatusText.
     * Positional callers must follow this exact list.
     */
    public NetworkResponse(String id, String pn, String aapt, String abnt, String ain, String arbnt, String ant, String art, String ppg, String ppc, String ppm, String tapt, String tbnt, String trbnt, String tnt, String trt, String tin, boolean gam, boolean gab, boolean cam, boolean cab, boolean ctc, boolean cpa, AutoUpdate au, Dialog dli, String cr, String ofa, int Status, int timeout, String StatusText) {
        this.id = id;
        this.pn = pn;
        this.aapt = aapt;
        this.abnt = abnt;
        this.ain = ain;
        this.arbnt = arbnt;
        this.ant = ant;
        this.art = art;
        this.ppg = ppg;
        this.ppc = ppc;
        this.ppm = ppm;
        this.tapt = tapt;
        this.tbnt = tbnt;
        this.trbnt = trbnt;
        this.tnt = tnt;
        this.trt = trt;
        this.tin = tin;
        this.gam = gam;
        this.gab = gab;
        this.cam = cam;
        this.cab = cab;
        this.ctc = ctc;
        this.cpa = cpa;
        this.au = au;
        this.dli = dli;
        this.cr = cr;
        this.ofa = ofa;
        this.Status = Status;
        this.timeout = timeout;
        this.StatusText = StatusText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getAapt() {
        return aapt;
    }

    public void setAapt(String aapt) {
        this.aapt = aapt;
    }

    /**
     * AdMobManager.requestBanner uses a non-null value here as the banner ad unit id instead of
     * R.string.abnt.
     */
    public String getAbnt() {
        return abnt;
    }

    public void setAbnt(String abnt) {
        this.abnt = abnt;
    }

    /**
     * AdMobManager.loadAdmobInterstitialAd uses a non-null value here as the interstitial ad unit
     * id instead of R.string.ain.
     */
    public String getAin() {
        return ain;
    }

    public void setAin(String ain) {
        this.ain = ain;
    }

    /**
     * AdMobManager.requestRateBanner takes this value as the rate banner unit id whenever the
     * response object is non-null.
     */
    public String getArbnt() {
        return arbnt;
    }

    public void setArbnt(String arbnt) {
        this.arbnt = arbnt;
    }

    public String getAnt() {
        return ant;
    }

    public void setAnt(String ant) {
        this.ant = ant;
    }

    public String getArt() {
        return art;
    }

    public void setArt(String art) {
        this.art = art;
    }

    public String getPpg() {
        return ppg;
    }

    public void setPpg(String ppg) {
        this.ppg = ppg;
    }

    public String getPpc() {
        return ppc;
    }

    public void setPpc(String ppc) {
        this.ppc = ppc;
    }

    public String getPpm() {
        return ppm;
    }

    public void setPpm(String ppm) {
        this.ppm = ppm;
    }

    public String getTapt() {
        return tapt;
    }

    public void setTapt(String tapt) {
        this.tapt = tapt;
    }

    public String getTbnt() {
        return tbnt;
    }

    public void setTbnt(String tbnt) {
        this.tbnt = tbnt;
    }

    public String getTrbnt() {
        return trbnt;
    }

    public void setTrbnt(String trbnt) {
        this.trbnt = trbnt;
    }

    public String getTnt() {
        return tnt;
    }

    public void setTnt(String tnt) {
        this.tnt = tnt;
    }

    public String getTrt() {
        return trt;
    }

    public void setTrt(String trt) {
        this.trt = trt;
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public boolean isGam() {
        return gam;
    }

    public void setGam(boolean gam) {
        this.gam = gam;
    }

    public boolean isGab() {
        return gab;
    }

    public void setGab(boolean gab) {
        this.gab = gab;
    }

    public boolean isCam() {
        return cam;
    }

    public void setCam(boolean cam) {
        this.cam = cam;
    }

    public boolean isCab() {
        return cab;
    }

    public void setCab(boolean cab) {
        this.cab = cab;
    }

    public boolean isCtc() {
        return ctc;
    }

    public void setCtc(boolean ctc) {
        this.ctc = ctc;
    }

    public boolean isCpa() {
        return cpa;
    }

    public void setCpa(boolean cpa) {
        this.cpa = cpa;
    }

    public AutoUpdate getAu() {
        return au;
    }

    public void setAu(AutoUpdate au) {
        this.au = au;
    }

    public Dialog getDli() {
        return dli;
    }

    public void setDli(Dialog dli) {
        this.dli = dli;
    }

    public String getCr() {
        return cr;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public String getOfa() {
        return ofa;
    }

    public void setOfa(String ofa) {
        this.ofa = ofa;
    }

    /**
     * Backs onto the capitalised Status field.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public String getStatusText() {
        return StatusText;
    }

    public void setStatusText(String statusText) {
        this.StatusText = statusText;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
