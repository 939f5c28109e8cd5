/*
 * Runs a survey as a row of question pages inside a fragment. It loads the first survey from the
 * database, builds one page view per question into a horizontal container, and scrolls that
 * container one screen width per step as the user moves between pages. Next and Back clicks change
 * stepActual, which drives the progress bar width, the step counter and the Next button's look and
 * label. The pages call back through FeedbackFragmentListener so the button follows their input.
 * On the last step, Next saves the feedback and its answers, shows an animated thank-you panel
 * and, when a user record exists, checks connectivity before starting a server upload.
 */
package com.pelvifen.features.crm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.StateSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.analytics.PelvifenTracker;
import com.pelvifen.core.analytics.events.CRMEvent;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.listeners.WifiRequestListener;
import com.pelvifen.core.tasks.SendFeedbackToServerTask;
import com.pelvifen.core.tasks.WifiRequest;
import com.pelvifen.core.threadmanager.ExecutorManager;
import com.pelvifen.lanlelor.domain.Feedback;
import com.pelvifen.lanlelor.domain.OptionAnswer;
import com.pelvifen.lanlelor.domain.Question;
import com.pelvifen.lanlelor.domain.QuestionAnswer;
import com.pelvifen.lanlelor.domain.RatingAnswer;
import com.pelvifen.lanlelor.domain.Survey;
import com.pelvifen.lanlelor.domain.Tablets;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.combo.ResizeWidthAnimation;
import com.pelvifen.features.commons.PelvifenToast;
import com.pelvifen.features.crm.auxiliary_classes.QuestionAction;
import com.pelvifen.features.crm.auxiliary_classes.QuestionQ;
import com.pelvifen.features.crm.screens.Multiple;
import com.pelvifen.features.crm.screens.MultipleRowBox;
import com.pelvifen.features.crm.screens.RatingAspects;
import com.pelvifen.features.crm.screens.RatingNPS;
import com.pelvifen.features.crm.screens.SimpleBox;
import com.pelvifen.features.crm.screens.components.NewAspect;
import com.pelvifen.features.crm.screens.components.NoteNPS;
import com.pelvifen.features.feedback.FeedbackActivity;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.ChangeText;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CRMFragment extends Fragment {

    private LinearLayout progressBar = null;
    private LinearLayout llContent = null;
    private LinearLayout btNext = null;
    private LinearLayout btBack = null;
    private TextView tvNext = null;
    /**
     * Index of the visible page. It also indexes listQuestionQ, questionActionList and the
     * children of llContent, which are all filled in the same order.
     */
    private int stepActual = 0;
    /**
     * The initial 4 is overwritten by createQuestions with the real question count, which is 0
     * when no survey is loaded.
     */
    private int quantityStep = 4;
    private LinearLayout progress = null;
    private int widthProgressBar;
    /**
     * Set from integer division before it is stored as a float. For example, 400 / 3 yields 133,
     * not 133.33.
     */
    private float widthStep;
    private Handler handler;
    private List<QuestionQ> listQuestionQ = null;
    private TextView tvSteps = null;
    private List<QuestionAction> questionActionList = null;
    /**
     * Display width in pixels. It is both the width given to each page and the scroll distance for
     * one step.
     */
    private int width;
    /**
     * Debounce flag. A click sets it, and a posted runnable clears it 500 ms later; clicks in
     * between are ignored.
     */
    private boolean actionButton = false;
    private TextView tvThank;
    private LinearLayout llBackThank;
    private TextView tvBackThank;
    private RelativeLayout rlThank;
    private LinearLayout llFooter;
    private FeedbackFragmentListener feedbackFragmentListener;
    private FrameLayout flContainer;
    private Context context;
    private DatabaseAccess dba;
    private FeedbackActivity.FeedbackListener listener;
    /**
     * Records which layer of transition is showing, so the drawable is only started or reversed
     * when the state actually changes.
     */
    private boolean nextButtonEnabled = false;
    /**
     * Cross-fades between a grey disabled look (layer 0) and the coloured pressable look (layer 1)
     * on the Next button.
     */
    private TransitionDrawable transition;
    /**
     * Toggled on each timer tick to alternate the two thank-you texts.
     */
    private boolean mSecondText;
    /**
     * Repeating timer for the thank-you text. It is cancelled in onDestroyView.
     */
    private Timer timer;
    private LinearLayout transitions_container;
    private Survey survey;
    private Users user = null;
    /**
     * Ensures STARTED is reported only on the first forward move.
     */
    private boolean trackerIn = false;
    /**
     * Set once the thank-you panel is shown. It suppresses the CANCELED event.
     */
    private boolean showThank = false;

    public CRMFragment() {
    }

    /**
     * dba, context and listener are assigned only here. The public no-argument constructor leaves
     * them null, and onCreateView needs dba and context.
     */
    public static CRMFragment newInstance(final DatabaseAccess dba, Context context, FeedbackActivity.FeedbackListener listener) {
        CRMFragment crmFragment = new CRMFragment();
        crmFragment.dba = dba;
        crmFragment.context = context;
        crmFragment.listener = listener;
        return crmFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_crm, container, false);
        progressBar = v.findViewById(R.id.ll_progress_bar);
        llContent = v.findViewById(R.id.ll_content);
        btBack = v.findViewById(R.id.cv_back);
        btNext = v.findViewById(R.id.cv_next);
        TextView tvBack = v.findViewById(R.id.tv_back);
        tvNext = v.findViewById(R.id.tv_next);
        tvSteps = v.findViewById(R.id.tv_steps);
        final ImageView ivNext = v.findViewById(R.id.iv_next);
        final ImageView ivBack = v.findViewById(R.id.iv_back);
        tvThank = v.findViewById(R.id.tv_thanks);
        llBackThank = v.findViewById(R.id.ll_back_thanks);
        tvBackThank = v.findViewById(R.id.tv_bt_back_thanks);
        rlThank = v.findViewById(R.id.rl_thanks);
        llFooter = v.findViewById(R.id.ll_footer);
        flContainer = v.findViewById(R.id.fl_container);
        transitions_container = v.findViewById(R.id.transitions_container);
        // Layer 0 is the grey look and layer 1 is the coloured state list. With cross-fade on, the
        // first layer fades out while the second fades in, so the button starts out looking
        // disabled.
        transition = new TransitionDrawable(
                new Drawable[]{getLayerDrawable(), getStateListDrawable()}
        );
        transition.setCrossFadeEnabled(true);
        // setBackground only exists from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            btNext.setBackgroundDrawable(transition);
        } else {
            btNext.setBackground(transition);
        }

        // Created on the thread running onCreateView, so every runnable posted to it, including
        // the timer's, runs on the UI thread.
        handler = new Handler();
        configThank();
        questionActionList = new ArrayList<>();
        // Must run before the attach listener fires, because that listener reads listQuestionQ and
        // quantityStep.
        createQuestions();
        tvBack.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(dba)));
        tvSteps.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(dba)));
        tvNext.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(dba)));

        tvNext.setTextColor(Color.WHITE);
        ivNext.setColorFilter(Color.WHITE);
        ivBack.setColorFilter(Color.parseColor("#606062"));

        // Handed to every page so that a change of input inside a page re-evaluates the Next
        // button for the current step.
        feedbackFragmentListener = new FeedbackFragmentListener() {
            @Override
            public void configButtonNext() {
                configBtnNext();
            }
        };

        // Starts a server upload task on the shared executor each time the view is created,
        // passing whatever the user field holds at this moment.
        new SendFeedbackToServerTask(dba, user, requireContext()).executeOnExecutor(ExecutorManager.getInstance().getSendFeedbackToServerTaskExecutor());

        // Sizing and page creation wait for attachment, because they need the window's display and
        // the progress bar's layout params.
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                width = size.x;
                // Reads the width declared in the layout params, not a measured width, so the
                // progress bar needs an explicit width in its layout.
                widthProgressBar = progressBar.getLayoutParams().width;
                // The guard avoids dividing by zero when the survey has no questions. Example: bar
                // width 400 with 4 steps gives a step width of 100.
                widthStep = quantityStep > 0 ? widthProgressBar / quantityStep : 0;
                GradientDrawable progressBgShape = new GradientDrawable();
                progressBgShape.setColor(ColorManager.INSTANCE.getColor3(context));
                progressBgShape.setCornerRadius(90);
                progress = new LinearLayout(context);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    progress.setBackgroundDrawable(progressBgShape);
                } else {
                    progress.setBackground(progressBgShape);
                }
                // The fill starts invisible with a width of 1. updateProgressBar resizes it and
                // shows it once its width is non-zero.
                progress.setVisibility(View.INVISIBLE);
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(1, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
                progressBar.addView(progress, layoutParams);
                // Pages are created in question order. Each one is appended both to llContent and
                // to questionActionList, keeping indices aligned with listQuestionQ.
                for (int i = 0; i < listQuestionQ.size(); i++) {
                    createViewQuestion(i);
                }
                configBtnNext();
                btNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Ignores the click when there are no questions, when the step is out of
                        // range, or during the 500 ms debounce window.
                        if (!ListHelper.INSTANCE.verify(listQuestionQ) || stepActual >= listQuestionQ.size() || actionButton) {
                            return;
                        }
                        actionButton = true;
                        QuestionAction questionAction = questionActionList.get(stepActual);
                        // The page decides whether its input is acceptable. If it is not, the step
                        // does not change and the page's error message is shown instead.
                        if (questionAction.isStepCompleted()) {
                            // Offsets are page index times screen width. Example: width 1080
                            // moving from step 2 to 3 scrolls from 2160 to 3240.
                            int startX = stepActual * width;
                            if (stepActual < listQuestionQ.size() - 1) {
                                stepActual++;
                                updateProgressBar();
                                int endX = stepActual * width;
                                applyAnimation(startX, endX);
                                configBtnNext();
                                if (btBack.getVisibility() == View.INVISIBLE) {
                                    btBack.setVisibility(View.VISIBLE);
                                }

                                if (!trackerIn) {
                                    trackerIn = true;
                                    trackEvent(CRMEvent.StatusCRMEvent.STARTED);
                                }
                            } else {
                                showThank();
                                trackEvent(CRMEvent.StatusCRMEvent.FINISHED);
                            }
                        } else {
                            String errorMessage = questionAction.getErrorMessage();
                            PelvifenToast.makeToast(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }

                        // The flag is always cleared after 500 ms, whether the step moved, failed
                        // validation or finished.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                actionButton = false;
                            }
                        }, 500);
                    }
                });

                btBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!ListHelper.INSTANCE.verify(listQuestionQ) || stepActual >= listQuestionQ.size() || actionButton) {
                            return;
                        }

                        actionButton = true;
                        // Back does nothing on the first page. Reaching page 0 hides the Back
                        // button again.
                        if (stepActual > 0) {
                            int startX = stepActual * width;
                            stepActual--;
                            updateProgressBar();
                            int endX = stepActual * width;
                            applyAnimation(startX, endX);
                            if (stepActual == 0) {
                                btBack.setVisibility(View.INVISIBLE);
                            }
                            configBtnNext();
                        }

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                actionButton = false;
                            }
                        }, 500);
                    }
                });
                // Draws the progress fill and the step text for step 0 once the fill view exists.
                updateProgressBar();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {

            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        // Stops the repeating timer so it no longer posts text changes after the views are gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    /**
     * Styles the thank-you panel and wires its button, which closes the hosting activity.
     */
    private void configThank(){
        tvThank.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(dba)));
        tvThank.setTextColor(Color.parseColor("#373435"));
        tvBackThank.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(dba)));
        tvBackThank.setTextColor(Color.WHITE);

        configButtonBackToMenu();

        llBackThank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * Answers are saved before any view changes. The footer becomes INVISIBLE, so it keeps its
     * space, while the question container is removed from layout. After 250 ms an auto transition
     * reveals the thank-you text; when that ends, the back button scales and fades in, and a timer
     * starts swapping the text.
     */
    public void showThank(){
        saveAndSendQuestionAnswers();

        final String TEXT_1 = getContext().getResources().getString(R.string.feedback_sent);
        final String TEXT_2 = getContext().getResources().getString(R.string.thank);

        llFooter.setVisibility(View.INVISIBLE);
        flContainer.setVisibility(View.GONE);
        rlThank.setVisibility(View.VISIBLE);

        // Lets the hosting activity adjust its back button for the finished state.
        if(listener!=null){
            listener.setBackButton();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Transition transition = new AutoTransition();
                transition.setDuration(500);
                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        TransitionSet set = new TransitionSet()
                                .addTransition(new Scale(0.7f))
                                .addTransition(new Fade())
                                .setInterpolator(new LinearOutSlowInInterpolator());
                        TransitionManager.beginDelayedTransition(rlThank, set);
                        llBackThank.setVisibility(View.VISIBLE);

                        final Runnable runnable = new Runnable() {
                            public void run() {
                                mSecondText = !mSecondText;
                                TransitionManager.beginDelayedTransition(transitions_container, new ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN));
                                tvThank.setText(mSecondText ? TEXT_1 : TEXT_2);
                            }
                        };

                        // The first tick comes after 1 s and the rest every 3 s. The first tick
                        // flips mSecondText to true and shows the feedback-sent text, then it
                        // alternates with the thanks text. The timer thread only posts to handler,
                        // so views are touched on the UI thread.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(runnable);
                            }
                        }, 1000L, 3000L);

                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });
                TransitionManager.beginDelayedTransition(transitions_container, transition);
                tvThank.setVisibility(View.VISIBLE);

            }
        }, 250);

        // Set right away, before the delayed animations, so a cancel check made meanwhile already
        // sees the survey as finished.
        showThank = true;
    }

    /**
     * Needs survey to have been set by createQuestions, since its id is read first. Answers are
     * gathered in page order from each page's QuestionAnswer.
     */
    public void saveAndSendQuestionAnswers(){
        Feedback feedback = new Feedback();
        feedback.setSurvey_id(survey.getId());

        List<QuestionAnswer> list = new ArrayList<>();
        for(int x = 0; x < questionActionList.size(); x++){
            list.add(questionActionList.get(x).getQuestionAnswer());
        }
        feedback.setAnswersList(list);
        Tablets tablets = null;
        // A failed tablet lookup is printed and treated like a missing tablet.
        try {
            tablets = dba.getTablet();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The requisition id is the current time in milliseconds with the tablet id appended as
        // digits. Example: time 123456 and tablet id 7 give "1234567". Without a tablet it is the
        // time alone.
        if(tablets!=null) {
            feedback.setRequisitionId(String.format("%d%d", Calendar.getInstance().getTimeInMillis(), tablets.getId()));
        }else{
            feedback.setRequisitionId(String.format("%d", Calendar.getInstance().getTimeInMillis()));
        }

        feedback.setSavedAt(new Date());
        // Saved locally before any network work, so the answers are stored whether or not the
        // upload starts.
        saveFeedback(feedback);

        WifiRequest wifiRequest;

        // Re-reads the user. When none is found, nothing is sent from here.
        try {
            user = dba.getUser();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(user!=null) {
            wifiRequest = new WifiRequest(getContext());
            wifiRequest.setOnRequestSuccessListener(new WifiRequestListener() {
                @Override
                public void onRequestResponse(int statusCode) {
                    // Only status code 1 triggers the upload task. Other codes leave the stored
                    // feedback as it is.
                    if(statusCode==1){
                        new SendFeedbackToServerTask(dba, user, requireContext()).executeOnExecutor(ExecutorManager.getInstance().getSendFeedbackToServerTaskExecutor());
                    }
                }
            });
            wifiRequest.makeRequest(true, null);
        }
    }

    /**
     * Does nothing for a null feedback. Every database write has its own try block, so one failed
     * save is printed and skipped without stopping the rest. Each child gets its parent link
     * before it is saved.
     */
    public void saveFeedback(Feedback feedback){
        if(feedback != null){
            try {
                feedback.setStatus("Published");
                dba.saveFeedback(feedback);
            }catch (Exception e){
                e.printStackTrace();
            }

            for (QuestionAnswer questionAnswer : feedback.getAnswersList()) {
                questionAnswer.setFeedback(feedback);
                // Feedback, question answers and rating answers are marked "Published". Option
                // answers only receive the link to their question answer.
                questionAnswer.setStatus("Published");
                try {
                    dba.saveQuestionAnswer(questionAnswer);
                }catch (Exception e){
                    e.printStackTrace();
                }

                for (RatingAnswer ratingAnswer : questionAnswer.getRatingAnswerList()){
                    ratingAnswer.setQuestionAnswer(questionAnswer);
                    ratingAnswer.setStatus("Published");
                    try {
                        dba.saveRatingAnswer(ratingAnswer);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                for (OptionAnswer optionAnswer : questionAnswer.getOptions()) {
                    optionAnswer.setQuestionAnswer(questionAnswer);
                    try {
                        dba.saveOptionAnswer(optionAnswer);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        }

    }

    /**
     * For the current page, a mandatory step shows "next" and is enabled only when the page's own
     * check passes. An optional step with no input is enabled and labelled as a skip. A question
     * type outside 0 to 4 leaves the button state unchanged.
     */
    public void configBtnNext() {
        if (!ListHelper.INSTANCE.verify(listQuestionQ) || stepActual >= listQuestionQ.size()) {
            return;
        }
        QuestionQ questionQ = listQuestionQ.get(stepActual);
        switch (questionQ.getQuestionType()) {
            case 0:
                // The cast relies on the llContent child at stepActual having been built for this
                // same question type in createViewQuestion.
                SimpleBox simpleBox = (SimpleBox) llContent.getChildAt(stepActual);
                if (questionQ.isMandatoryStep()) {
                    tvNext.setText(R.string.tv_button_next_next);
                    if (simpleBox.validateText(simpleBox.getInsertedText())) {
                        enableButtonNext();
                    } else {
                        disableButtonNext();
                    }
                } else {
                    // Optional free text is still validated once something is typed. Only an empty
                    // box may skip.
                    if (simpleBox.insertedTextSize() > 0) {
                        tvNext.setText(R.string.tv_button_next_next);
                        if (simpleBox.validateText(simpleBox.getInsertedText())) {
                            enableButtonNext();
                        } else {
                            disableButtonNext();
                        }
                    } else {
                        enableButtonNext();
                        tvNext.setText(R.string.tv_button_next_jump);
                    }
                }
                break;

            case 1:
                MultipleRowBox multipleRowBox = (MultipleRowBox) llContent.getChildAt(stepActual);

                if (questionQ.isMandatoryStep()) {
                    tvNext.setText(R.string.tv_button_next_next);
                    if (multipleRowBox.isStepCompleted()) {
                        enableButtonNext();
                    } else {
                        disableButtonNext();
                    }
                } else {
                    enableButtonNext();
                    if (multipleRowBox.insertedTextSize() > 0) {
                        tvNext.setText(R.string.tv_button_next_next);
                    } else {
                        tvNext.setText(R.string.tv_button_next_jump);
                    }
                }

                break;

            case 2:
                RatingNPS ratingNPS = (RatingNPS) llContent.getChildAt(stepActual);
                if (questionQ.isMandatoryStep()) {
                    tvNext.setText(R.string.tv_button_next_next);
                    if (ratingNPS.isNPSSelected()) {
                        enableButtonNext();
                    } else {
                        disableButtonNext();
                    }
                } else {
                    enableButtonNext();
                    if (ratingNPS.isNPSSelected()) {
                        tvNext.setText(R.string.tv_button_next_next);
                    } else {
                        tvNext.setText(R.string.tv_button_next_jump);
                    }
                }

                break;

            case 3:
                RatingAspects ratingAspects = (RatingAspects) llContent.getChildAt(stepActual);
                if (questionQ.isMandatoryStep()) {
                    tvNext.setText(R.string.tv_button_next_next);
                    if (ratingAspects.getAllAspectsSelected()) {
                        enableButtonNext();
                    } else {
                        disableButtonNext();
                    }
                } else {
                    enableButtonNext();
                    if (ratingAspects.getAllAspectsSelected()) {
                        tvNext.setText(R.string.tv_button_next_next);
                    } else {
                        tvNext.setText(R.string.tv_button_next_jump);
                    }
                }

                break;

            case 4:
                Multiple multiple = (Multiple) llContent.getChildAt(stepActual);
                if (questionQ.isMandatoryStep()) {
                    tvNext.setText(R.string.tv_button_next_next);
                    if (multiple.isStepCompleted()) {
                        enableButtonNext();
                    } else {
                        disableButtonNext();
                    }
                } else {
                    enableButtonNext();

                    if (multiple.getCountOfSelected() > 0) {
                        tvNext.setText(R.string.tv_button_next_next);
                    } else {
                        tvNext.setText(R.string.tv_button_next_jump);
                    }
                }
                break;

        }
        // The last page always shows the send label, whatever label its type chose above.
        if (stepActual == listQuestionQ.size() - 1) {
            tvNext.setText(getResources().getString(R.string.tv_button_next_send));
        }
    }

    /**
     * A translucent outline rectangle with the coloured shape on top, inset 1 px on the left and
     * right and 2 px at the bottom. The outline shows at the edges, most visibly along the bottom.
     */
    public LayerDrawable bgNormalButton(int colorButton) {

        GradientDrawable shapeOutLine = new GradientDrawable();
        shapeOutLine.setShape(GradientDrawable.RECTANGLE);
        shapeOutLine.setColor(Color.parseColor("#44D1D1D1"));
        shapeOutLine.setCornerRadius(6);

        GradientDrawable shapeButton = new GradientDrawable();
        shapeButton.setShape(GradientDrawable.RECTANGLE);
        shapeButton.setColor(colorButton);
        shapeButton.setCornerRadius(6);
        InsetDrawable insetButton = new InsetDrawable(shapeButton, 1, 0, 1, 2);

        Drawable[] layerButton = {shapeOutLine, insetButton};

        return new LayerDrawable(layerButton);
    }

    /**
     * Pressed look: a shaded variant of the colour from ColorManipulate, with the same insets but
     * no outline layer.
     */
    public InsetDrawable bgPressedButton(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(ColorManipulate.getShadowColor(color, 2));
        shape.setCornerRadius(6);
        InsetDrawable insetDrawable = new InsetDrawable(shape, 1, 0, 1, 2);
        return insetDrawable;
    }

    private void configButtonBackToMenu(){
        LayerDrawable normalDrawable = bgNormalButton(ColorManager.INSTANCE.getColor2(context));
        InsetDrawable pressedDrawable = bgPressedButton(ColorManager.INSTANCE.getColor2(context));
        StateListDrawable stateList = new StateListDrawable();
        // A StateListDrawable picks the first matching entry, so the pressed state must be added
        // before the wildcard, which matches every state.
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateList.addState(StateSet.WILD_CARD, normalDrawable);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            llBackThank.setBackgroundDrawable(stateList);
        } else {
            llBackThank.setBackground(stateList);
        }
    }

    /**
     * Same pressed and normal pair as the thank-you button. It serves as the enabled layer of the
     * Next button's transition.
     */
    private StateListDrawable getStateListDrawable(){
        LayerDrawable normalDrawable = bgNormalButton(ColorManager.INSTANCE.getColor2(context));
        InsetDrawable pressedDrawable = bgPressedButton(ColorManager.INSTANCE.getColor2(context));
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateList.addState(StateSet.WILD_CARD, normalDrawable);

        return stateList;
    }

    /**
     * Uses the outline colour for the button body as well, which gives the uniform grey disabled
     * look.
     */
    private LayerDrawable getLayerDrawable(){
        return bgNormalButton(Color.parseColor("#44D1D1D1"));
    }

    /**
     * Animates only on a change from disabled to enabled, so repeated calls from the pages do not
     * restart the fade. If transition is null the flag stays false.
     */
    private void enableButtonNext(){
        if(!nextButtonEnabled){
            if (transition != null){
                nextButtonEnabled = true;
                transition.startTransition(250);
            }
        }
    }

    private void disableButtonNext(){
        if(nextButtonEnabled){
            if(transition != null) {
                nextButtonEnabled = false;
                transition.reverseTransition(250);
            }
        }
    }

    /**
     * Only the first survey returned is used. A database error or an empty list leaves no
     * questions, and quantityStep becomes 0.
     */
    public void createQuestions() {
        listQuestionQ = new ArrayList<>();
        List<Survey> surveyList = null;
        try {
            surveyList = dba.getSurvey();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(ListHelper.INSTANCE.verify(surveyList)) {
            survey = surveyList.get(0);
            if (survey != null) {
                for (Question q : survey.getQuestionsList()) {
                    QuestionQ questionQ = new QuestionQ(q);
                    listQuestionQ.add(questionQ);
                }
            }
        }

        quantityStep = listQuestionQ.size();
    }

    /**
     * Needs progress, which is created on attach. Example: bar width 400 with 4 steps gives 100,
     * 200 and 300 for steps 0 to 2; the last step takes the full 400, so the rounding loss of
     * widthStep never shows at the end.
     */
    public void updateProgressBar() {
        int width = widthProgressBar;
        if (stepActual < quantityStep - 1) {
            width = (int) widthStep * (stepActual + 1);
        }
        // A zero width, which happens when widthStep rounds to 0, hides the fill and animates to 1
        // px instead.
        if (width == 0) {
            progress.setVisibility(View.INVISIBLE);
            width = 1;
        } else {
            if (progress.getVisibility() == View.INVISIBLE) {
                progress.setVisibility(View.VISIBLE);
            }
        }
        ResizeWidthAnimation anim = new ResizeWidthAnimation(progress, width);
        anim.setDuration(200);
        progress.startAnimation(anim);
        configureStepText();
    }

    /**
     * Builds the page for question i and registers it in questionActionList, so its position
     * matches both llContent and listQuestionQ. Indices past the list are ignored.
     */
    public void createViewQuestion(int i) {
        if (i >= listQuestionQ.size()) {
            return;
        }
        QuestionQ questionQ = listQuestionQ.get(i);
        switch (questionQ.getQuestionType()) {
            case 0://caixa simples
                SimpleBox simpleFragment = new SimpleBox(context, questionQ, dba, feedbackFragmentListener);
                if (width != -1)
                    simpleFragment.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                questionActionList.add(simpleFragment);
                llContent.addView(simpleFragment);
                break;

            case 1://caixa multipla linha
                MultipleRowBox multipleRowBox = new MultipleRowBox(context, dba, questionQ);
                if (width != -1)
                    multipleRowBox.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                multipleRowBox.setFeedbackFragmentListener(feedbackFragmentListener);
                questionActionList.add(multipleRowBox);
                llContent.addView(multipleRowBox);

                break;

            case 2://nota nps
                final RatingNPS ratingNPS = new RatingNPS(context);
                // Note taps on the NPS scale are routed back into the page's own selection state.
                NoteNPS.NoteNPSListener npsListener = new NoteNPS.NoteNPSListener() {
                    @Override
                    public void onclick(int note) {
                        ratingNPS.select(note);
                    }
                };
                ratingNPS.create(ColorManager.INSTANCE.getColor2(context), -1, dba, npsListener, questionQ);
                if (width != -1)
                    ratingNPS.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                ratingNPS.setFeedbackFragmentListener(feedbackFragmentListener);
                questionActionList.add(ratingNPS);
                llContent.addView(ratingNPS);

                break;

            case 3://nota aspectos
                final RatingAspects ratingAspects = new RatingAspects(context);
                // Each aspect tap carries the aspect id and its note, and both are forwarded to
                // the page's selection.
                NewAspect.AspectNoteListener aspectListener = new NewAspect.AspectNoteListener() {
                    @Override
                    public void onclick(int idAspect, int note) {
                        ratingAspects.select(idAspect, note);
                    }
                };
                ratingAspects.create(ColorManager.INSTANCE.getColor2(context), -1, dba, aspectListener, questionQ);
                if (width != -1)
                    ratingAspects.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                ratingAspects.setFeedbackFragmentListener(feedbackFragmentListener);

                questionActionList.add(ratingAspects);
                llContent.addView(ratingAspects);
                break;

            case 4://itens
                final Multiple multipleItems = new Multiple(context);
                multipleItems.create(ColorManager.INSTANCE.getColor2(context), dba, questionQ);
                if (width != -1)
                    multipleItems.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                multipleItems.setFeedbackFragmentListener(feedbackFragmentListener);
                questionActionList.add(multipleItems);
                llContent.addView(multipleItems);
                break;
        }
    }

    /**
     * Scrolls llContent horizontally from start to end over 200 ms. The update listener moves the
     * scroll on every animated value.
     */
    public void applyAnimation(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                llContent.scrollTo(value, 0);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        valueAnimator.start();
    }

    void configureStepText() {
        int stepTxt = stepActual + 1;
        // Example: step index 2 of 5 gives "3/5" followed by the plural string. A single-question
        // survey uses the singular string.
        String texto = stepTxt + "/" + quantityStep;
        if (quantityStep == 1) {
            texto += " " + getContext().getResources().getString(R.string.answer);
        } else {
            texto += " " + getContext().getResources().getString(R.string.answers);
        }
        tvSteps.setText(texto);
    }

    /**
     * Implemented here and called by the pages when their input changes, so the Next button can be
     * re-evaluated.
     */
    public interface FeedbackFragmentListener {
        void configButtonNext();
    }

    /**
     * Needs survey to be non-null. The percent is computed from stepActual and quantityStep as
     * they are at the time of the call.
     */
    private void trackEvent(CRMEvent.StatusCRMEvent status){
        PelvifenTracker pelvifenTracker = new PelvifenTracker(getContext());
        CRMEvent crmEvent = new CRMEvent(getContext(), status);
        crmEvent.setSurveyId(survey.getId());
        crmEvent.setPercent(stepActual / quantityStep);
        pelvifenTracker.trackEvent(crmEvent);
    }

    /**
     * Reports CANCELED only when the thank-you panel has not been shown.
     */
    public void trackEventIfCanceled(){
        if(!showThank){
            trackEvent(CRMEvent.StatusCRMEvent.CANCELED);
        }
    }
}
