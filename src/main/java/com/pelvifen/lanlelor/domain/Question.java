/*
 * Maps a question row through ORMLite and is also filled straight from survey JSON, which is why
 * the fields keep snake_case names. A question belongs to one survey through a foreign id and owns
 * two lazy child collections, ratings and options, read through list getters that copy them. The
 * constants at the end are named string values; type and data are stored as any string, with no
 * check against them.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A survey question. Field names are the keys of the survey JSON, which is parsed without a naming
 * policy. Score questions carry ratings (aspects) and multiple-choice questions carry options.
 */
@DatabaseTable(tableName = "question")
public class Question {

    /**
     * A string key set by the caller or taken from the JSON, never generated.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;

    /**
     * Foreign without auto-refresh: a loaded question knows only its survey's id.
     */
    @DatabaseField(columnName = "survey", foreign = true)
    private Survey survey;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * Boxed like the other numbers and flags here: a value missing from the row or the JSON stays
     * null, and unboxing it throws NullPointerException.
     */
    @DatabaseField(columnName = "order")
    private Integer order;

    @DatabaseField(columnName = "required")
    private Boolean required;

    @DatabaseField(columnName = "max_selection")
    private Integer max_selection;

    @DatabaseField(columnName = "enable_custom_option")
    private Boolean enable_custom_option;

    @DatabaseField(columnName = "required_custom_option")
    private Boolean required_custom_option;

    @DatabaseField(columnName = "enabled_note_explanation")
    private Boolean enabled_note_explanation;

    @DatabaseField(columnName = "data")
    private String data;

    @DatabaseField(columnName = "updated_at")
    private Date updated_at;

    @DatabaseField(columnName = "created_at")
    private Date created_at;

    /**
     * Lazy: iterating it queries the rating table for rows whose question column holds this
     * question's id.
     */
    @ForeignCollectionField(eager = false)
    private Collection<Rating> ratings;

    @ForeignCollectionField(eager = false)
    private Collection<Option> options;

    public Question() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Survey getSurvey() {
        return survey;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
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

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Boolean isRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public Integer getMax_selection() {
        return max_selection;
    }

    public void setMax_selection(Integer max_selection) {
        this.max_selection = max_selection;
    }

    public Boolean getEnable_custom_option() {
        return enable_custom_option;
    }

    public void setEnable_custom_option(Boolean enable_custom_option) {
        this.enable_custom_option = enable_custom_option;
    }

    public Boolean getRequired_custom_option() {
        return required_custom_option;
    }

    public void setRequired_custom_option(Boolean required_custom_option) {
        this.required_custom_option = required_custom_option;
    }

    public Boolean isEnabledNoteExplanation() {
        return enabled_note_explanation;
    }

    public void setEnabled_note_explanation(Boolean enabled_note_explanation) {
        this.enabled_note_explanation = enabled_note_explanation;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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

    /**
     * Null only when the field was never assigned, as on an object built with the no-arg
     * constructor; after a DAO query the copy reads every rating row, and each call reads them
     * again.
     */
    public List<Rating> getRatingsList() {
        if (ratings == null) {
            return null;
        }
        return new ArrayList<Rating>(ratings);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through here.
     */
    public void setRatings(List<Rating> ratings) {
        this.ratings = ratings;
    }

    public List<Option> getOptionsList() {
        if (options == null) {
            return null;
        }
        return new ArrayList<Option>(options);
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }


    /**
     * Named type values; nothing in this class compares type with them, so a question with any
     * other type string is kept as is.
     */
    public static final String TYPE_SCORE = "score";
    public static final String TYPE_MULTIPLE = "multiple";
    public static final String TYPE_NPS = "nps";
    public static final String TYPE_PERSONAL = "personal";
    public static final String TYPE_MULTILINE = "multiline";

    /**
     * Named data values, likewise not checked against the data field here.
     */
    public static final String DATA_TEXT = "text";
    public static final String DATA_NAME = "name";
    public static final String DATA_PHONE = "phone";
    public static final String DATA_BIRTHDAY = "birthday";
    public static final String DATA_EMAIL = "email";
    public static final String DATA_CPF = "cpf";
}
