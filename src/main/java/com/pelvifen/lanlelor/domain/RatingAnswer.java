/*
 * Maps one rating_answer row: the rate given to one Rating, linked to its QuestionAnswer by
 * foreign id and to the Rating only by its id string. QuestionAnswer.toJson reads rating_id and
 * rate from each row.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The rate given to one aspect of a score question.
 */
@DatabaseTable(tableName = "rating_answer")
public class RatingAnswer {

    /**
     * Left null, the database assigns it on insert.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    /**
     * ORMLite fills the lazy ratingAnswerList of QuestionAnswer from this column; on load only the
     * answer's id is set.
     */
    @DatabaseField(columnName = "question_answer", foreign = true)
    private QuestionAnswer questionAnswer;

    @DatabaseField(columnName = "rating_id")
    private String rating_id;

    @DatabaseField(columnName = "rate")
    private Integer rate;

    @DatabaseField(columnName = "status")
    private String status;

    public RatingAnswer() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public QuestionAnswer getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(QuestionAnswer questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public String getRating_id() {
        return rating_id;
    }

    public void setRating_id(String rating_id) {
        this.rating_id = rating_id;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Primitive overload picked for int arguments such as setRate(3); it cannot set null.
     */
    public void setRate(int rate) {
        this.rate = rate;
    }
}
