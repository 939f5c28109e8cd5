/*
 * Maps the establishment_advertisements table, tying an advertisement to an establishment with an
 * order, a status and a highlight flag. isAvailable combines the stored available flag with the
 * weekly ranges in the lazy hours collection. It compares each range's day names and HH:MM times
 * against the device's current day and minute. The ranges reach it through
 * getHoursEstablishmentAdvertisements, which copies the collection on each call, while the
 * separate hours list is held only in memory.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("unused")
@DatabaseTable(tableName = "establishment_advertisements")
public class EstablishmentAdvertisements {

	public EstablishmentAdvertisements() {
		// needed by ormlite
	}

	@DatabaseField(columnName = "id", id = true)
	private Integer id;

	@DatabaseField(columnName = "created_at")
	private java.util.Date createdAt;

	@DatabaseField(columnName = "updated_at")
	private java.util.Date updatedAt;

	@DatabaseField(columnName = "parent_id")
	private Integer parentId;
	
	@DatabaseField(columnName = "order")
	private Byte order;

	@DatabaseField(columnName = "status")
	private String status;

	@DatabaseField(columnName = "advertisement_id", foreign = true)
	private Advertisements advertisement;
	
	/**
	 * This field has no initial value. Until a query or the setter fills it, isAvailable sees no
	 * ranges and returns the flag.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<HoursEstablishmentAdvertisements> hoursEstablishmentAdvertisementsCollection ;

	@DatabaseField(columnName = "establishment_id", foreign = true)
	private Establishments establishment;

	@DatabaseField(columnName = "available")
	private Boolean available;
	
	@DatabaseField(columnName = "highlight")
	private Boolean highlight;

	private List<Hours> hours = new ArrayList<Hours>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public java.util.Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(java.util.Date createdAt) {
		this.createdAt = createdAt;
	}

	public java.util.Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(java.util.Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Advertisements getAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(Advertisements advertisement) {
		this.advertisement = advertisement;
	}

	public Establishments getEstablishment() {
		return establishment;
	}

	public void setEstablishment(Establishments establishment) {
		this.establishment = establishment;
	}

	public Byte getOrder() {
		return order;
	}

	public void setOrder(Byte order) {
		this.order = order;
	}
	
	/**
	 * Index 0 is Sunday through 6 for Saturday, the same numbering isAvailable gives today. A day
	 * name that is not found leaves its index at -1.
	 */
	private String[] daysOfWeek = new String[] { "Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab" };
	
	/**
	 * The result is false when the flag is false, and the flag itself when there are no ranges.
	 * Otherwise it is true only when the current day and time fall in some range. A null flag
	 * counts as false.
	 */
	public Boolean isAvailable() {
		
		if(!Boolean.TRUE.equals(available))
			return false;
		
		Integer weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);		
		
		 int today = -1;
		
		// Turns Calendar's SUNDAY = 1 to SATURDAY = 7 into 0 to 6, so Wednesday (4) becomes 3.
		switch (weekDay){
		case Calendar.SUNDAY:
			today = 0;
			break;
		case Calendar.MONDAY:
			today = 1;
			break;
		case Calendar.TUESDAY:
			today = 2;
			break;
		case Calendar.WEDNESDAY:
			today = 3;
			break;
		case Calendar.THURSDAY:
			today = 4;
			break;
		case Calendar.FRIDAY:
			today = 5;
			break;
		case Calendar.SATURDAY:
			today = 6;
			break;
	}
		
		List<HoursEstablishmentAdvertisements> hours = getHoursEstablishmentAdvertisements();
		
		if(hours == null || hours.size() <= 0){
			return available;
		}
		
		// Unless a matching range breaks out with true, the result is whatever value the last
		// assigning range left. A range where no branch assigns keeps the earlier value.
		Boolean availableTemp = false;
		
		for(HoursEstablishmentAdvertisements ehm : hours){
			int from = -1;
			int to = -1;
			  
			if(ehm == null)
				continue;
			  
			   int i;
			   for(i = 0; i < daysOfWeek.length; i++){
			    if(daysOfWeek[i].equalsIgnoreCase(ehm.getFrom()))
			     from = i;
			    if(daysOfWeek[i].equalsIgnoreCase(ehm.getTo()))
			     to = i;
			   }
			   
			   // Reads HH:MM as minutes since midnight: "18:30" gives 30 + 60 * 18 = 1110. A null
			   // or malformed time throws here, and nothing in this method catches it.
			   int open = Integer.parseInt(ehm.getOpen().substring(3)) + 60 * Integer.parseInt(ehm.getOpen().substring(0,2));
			   int close = Integer.parseInt(ehm.getClose().substring(3)) + 60 * Integer.parseInt(ehm.getClose().substring(0, 2));
			   
			   int currentTime = 60*Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + Calendar.getInstance().get(Calendar.MINUTE) ;   
			   
			   // closing after midnight: until 6 am the range started on the previous day applies
			   if(close < open){
			    // This is the early-morning part of an overnight range: the time must be no later
			    // than close, and today must be the day after one of the range's days. Example:
			    // for Sex to Sab, 20:00 to 02:00, at 01:00, Saturday and Sunday match and Friday
			    // does not.
			    if(currentTime <= 6 * 60) {//6 am
			     if(currentTime <= close)
			      if(from == to) {
			    	  // For a Saturday-only range whose night runs into Sunday, 6 + 1 would be 7,
			    	  // so Sunday (0) is matched directly.
			    	  if(to == 6 && today == 0) {
			    		 availableTemp = true;
			    		break;
			      }
			    	  if(today == to + 1) {
			    		 availableTemp = true;
			    		break;
			    	  }else {
			    		 availableTemp = false;
			    	  }
			       }
			      else if(to < from ) {
			    	  // A range that wraps the week, such as Sab to Seg (6 to 1), is off only for
			    	  // the days after to + 1 up to from, here Wednesday through Saturday.
			    	  if(today <= from && today >  to + 1) {
			    		 availableTemp = false;
			    	  }else {
			    		 availableTemp = true;
			    		break;
			    	  }
			      }else if(today <= from || today > to + 1 ) {
			    	  if(today == 0 && to == 6) {
			    		  availableTemp = true;
			    		  break;
			    	  }else {
			    		  availableTemp = false;
			    	  }
			      }else {
			    	  availableTemp = true;
			    	  break;
			      }
			    }
			    else if(currentTime >= open)
			     if(from == to) 
			      if(today == from){
			       // This is the evening part of an overnight range, at or after opening, so today
			       // itself must be among the range's days.
			       availableTemp = true;
			       break;
			      }else
			       availableTemp = false;
			      else if(to > from) 
			       if(today >= from && today <= to){
			        availableTemp = true;
			        break;
			       }else
			        availableTemp = false;
			      else if(today >= from || today <= to){
			    	  // When to comes before from, the days wrap the week: Sex to Seg (5 to 1)
			    	  // matches Friday, Saturday, Sunday and Monday.
			    	  availableTemp = true;
			       break;
			      }else
			    	  availableTemp = false;
			   }else if(currentTime >= open && currentTime <= close)
			    if(from == to)
			     if(today == from){
			    	 // In a same-day range both ends are inclusive, so 09:00 to 18:00 still counts
			    	 // at exactly 18:00.
			    	 availableTemp = true;
			      break;
			     } else
			    	 availableTemp = false;      
			    else if(to > from)
			     if(today >= from && today <= to){
			    	 availableTemp = true;
			      break;
			     }else
			    	 availableTemp = false;
			    else if(today >= from || today <= to){
			    	availableTemp = true;
			     break;
			    } else 
			    	availableTemp = false;
			  }
			  return availableTemp;
			  
	}

	public Boolean getHighlight() {
		return highlight;
	}

	public void setHighlight(Boolean highlight) {
		this.highlight = highlight;
	}

	/**
	 * Returns a copy, so changes made by the caller do not reach the stored list. A null list is
	 * returned as null.
	 */
	public List<Hours> getHours() {
		if(hours != null)
			return new ArrayList<Hours>(hours);
		return null;
	}

	public void setHours(List<Hours> hours) {
		this.hours = hours;
	}
	
	/**
	 * Each call copies the lazy collection, which for a queried row means reading it from the
	 * database again.
	 */
	public List<HoursEstablishmentAdvertisements> getHoursEstablishmentAdvertisements() {
		if (hoursEstablishmentAdvertisementsCollection != null)
			return new ArrayList<HoursEstablishmentAdvertisements>(hoursEstablishmentAdvertisementsCollection);
		return null;
	}
	public void setHoursEstablishmentAdvertisementsCollection ( Collection<HoursEstablishmentAdvertisements> hoursEstablishmentAdvertisementsCollection) {
		this.hoursEstablishmentAdvertisementsCollection = hoursEstablishmentAdvertisementsCollection ;
	}

}
