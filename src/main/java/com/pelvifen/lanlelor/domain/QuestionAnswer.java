/*
 * Maps one answer row and turns it into the JSON the feedback server takes. The answer hangs off a
 * feedback by foreign id, and its rating answers and chosen options are lazy child collections
 * whose getters return copies, or an empty list when unset. addRatingAnswer builds the rating list
 * in memory for a new answer, and toJson then reads both lists and the scalar fields into one
 * object string.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to one survey question, with its aspect ratings or chosen options.
 */
@DatabaseTable(tableName = "question_answer")
public class QuestionAnswer {

    /**
     * Left null before insert, the database assigns the id; allowGeneratedIdInsert lets an id set
     * beforehand be written as is.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "feedback", foreign = true)
    private Feedback feedback;

    /**
     * The question's id as a plain string column, not a foreign key, so no Question is loaded with
     * the answer.
     */
    @DatabaseField(columnName = "question_id")
    private String question_id;

    @DatabaseField(columnName = "content")
    private String content;

    @DatabaseField(columnName = "rate")
    private Integer rate;

    @DatabaseField(columnName = "custom_option")
    private Boolean custom_option;

    @DatabaseField(columnName = "status")
    private String status;

    /**
     * Child rows are matched through the foreign questionAnswer column of RatingAnswer.
     */
    @ForeignCollectionField(eager = false)
    private Collection<RatingAnswer> ratingAnswerList;

    @ForeignCollectionField(eager = false)
    private Collection<OptionAnswer> options;

    public QuestionAnswer() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Boolean getCustom_option() {
        return custom_option;
    }

    public void setCustom_option(Boolean custom_option) {
        this.custom_option = custom_option;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<RatingAnswer> getRatingAnswerList() {
        if (ratingAnswerList == null) {
            return new ArrayList<RatingAnswer>(); // its callers iterate it: an answer without ratings has none
        }
        return new ArrayList<RatingAnswer>(ratingAnswerList);
    }

    public void setRatingAnswerList(List<RatingAnswer> ratingAnswerList) {
        this.ratingAnswerList = ratingAnswerList;
    }

    public List<OptionAnswer> getOptions() {
        if (options == null) {
            return new ArrayList<OptionAnswer>(); // its callers iterate it: an answer without options has none
        }
        return new ArrayList<OptionAnswer>(options);
    }

    public void setOptions(List<OptionAnswer> options) {
        this.options = options;
    }


    /**
     * int overload: a call such as setRate(5) binds here rather than to setRate(Integer), and it
     * cannot set null.
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * boolean counterpart, chosen for primitive arguments; it cannot set the flag to null.
     */
    public void setCustom_option(boolean custom_option) {
        this.custom_option = custom_option;
    }

    public void addRatingAnswer(RatingAnswer answer) {
        // On a fresh answer this starts an in-memory list; on one loaded by a DAO the field is a
        // foreign collection, and add also inserts the row into the database.
        if (ratingAnswerList == null) {
            ratingAnswerList = new ArrayList<RatingAnswer>();
        }
        ratingAnswerList.add(answer);
    }

    /**
     * The answer in the shape the feedback server expects:
     * {"ratings":[{"rating_id":..,"rate":..}],"options":[ids],"content":..,"rate":..,"question_id":..,"custom_option":..}
     */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            JSONArray ratings = new JSONArray();
            List<RatingAnswer> ratingAnswers = getRatingAnswerList();
            if (ratingAnswers != null) {
                // Example: rating answers ("a", 4) and ("b", 2) give
                // "ratings":[{"rating_id":"a","rate":4},{"rating_id":"b","rate":2}], in the
                // collection's iteration order.
                for (RatingAnswer ratingAnswer : ratingAnswers) {
                    JSONObject rating = new JSONObject();
                    rating.put("rating_id", ratingAnswer.getRating_id());
                    rating.put("rate", ratingAnswer.getRate());
                    ratings.put(rating);
                }
            }
            json.put("ratings", ratings);
            JSONArray optionIds = new JSONArray();
            List<OptionAnswer> optionAnswers = getOptions();
            if (optionAnswers != null) {
                for (OptionAnswer optionAnswer : optionAnswers) {
                    optionIds.put(optionAnswer.getOption_id());
                }
            }
            json.put("options", optionIds);
            // org.json drops a key whose value is null, so an answer with no content or no rate
            // has no such key instead of a null one.
            json.put("content", content);
            json.put("rate", rate);
            json.put("question_id", question_id);
            json.put("custom_option", custom_option);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }
}
