// Stand-in for the weather SDK's one-hour forecast bean (com.today.weather.request.model).
package com.today.weather.request.model;

public class HourlyForecastData {

    private int time;
    private int temp;
    private int tmFUnit;
    private int uviUnit;
    private int[] icons;
    private int[] wcUnit;
    private int[] wdUnit;
    private int[] wsUnit;
    private String[] mphUnit;
    private String[] kphUnit;
    private String popUnit;

    public void setTime(int time) {
        this.time = time;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTmFUnit(int tmFUnit) {
        this.tmFUnit = tmFUnit;
    }

    public void setUviUnit(int uviUnit) {
        this.uviUnit = uviUnit;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    public void setWcUnit(int[] wcUnit) {
        this.wcUnit = wcUnit;
    }

    public void setWdUnit(int[] wdUnit) {
        this.wdUnit = wdUnit;
    }

    public void setWsUnit(int[] wsUnit) {
        this.wsUnit = wsUnit;
    }

    public void setMphUnit(String[] mphUnit) {
        this.mphUnit = mphUnit;
    }

    public void setKphUnit(String[] kphUnit) {
        this.kphUnit = kphUnit;
    }

    public void setPopUnit(String popUnit) {
        this.popUnit = popUnit;
    }

    /** Hour of the forecast. */
    public int Il1l1Il1Il() {
        return time;
    }

    /** Temperature, Celsius. */
    public int ll1III111l() {
        return temp;
    }

    /** Temperature, Fahrenheit. */
    public int lIl1IlII1l() {
        return tmFUnit;
    }

    /** UV index. */
    public int I1III111ll() {
        return uviUnit;
    }

    /** Chance of rain. */
    public String lll1IlIIlI() {
        return popUnit;
    }

    /** Icons. */
    public int[] IlI1I1IlIl() {
        return icons;
    }
}
