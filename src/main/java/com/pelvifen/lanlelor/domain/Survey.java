/*
 * Maps a survey row to an object through ORMLite annotations, holding an establishment id, status,
 * title, flag and timestamp columns plus two lazy child collections of questions and feedback.
 * Apart from getQuestionsList, which returns an ordered copy of the questions, the methods read or
 * replace fields directly, and getName and setName work on the title column.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "survey")
public class Survey {

	/**
	 * The id is a string key that the database does not generate, so it must be set before the row
	 * is created.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;
	
	@DatabaseField(columnName = "establishment_id")
	private Integer establishment_id;

	@DatabaseField(columnName = "status")
	private String status;

	@DatabaseField(columnName = "title")
	private String title;

	@DatabaseField(columnName = "archived")
	private Boolean archived;

	@DatabaseField(columnName = "deleted")
	private Boolean deleted;
	
	@DatabaseField(columnName = "available")
	private Boolean available;
	
	@DatabaseField(columnName = "disabled_at")
	private Date disabled_at;
	
	@DatabaseField(columnName = "enabled_at")
	private Date enabled_at;

	@DatabaseField(columnName = "created_at")
	private Date created_at;
	
	@DatabaseField(columnName = "updated_at")
	private Date updated_at;


	/**
	 * When ORMLite loads a survey it puts a lazy collection here that queries child rows on
	 * iteration; the empty list only serves objects built in code.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<Question> questions = new ArrayList<Question>();
	
	@ForeignCollectionField(eager = false)
	private Collection<Feedback> feedbacksList= new ArrayList<Feedback>();
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the raw establishment id, not a loaded establishment object.
	 */
	public Integer getEstablishments() {
		return establishment_id;
	}

	public void setEstablishments(Integer establishments) {
		this.establishment_id = establishments;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName() {
		return title;
	}

	public void setName(String name) {
		this.title = name;
	}

	public List<Question> getQuestionsList() {
		// The questions are copied so the sort below never reorders the stored collection; a null
		// collection yields an empty list rather than null.
		List<Question> questions = new ArrayList<Question>();
		if (null != this.questions) {
			questions.addAll(this.questions);
			if (questions.size() > 0) {
				// Sorts ascending by order, so orders 3, null, 1 become 1, 3, null;
				// Collections.sort is stable, so questions with equal orders keep their collection
				// order.
				Collections.sort(questions, new Comparator<Question>() {

					@Override
					public int compare(Question lhs, Question rhs) {
						// A question with a null order sorts after every question with an order.
						if (lhs.getOrder() == null || rhs.getOrder() == null) {
							return lhs.getOrder() == null ? (rhs.getOrder() == null ? 0 : 1) : -1;
						}

						if (lhs.getOrder() < rhs.getOrder()) {
							return -1;
						} else if (lhs.getOrder() > rhs.getOrder()) {
							return 1;
						}

						return 0;
					}
				});
			}
		}
		return questions;
	}

	public void setQuestionsList(Collection<Question> questionsList) {
		this.questions = questionsList;
	}

	public Collection<Feedback> getFeedbacksList() {
		return feedbacksList;
	}

	public void setFeedbacksList(Collection<Feedback> feedbacks) {
		this.feedbacksList = feedbacks;
	}
	
	
	/**
	 * Returns the wrapper as stored, so it is null when the column is null, and unboxing it then
	 * throws.
	 */
	public Boolean isAvailable() {
		return available;
	}
	public void setAvailable(Boolean available) {
		this.available = available;
	}
	public Boolean getArchived() {
		return archived;
	}
	public void setArchived(Boolean archived) {
		this.archived = archived;
	}

	public Date getDisabledAt() {
		return disabled_at;
	}

	public void setDisabledAt(Date disabledAt) {
		this.disabled_at = disabledAt;
	}

	public Date getEnabledAt() {
		return enabled_at;
	}

	public void setEnabledAt(Date enabledAt) {
		this.enabled_at = enabledAt;
	}

	public Date getCreatedAt() {
		return created_at;
	}

	public void setCreatedAt(Date createdAt) {
		this.created_at = createdAt;
	}

	public Date getUpdatedAt() {
		return updated_at;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updated_at = updatedAt;
	}
	
	/**
	 * The class offers no setter for this flag; its value comes from the deleted column when a row
	 * is loaded.
	 */
	public Boolean isDeleted() {
		return deleted;
	}



}
