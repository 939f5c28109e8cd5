/*
 * Maps a row of option_answer through ORMLite, linking a question answer to one chosen option id
 * with a status.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One option chosen in a multiple-choice question.
 */
@DatabaseTable(tableName = "option_answer")
public class OptionAnswer {

    /**
     * The database generates this on create, but allowGeneratedIdInsert lets a non-null id set on
     * the object be inserted as given.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    /**
     * The question_answer column holds only the answer's id, so read rows carry no other answer
     * fields until the answer is refreshed.
     */
    @DatabaseField(columnName = "question_answer", foreign = true)
    private QuestionAnswer questionAnswer;

    /**
     * This is a plain string column, not a foreign link.
     */
    @DatabaseField(columnName = "option_id")
    private String option_id;

    @DatabaseField(columnName = "status")
    private String status;

    public OptionAnswer() {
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

    public String getOption_id() {
        return option_id;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
