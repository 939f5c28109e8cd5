/*
 * Uploads each stored feedback to the server, one request per feedback. send() converts each
 * Feedback and its answers into the nested ToSend objects, fills the table and waiter from the
 * current tab, serializes the result with Gson and posts it. Only when the post reports success
 * are the rating answers, the question answers and the feedback removed from dba. A failed or
 * thrown post leaves the records in place, so a later call sends them again.
 */
package com.pelvifen.features.crm.auxiliary_classes;

import android.content.Context;

import br.com.pelvifen.web.api.builders.ServerFeedbackRequisition;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder;

import com.lanlelor.DatabaseAccess;
import com.google.gson.Gson;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.lanlelor.domain.Feedback;
import com.pelvifen.lanlelor.domain.OptionAnswer;
import com.pelvifen.lanlelor.domain.QuestionAnswer;
import com.pelvifen.lanlelor.domain.RatingAnswer;
import com.pelvifen.lanlelor.domain.Tab;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.lanlelor.domain.Waiters;
import com.pelvifen.features.orders.OrderStorage;
import com.pelvifen.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.List;

public class SendFeedbackToServer {

    private final DatabaseAccess dba;
    private UrlRequestBuilder.ChooseServer chooseServer;
    private final Users user;
    private final Context context;

    /**
     * Gson writes field names as JSON keys, so these snake_case names are the wire format. By
     * default Gson omits null fields.
     */
    private static class FeedbackToSend {
        public String requisition_id;
        public String table_number;
        public String waiter_name;
        public String survey_id;
        public long saved_at;
        public List<QuestionAnswerToSend> answers = new ArrayList<>();
    }

    private static class QuestionAnswerToSend {
        public List<RatingAnswerToSend> ratings = new ArrayList<>();
        /**
         * Holds only the ids of the chosen options.
         */
        public List<String> options = new ArrayList<>();
        public String content;
        public Integer rate;
        public String question_id;
        public Boolean custom_option;
    }

    private static class RatingAnswerToSend {
        public String rating_id;
        public Integer rate;
    }

    public SendFeedbackToServer(DatabaseAccess dba, Users user, Context context) {
        this.dba = dba;
        this.user = user;
        this.context = context;
    }

    public void send() throws Exception {
        // Exceptions from dba.getFeedback() or from reading the answers are not caught and end the
        // whole send. Feedbacks already posted in this call have already been removed.
        for (Feedback feedback : dba.getFeedback()) {
            FeedbackToSend feedbackToSend = new FeedbackToSend();
            Gson gson = new Gson();

            for (QuestionAnswer questionAnswer : feedback.getAnswersList()) {
                QuestionAnswerToSend questionAnswerToSend = new QuestionAnswerToSend();

                for (RatingAnswer ratingAnswer : questionAnswer.getRatingAnswerList()) {
                    RatingAnswerToSend ratingAnswerToSend = new RatingAnswerToSend();

                    ratingAnswerToSend.rating_id = ratingAnswer.getRating_id();
                    ratingAnswerToSend.rate = ratingAnswer.getRate();

                    questionAnswerToSend.ratings.add(ratingAnswerToSend);
                }

                for (OptionAnswer optionAnswer : questionAnswer.getOptions()) {
                    questionAnswerToSend.options.add(optionAnswer.getOption_id());
                }

                questionAnswerToSend.content = questionAnswer.getContent();
                questionAnswerToSend.rate = questionAnswer.getRate();
                questionAnswerToSend.question_id = questionAnswer.getQuestion_id();
                questionAnswerToSend.custom_option = questionAnswer.getCustom_option();

                feedbackToSend.answers.add(questionAnswerToSend);
            }

            try {
                // The current tab is read for each feedback rather than stored with it, so every
                // feedback in one call gets the same table and waiter. Failures are logged and
                // leave both fields null.
                Tab tab = OrderStorage.getTab(dba);
                if (tab != null) {
                    Waiters waiter = tab.getWaiter();
                    if (waiter != null) {
                        feedbackToSend.waiter_name = waiter.getName();
                    }
                    feedbackToSend.table_number = String.valueOf(tab.getTable());
                }
            } catch (Exception e) { e.printStackTrace(); }

            feedbackToSend.requisition_id = feedback.getRequisitionId();
            feedbackToSend.survey_id = feedback.getSurvey_id();
            // Sent as epoch milliseconds; a null saved date throws here.
            feedbackToSend.saved_at = feedback.getSavedAt().getTime();

            String json = gson.toJson(feedbackToSend);
            boolean connectionOK = false;

            String email = user.getEmail();
            String password = user.getPassword();
            String mac = Configs.getMac();
            String uuid = UUIDUtils.getUUID(context);

            ServerFeedbackRequisition requisition =
                    new ServerFeedbackRequisition(email, password, mac, uuid);

            try {
                // Uses the same email-based server choice as FeedbackUpdate: "teste." goes to
                // BETA, "alpha." to ALPHA and anything else to PELVIFEN.
                if (email.contains("teste.")) {
                    chooseServer = UrlRequestBuilder.ChooseServer.BETA;
                } else if (email.contains("alpha.")) {
                    chooseServer = UrlRequestBuilder.ChooseServer.ALPHA;
                } else {
                    chooseServer = UrlRequestBuilder.ChooseServer.PELVIFEN;
                }

                connectionOK = requisition.sendFeedback(json, chooseServer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (connectionOK) {
                // Each rating answer is removed before its question answer, and the feedback is
                // removed last. A failed removal is logged and the remaining removals continue.
                for (QuestionAnswer questionAnswer : feedback.getAnswersList()) {
                    for (RatingAnswer ratingAnswer : questionAnswer.getRatingAnswerList()) {
                        try {
                            dba.removeRatingAnswer(ratingAnswer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        dba.removeQuestionAnswer(questionAnswer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    dba.removeFeedback(feedback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
