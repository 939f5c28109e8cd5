/*
 * Refreshes the locally stored survey from the server. update() picks a server from the user's
 * email and fetches the survey for the stored establishment. It then clears the local survey
 * tables, leaves them alone, or replaces them with the fetched survey and its questions, ratings
 * and options. The constructors load the establishment from dba, and one of them also loads the
 * user; update() dereferences both, so both must be non-null. Database failures inside the helpers
 * are logged rather than thrown.
 */
package com.pelvifen.features.crm.auxiliary_classes;

import android.content.Context;

import br.com.pelvifen.web.api.ConnectionREST;
import br.com.pelvifen.web.api.builders.ObjBuilder;
import br.com.pelvifen.web.api.builders.ServerFeedbackRequisition;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.tasks.FeedbackUpdateTask;
import com.pelvifen.lanlelor.domain.Establishments;
import com.pelvifen.lanlelor.domain.Option;
import com.pelvifen.lanlelor.domain.Question;
import com.pelvifen.lanlelor.domain.Rating;
import com.pelvifen.lanlelor.domain.Survey;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.utils.UUIDUtils;

import java.util.List;

public class FeedbackUpdate {
    private final String TAG = "FeedbackUpdate";
    private Context context;
    private DatabaseAccess dba;
    /**
     * This is only a starting value, because update() overwrites it from the email before every
     * request.
     */
    private UrlRequestBuilder.ChooseServer chooseServer;
    private Establishments establishments;
    private FeedbackUpdateTask.FeedbackUpdateTaskListener listener;
    private Users user;

    public FeedbackUpdate(Context context, DatabaseAccess dba,
                          UrlRequestBuilder.ChooseServer chooseServer){
        this.context = context;
        this.dba = dba;
        this.chooseServer = chooseServer;

        // A failed lookup is only logged, and establishments or user stays null.
        try {
            establishments = dba.getEstablishment();
            user = dba.getUser();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * update() reads the user, which this constructor takes and the other one reads from dba.
     */
    public FeedbackUpdate(Context context, DatabaseAccess dba, Users user){
        this.context = context;
        this.dba = dba;
        this.user = user;

        try {
            establishments = dba.getEstablishment();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Errors from the request itself propagate. A status other than 200 or 404 leaves survey null,
     * so verifySurvey rejects it and the local data stays as it was.
     */
    public void update() throws Exception{
        Survey survey = null;

        String email = user.getEmail();
        String password = user.getPassword();
        String mac = Configs.getMac();
        String uuid = UUIDUtils.getUUID(context);

        ServerFeedbackRequisition requisition =
                new ServerFeedbackRequisition(email, password, mac, uuid);

        ConnectionREST connection;

        // The email is matched by substring. An address containing "teste." goes to BETA and one
        // containing "alpha." goes to ALPHA. Because "teste." is checked first, an address
        // containing both goes to BETA.
        if (email.contains("teste.")) {
            chooseServer = UrlRequestBuilder.ChooseServer.BETA;
        } else if (email.contains("alpha.")) {
            chooseServer = UrlRequestBuilder.ChooseServer.ALPHA;
        } else {
            chooseServer = UrlRequestBuilder.ChooseServer.PELVIFEN;
        }

        connection = requisition.getSurvey(establishments.getId(), chooseServer);

        if(connection.getResponseStatus() == 200){
            String jsonGET = connection.getResponseString();
            ObjBuilder objBuilder = new ObjBuilder(false);
            survey = objBuilder.survey(jsonGET);
            // A missing, deleted or unavailable survey empties the four local survey tables and
            // ends the update without saving anything.
            if(survey == null || survey.isDeleted() || !survey.isAvailable()){
                deleteSurvey();
                return;
            }
        } else if(connection.getResponseStatus() == 404) {
            deleteSurvey();
            return;
        }
        // Only a survey that passes the id checks reaches the database.
        if(verifySurvey(survey)){
            Survey oldSurvey = null;
            if(survey != null && survey.getId() != null) {
                try {
                    // A failed lookup is logged and treated as if no survey were stored, so the
                    // fetched survey is saved.
                    oldSurvey = dba.getSurveyById(survey.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(oldSurvey != null){
                if(oldSurvey.getUpdatedAt() != null && survey.getUpdatedAt() != null) {
                    long oldSurveyTime = oldSurvey.getUpdatedAt().getTime();
                    long newSurveyTime = survey.getUpdatedAt().getTime();
                    // Only a strictly newer survey replaces the stored one. With old and new both
                    // at 1000 ms the stored copy stays, and with new at 2000 ms it is replaced.
                    if (newSurveyTime > oldSurveyTime) {
                        saveSurvey(survey);
                    }
                } else {
                    // If either timestamp is missing there is nothing to compare, so the fetched
                    // survey replaces the stored one.
                    saveSurvey(survey);
                }
            } else {
                saveSurvey(survey);
            }
        }
    }

    /**
     * The survey replaces rather than merges: all four tables are cleared first, so at most this
     * survey is stored afterwards. Each question is linked to the survey, and each rating or
     * option to its question, before it is saved. An exception stops the remaining saves and is
     * only logged, and rows already written stay.
     */
    private void saveSurvey(Survey survey) {
        try {
            dba.cleanSurvey();
            dba.cleanQuestion();
            dba.cleanRating();
            dba.cleanOption();

            dba.saveSurvey(survey);
            for (Question question : survey.getQuestionsList()) {

                question.setSurvey(survey);
                dba.saveQuestion(question);

                // Ratings are stored only for score questions and options only for multiple-choice
                // questions; other types store just the question. getType() is trimmed here, so it
                // must not be null.
                if (question.getType().trim().equals(Question.TYPE_SCORE)) {
                    for (Rating rating : question.getRatingsList()) {
                        rating.setQuestion(question);
                        dba.saveRating(rating);
                    }
                } else if(question.getType().trim().equals(Question.TYPE_MULTIPLE)){
                    for (Option option : question.getOptionsList()) {
                        option.setQuestion(question);
                        dba.saveOption(option);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the survey, question, rating and option tables. Errors are only logged.
     */
    private void deleteSurvey() {
        try {
            dba.cleanSurvey();
            dba.cleanQuestion();
            dba.cleanRating();
            dba.cleanOption();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        It checks the questions and the ratings of each score question,
        returning false when missing id or id is empty.
     */
    public boolean verifySurvey(Survey survey){
        // The rules are a non-blank survey id, a non-blank id on every question, and a non-blank
        // id on every rating of a score question. Options, and ratings of other question types,
        // are not checked.
        if(survey != null &&
                (survey.getId() != null) &&
                (survey.getId().trim().length() != 0)){

            List<Question> surveyQuestions = survey.getQuestionsList();
            // If this list check fails, the loop is skipped and the method still returns true,
            // because only a bad id returns false.
            if(ListHelper.INSTANCE.verify(surveyQuestions)){
                for(Question question : surveyQuestions){
                    if((question.getId() != null) && (question.getId().trim().length() != 0)){
                        if(question.getType().trim().equals(Question.TYPE_SCORE)){
                            List<Rating> ratings = question.getRatingsList();
                            if(ListHelper.INSTANCE.verify(ratings)){
                                for(Rating rating : ratings){
                                    if((rating.getId() == null) || (rating.getId().trim().length() == 0)){
                                        return false;
                                    }
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }
}
