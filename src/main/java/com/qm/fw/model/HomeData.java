/*
 * Keeps a name, number text, rate text and a flag as a LitePal entity, so inherited LitePalSupport
 * methods such as save() persist it.
 */
package com.qm.fw.model;

import org.litepal.crud.LitePalSupport;

public class HomeData extends LitePalSupport{

    private String name;
    private String number;
    private String numRate;
    /**
     * A boxed Boolean, so it can be null as well as true or false; the one-argument constructor
     * leaves it null.
     */
    private Boolean flag;

    /**
     * The no-argument constructor leaves every field null.
     */
    public HomeData() {
    }

    public HomeData(String name) {
        this.name = name;
    }

    public HomeData(String name, String number, String numRate, Boolean flag) {
        this.name = name;
        this.number = number;
        this.numRate = numRate;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumRate() {
        return numRate;
    }

    public void setNumRate(String numRate) {
        this.numRate = numRate;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
