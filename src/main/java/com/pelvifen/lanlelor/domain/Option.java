/*
 * Maps the "option" table: a named, ordered option that belongs to a Question, with creation,
 * update and enable timestamps. Apart from setQuestion, other code can only read it; the remaining
 * fields are filled by ORMLite from the database.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "option")
public class Option {

    /**
     * String key assigned outside the database, not generated.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;

    @DatabaseField(columnName = "question", foreign = true, foreignAutoRefresh = true)
    private Question question;

    @DatabaseField(columnName = "updated_at")
    private Date updated_at;

    @DatabaseField(columnName = "created_at")
    private Date created_at;

    @DatabaseField(columnName = "enabled_at")
    private Date enabled_at;

    @DatabaseField(columnName = "order")
    private Integer order;

    @DatabaseField(columnName = "name")
    private String name;

    public Integer getOrder() {
        return order;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getUpdatedAt() {
        return updated_at;
    }

    public Date getCreatedAt() {
        return created_at;
    }

    public Date getEnabledAt() {
        return enabled_at;
    }

    /**
     * The only setter: it links the option to its question, which is stored in the "question"
     * foreign column.
     */
    public void setQuestion(Question question) {
        this.question = question;
    }

}
