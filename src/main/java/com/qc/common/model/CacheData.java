package com.qc.common.model;

import java.util.Date;

import org.litepal.crud.LitePalSupport;

/**
 * A cached source answer (table cachedata), one row per key (the request's toString()). date is
 * when it was stored and expire its lifetime in milliseconds (0 or less: never expires). status:
 * 0 a valid result, 1 a recent failure, 2 a request that returned nothing.
 */
public class CacheData extends LitePalSupport {
    private int id;
    private String key;
    private String json;
    private Date date;
    private long expire;
    private int status;

    public CacheData() {
    }

    public CacheData(String key, String json, long expire) {
        this.key = key;
        this.json = json;
        this.expire = expire;
        this.date = new Date();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
