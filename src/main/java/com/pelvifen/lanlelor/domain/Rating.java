/*
 * Maps one row of the rating table: a named aspect of a score question, with its string id and
 * type stored as given.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * An aspect rated in a score question.
 */
@DatabaseTable(tableName = "rating")
public class Rating {

    /**
     * Set by the caller or taken from the survey JSON, not generated; RatingAnswer.rating_id holds
     * this value.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;

    /**
     * Auto-refreshed: loading a rating also loads its whole question row, but that question's
     * ratings and options stay lazy, so the load does not recurse through them.
     */
    @DatabaseField(columnName = "question", foreign = true, foreignAutoRefresh = true)
    private Question question;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "updated_at")
    private Date updated_at;

    @DatabaseField(columnName = "created_at")
    private Date created_at;

    public Rating() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getUpdatedAt() {
        return updated_at;
    }

    public void setUpdated_at(Date updated_at) {
        this.updated_at = updated_at;
    }

    public Date getCreatedAt() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

}
