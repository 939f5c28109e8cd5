/*
 * Holds five dates, one each for genre, group, meal, observation and device, which
 * SyncServer.getLastUpdates fills by parsing the server's sync response.
 */
package br.com.pelvifen.web.api.sync;

import java.io.Serializable;
import java.util.Date;

public class SyncLastUpdate implements Serializable {

	private static final long serialVersionUID = -1695459410047000851L;
	
	/**
	 * Every date is null after the no-arg constructor, and nothing here checks for null.
	 */
	private Date genre;
	private Date group;
	private Date meal;
	private Date observation;
	private Date device;
	
	public SyncLastUpdate () {
		
	}
	
	/**
	 * Stores the five dates in the given order without copying them, so later changes to a passed
	 * Date show through.
	 */
	public SyncLastUpdate(Date genre, Date group, Date meal, Date observation, Date device) {
		this.genre = genre; 
		this.group = group; 
		this.meal = meal; 
		this.observation = observation; 
		this.device = device;
	}
	
	public Date getGenre() {
		return genre;
	}
	public void setGenre(Date genre) {
		this.genre = genre;
	}
	public Date getGroup() {
		return group;
	}
	public void setGroup(Date group) {
		this.group = group;
	}
	public Date getMeal() {
		return meal;
	}
	public void setMeal(Date meal) {
		this.meal = meal;
	}
	public Date getObservation() {
		return observation;
	}
	public void setObservation(Date observation) {
		this.observation = observation;
	}
	public Date getDevice() {
		return device;
	}
	public void setDevice(Date device) {
		this.device = device;
	}

}
