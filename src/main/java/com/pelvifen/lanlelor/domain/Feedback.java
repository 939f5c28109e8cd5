package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Feedback row stored through ORMLite. Its answers sit in a lazily loaded child collection, and
 * survey and userFeedback are loaded in full whenever the row is read.
 */
@DatabaseTable(tableName = "feedback")
public class Feedback {

	@DatabaseField(columnName = "id", generatedId = true)
	private Integer id;
	@DatabaseField(columnName = "requisition_id")
	private String requisitionId;
	@DatabaseField(columnName = "survey_id")
	private String survey_id;
	@DatabaseField(columnName = "survey", foreign = true, foreignAutoRefresh=true)
	private Survey survey;
	@DatabaseField(columnName = "user_feedback", foreign = true, foreignAutoRefresh=true)
	private UserFeedback userFeedback;
	/**
	 * Rows read through ORMLite get a lazy collection here. A new instance starts with an
	 * in-memory list.
	 */
	@ForeignCollectionField(eager = false)
    private Collection<QuestionAnswer> answersList = new ArrayList<QuestionAnswer>();
	@DatabaseField(columnName = "updated_at")
	private Date updatedAt;
	@DatabaseField(columnName = "created_at")
	private Date createdAt;
	@DatabaseField(columnName = "saved_at")
	private Date savedAt;
	@DatabaseField(columnName = "valid")
	private Boolean valid;
	@DatabaseField(columnName = "status")
	private String status;

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the requisitionId
	 */
	public String getRequisitionId() {
		return requisitionId;
	}

	/**
	 * @param requisitionId
	 *            the requisitionId to set
	 */
	public void setRequisitionId(String requisitionId) {
		this.requisitionId = requisitionId;
	}

	/**
	 * @return the userFeedback
	 */
	public UserFeedback getUserFeedback() {
		return userFeedback;
	}

	/**
	 * @param userFeedback
	 *            the userFeedback to set
	 */
	public void setUserFeedback(UserFeedback userFeedback) {
		this.userFeedback = userFeedback;
	}

	/**
	 * @return the answersList
	 */
	public List<QuestionAnswer> getAnswersList() {
		// Returns a copy, so editing the returned list does not change this feedback's answers. On
		// a lazy collection, building the copy reads every answer row.
		return new ArrayList<QuestionAnswer>(answersList);
	}

	/**
	 * @param answersList
	 *            the answersList to set
	 */
	public void setAnswersList(Collection<QuestionAnswer> answersList) {
		this.answersList = answersList;
	}

	/**
	 * @return the valid
	 */
	public Boolean getValid() {
		return valid;
	}

	/**
	 * @param valid
	 *            the valid to set
	 */
	public void setValid(Boolean valid) {
		this.valid = valid;
	}

	/**
	 * @return the updatedAt
	 */
	public Date getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * @param updatedAt
	 *            the updatedAt to set
	 */
	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * @return the createdAt
	 */
	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * @param createdAt
	 *            the createdAt to set
	 */
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * @return the savedAt
	 */
	public Date getSavedAt() {
		return savedAt;
	}

	/**
	 * @param savedAt
	 *            the savedAt to set
	 */
	public void setSavedAt(Date savedAt) {
		this.savedAt = savedAt;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The null check covers a previous setAnswersList(null).
	 */
	public void addQuestionAnswer(QuestionAnswer answer) {
		if (answersList == null) {
            answersList = new ArrayList<QuestionAnswer>();
        }
        answersList.add(answer);
	}

	/**
	 * Builds the JSON by plain concatenation without escaping. survey_id is written without
	 * quotes, so its text goes into the output as-is. For example, requisition "r1", survey "5",
	 * no answers and no savedAt give {"requisition_id": "r1","survey_id":
	 * 5,"answers":[],"saved_at": "null"}.
	 */
	public String toJson() {
		String toJson = "{";
		
		toJson += "\"requisition_id\": \"" + getRequisitionId() + "\",";
		
		toJson += "\"survey_id\": " + getSurvey_id() + ",";
		
		toJson += "\"answers\":[";
		
		List<QuestionAnswer> list = getAnswersList();
		if (list != null) {
			for (int i = 0; i < getAnswersList().size(); i++) {
				toJson += getAnswersList().get(i).toJson();
				// Puts a comma between answers but none after the last one.
				if (i != list.size() - 1) {
					toJson += ",";
				}
			}
		}
		toJson += "],";

		// The date is written in Date.toString() form, in the default time zone.
		if (getSavedAt() != null) {
			toJson += "\"saved_at\": \"" + getSavedAt().toString() + "\"";
		} else {
			toJson += "\"saved_at\": \"" + getSavedAt() + "\"";
		}
		toJson += "}";

		return toJson;
	}

	public String getSurvey_id() {
		return survey_id;
	}

	public void setSurvey_id(String survey_id) {
		this.survey_id = survey_id;
	}
}
