/*
 * Pairs a money text with a boolean flag. The constructor sets only the money, so the flag starts
 * false until setFlag is called.
 */
package com.qm.fw.model;

public class ChongzhiModel {

    private String money;
    private boolean flag;

    public ChongzhiModel(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
