/*
 * Holds one consultant's id, name, phone and avatar; accessors store and return values without
 * checks. Being Serializable with no declared serialVersionUID, adding or removing a field changes
 * the derived version and stops older serialized copies from loading.
 */
package com.dordenor.app.model;

import java.io.Serializable;

/**
 * A consultant the user can chat with.
 */
@SuppressWarnings("serial")
public class ConsultantItemModel implements Serializable {
    private int Id;
    private String Name;
    private String Phone;
    private String Avator;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAvator() {
        return Avator;
    }

    public void setAvator(String avator) {
        Avator = avator;
    }
}
