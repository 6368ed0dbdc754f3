/*
 * Holds one shop's id, name, phone, description and image file name. Every getter returns its
 * stored value except getImage, which builds a full address from the file name.
 */
package com.fendatia.android.psg.model;

import com.fendatia.android.psg.utility.URLs;

public class Shopping {
    private int id;
    private String ShopName;
    private String Phone;
    private String Description;
    private String Image;

    public void setId(int id) {
        this.id = id;
    }

    public void setShopName(String shopName) {
        this.ShopName = shopName;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public int getId() {
        return id;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Prepends ROOT_URL and uploads/ to the stored name, so logo.png becomes ROOT_URL +
     * uploads/logo.png, and an unset Image ends the address in the text null.
     */
    public String getImage() {
        return URLs.ROOT_URL + "uploads/"+ Image;
    }
}
