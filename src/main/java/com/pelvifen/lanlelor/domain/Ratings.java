/*
 * Maps one ratings row: a type string and a rate tied to a Feedbacks row by foreign id; it
 * implements Serializable so Java serialization can write it.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * One star rating of an old-style feedback.
 */
@DatabaseTable(tableName = "ratings")
public class Ratings implements Serializable {

    /**
     * Fixed so that serialized copies stay readable by versions of this class with compatible
     * changes.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    /**
     * Foreign without auto-refresh: only the feedback's id is set after a load.
     */
    @DatabaseField(columnName = "feedback_id", foreign = true)
    private Feedbacks feedback;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "rate")
    private Integer rate;

    public Ratings() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Feedbacks getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedbacks feedback) {
        this.feedback = feedback;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

}
