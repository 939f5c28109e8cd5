package com.pelvifen.features.crm.auxiliary_classes;

import com.pelvifen.lanlelor.domain.QuestionAnswer;

/**
 * One step of the survey flow, exposing its collected answer and completion state.
 */
public interface QuestionAction {
    QuestionAnswer getQuestionAnswer();

    String getErrorMessage();

    /**
     * Retornar true se a questao ou passo foi completado, ou falso caso nao tenha sido completado.
     * Caso falso, a mensagem de erro pode ser obtida através do método {@link #getErrorMessage()}
     */
    boolean isStepCompleted();
}
