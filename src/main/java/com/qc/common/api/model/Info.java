/*
 * Plain data holder for one key-value entry with an id, a description and a status, with getters
 * and setters for each field and a toString that prints all five.
 */
package com.qc.common.api.model;

public class Info {

    /**
     * The boxed Integer fields stay null until they are set, and toString then prints them as
     * "null".
     */
    private Integer id;

    private String infoKey;

    private String infoValue;

    private String infoDesc;

    private Integer status;

    @Override
    public String toString() {
        // Wraps the three string fields in single quotes, for example Info{id=1, infoKey='a',
        // infoValue='b', infoDesc='c', status=0}.
        return new StringBuilder()
                .append("Info{")
                .append("id=")
                .append(id)
                .append(", infoKey='")
                .append(infoKey)
                .append('\'')
                .append(", infoValue='")
                .append(infoValue)
                .append('\'')
                .append(", infoDesc='")
                .append(infoDesc)
                .append('\'')
                .append(", status=")
                .append(status)
                .append('}')
                .toString();
    }

    public Integer getId() {
        return id;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public String getInfoKey() {
        return infoKey;
    }

    public String getInfoValue() {
        return infoValue;
    }

    public Integer getStatus() {
        return status;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInfoDesc(String infoDesc) {
        this.infoDesc = infoDesc;
    }

    public void setInfoKey(String infoKey) {
        this.infoKey = infoKey;
    }

    public void setInfoValue(String infoValue) {
        this.infoValue = infoValue;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
