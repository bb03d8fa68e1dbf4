/*
 * Serializable record of five text values, a user's image, name and mobile plus an amount and a
 * transaction id, each read and written through its own getter and setter. Every field starts as
 * an empty string, so a fresh object returns "" from each getter until a setter replaces it, and
 * the setters accept any value, null included.
 */
package com.dornelia.malamalmoney.model;

import java.io.Serializable;

public class MoreVideo implements Serializable {

    private String user_image = "";

    public String getUserImage() {
        return user_image;
    }

    public void setUserImage(String user_image) {
        this.user_image = user_image;
    }

    private String user_name = "";

    public String getUserName() {
        return user_name;
    }

    public void setUserName(String user_name) {
        this.user_name = user_name;
    }

    private String user_mobile = "";

    public String getUserMobile() {
        return user_mobile;
    }

    public void setUserMobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    private String amount = "";

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    private String transaction_id = "";

    public String getTransactionId() {
        return transaction_id;
    }

    public void setTransactionId(String transaction_id) {
        this.transaction_id = transaction_id;
    }


}
