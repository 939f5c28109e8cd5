/*
 * Maps one feedbacks row for ORMLite, with the establishment kept as a plain integer id and the
 * ratings reached through a foreign collection of Ratings rows that point back to this feedback.
 * The user field has no @DatabaseField, so ORMLite never stores or loads it. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * An old-style star-rating feedback, kept until it is sent. user is filled only for sending.
 */
@DatabaseTable(tableName = "feedbacks")
public class Feedbacks implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "email")
    private String email;

    @DatabaseField(columnName = "comment")
    private String comment;

    @DatabaseField(columnName = "orders")
    private String orders;

    /**
     * A plain integer column, not a foreign field, so no Establishments object is ever built from
     * it.
     */
    @DatabaseField(columnName = "establishment_id")
    private Integer establishment;

    private Users user;

    /**
     * With eager false, ORMLite puts a lazy collection here that queries the Ratings table each
     * time it is iterated, and it does so only on objects that ORMLite loads itself; a Feedbacks
     * made with new holds null until setRatings is called.
     */
    @ForeignCollectionField(eager = false)
    private Collection<Ratings> ratings;

    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    public Feedbacks() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public Integer getEstablishment() {
        return establishment;
    }

    public void setEstablishment(Integer establishment) {
        this.establishment = establishment;
    }

    public Users getUser() {
        return user;
    }

    public void setUser(Users user) {
        this.user = user;
    }

    /**
     * Copying iterates the collection, so on a lazy collection each call runs a query; the copy is
     * a plain list, and changes made to it are not written to the database.
     */
    public List<Ratings> getRatings() {
        if (ratings == null) {
            return null;
        }
        return new ArrayList<Ratings>(ratings);
    }

    public void setRatings(List<Ratings> ratings) {
        this.ratings = ratings;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

}
