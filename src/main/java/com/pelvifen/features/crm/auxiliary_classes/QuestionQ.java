/*
 * Adapts a Question for the survey screens. The constructor maps the question's type string to one
 * of five layout codes. The getters expose its name, ratings, options and flags, with fallbacks
 * for a null question.
 */
package com.pelvifen.features.crm.auxiliary_classes;

import com.pelvifen.lanlelor.domain.Option;
import com.pelvifen.lanlelor.domain.Question;
import com.pelvifen.lanlelor.domain.Rating;

import java.util.ArrayList;
import java.util.List;

public class QuestionQ {

    public static final int SIMPLE_BOX = 0;
    public static final int MULTIPLE_LINES_BOX = 1;
    public static final int RATING_NPS = 2;
    public static final int RATING_ASPECTS = 3;
    public static final int MULTIPLE_CHOICE = 4;

    private Question question;
    private int type;

    public QuestionQ(Question question){
        this.question = question;

        // A blank or missing type becomes a multi-line text box, and any unrecognized type becomes
        // MULTIPLE_CHOICE. Types are compared untrimmed, so a type with surrounding spaces matches
        // no constant and also becomes MULTIPLE_CHOICE.
        if((question.getType() == null) ||
                (question.getType().trim().equals("")))
            type = MULTIPLE_LINES_BOX;
        else if(question.getType().equals(Question.TYPE_NPS)){
            type = RATING_NPS;
        } else if(question.getType().equals(Question.TYPE_SCORE)) {
            type = RATING_ASPECTS;
        } else if(question.getType().equals(Question.TYPE_PERSONAL)) {
            type = SIMPLE_BOX;
        } else if(question.getType().equals(Question.TYPE_MULTILINE)) {
            type = MULTIPLE_LINES_BOX;
        } else {
            type = MULTIPLE_CHOICE;
        }
    }

    public String getTitle(){
        return question != null ? question.getName() : "";
    }

    public int getQuestionType(){
        return type;
    }

    public boolean isShowTextEditor(){
        return question.isEnabledNoteExplanation();
    }

    /**
     * Wraps each rating in an InfoAspect; a null question gives an empty list.
     */
    public List<InfoAspect> getAspectsInfoList(){
        List<InfoAspect> infoAspectList = new ArrayList<>();
        if(question != null) {
            for (Rating rating : question.getRatingsList()) {
                infoAspectList.add(new InfoAspect(rating));
            }
        }
        return infoAspectList;
    }

    public List<Option> getListOfOption(){
        return question.getOptionsList();
    }

    public boolean isMandatoryStep(){
        return question != null ? question.isRequired() : false;
    }

    /**
     * Falls back to DATA_TEXT when there is no question.
     */
    public String getTypeText(){
        return question != null ? question.getData() : Question.DATA_TEXT;
    }

    public Question getQuestion() {
        return question;
    }
}
