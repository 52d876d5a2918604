// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): a bidding price.
package com.quatatix.vivatb.models;

public class BidPrice {
    private final String price;
    private final String currency;
    public String pecpm;
    public boolean is_pdb;
    public int pdb_priority;

    public BidPrice(String price, String currency) {
        this.price = price;
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
