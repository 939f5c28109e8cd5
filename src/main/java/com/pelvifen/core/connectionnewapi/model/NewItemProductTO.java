package com.pelvifen.core.connectionnewapi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one order line of the new local server API: a product ("basic"), a combo
 * ("combo") or a chosen option ("optional"), with its nested lines (a combo's meals and options, a
 * product's options) in productList. Sent inside NewOrderTO.products and read back from the
 * "products" array of the order/bill responses. Fields absent from the JSON stay null.
 *
 * Plain getters and setters, since the Kotlin callers use both getName() and the property form.
 */
public class NewItemProductTO {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("group")
    @Expose
    private String group;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("price")
    @Expose
    private Float price;

    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    @SerializedName("requisition_id")
    @Expose
    private String requisition_id;

    @SerializedName("created_at")
    @Expose
    private String created_at;

    @SerializedName("products")
    @Expose
    private List<NewItemProductTO> productList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getRequisition_id() {
        return requisition_id;
    }

    public void setRequisition_id(String requisition_id) {
        this.requisition_id = requisition_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public List<NewItemProductTO> getProductList() {
        return productList;
    }

    public void setProductList(List<NewItemProductTO> productList) {
        this.productList = productList;
    }
}
