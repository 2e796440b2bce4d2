package com.n.ibrahim.rescuesms;

/**
 * One saved emergency number with its row id.
 */
public class Number_Model {

    String id;
    String number;

    public Number_Model(String id, String number) {
        this.id = id;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
