package com.prideren.rightchat.entity;

/**
 * One selectable call or text price, in coins.
 */
public class ChatPriceBean {

    private String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
