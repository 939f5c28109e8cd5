/*
 * Maps the establishment_menu_type_menus table, placing a menu inside an establishment's menu type
 * with an order, an orders flag and an order sector. The menu, menu type and order sector are
 * refreshed automatically, so reading a row also loads those referenced rows. Availability uses
 * the same weekly-range check as EstablishmentAdvertisements, here over the lazy HoursEMTM
 * collection. loadAvailable keeps the first answer for later calls.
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
@DatabaseTable(tableName = "establishment_menu_type_menus")
public class EstablishmentMenuTypeMenus {

	public EstablishmentMenuTypeMenus() {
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

	@DatabaseField(columnName = "status")
	private String status;
	
	@DatabaseField(columnName = "available")
	private Boolean available;

	@DatabaseField(columnName = "order")
	private Byte order;

	/**
	 * This column is separate from order above. hasOrders returns it as stored, so the caller gets
	 * null when the column is empty.
	 */
	@DatabaseField(columnName = "orders")
	private Boolean orders;


	/**
	 * foreignAutoRefresh makes ORMLite query the Menus row when this row is read, instead of
	 * leaving only its id.
	 */
	@DatabaseField(columnName = "menu_id", foreign = true, foreignAutoRefresh = true)
	private Menus menu;

	@DatabaseField(columnName = "establishmentmenu_type_id", foreign = true, foreignAutoRefresh = true)
	private EstablishmentMenuTypes establishmentMenuType;

	private List<Hours> hours = new ArrayList<Hours>();
	
	/**
	 * This field has no initial value, so an object built in code keeps null here, and
	 * getHoursEMTM then returns null.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<HoursEMTM> hoursEMTM;
	
	@DatabaseField(columnName = "order_sector_id", foreign = true, foreignAutoRefresh = true)
	private OrderSector orderSector;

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
	
	/**
	 * Sunday-first abbreviations; their positions are the day numbers compared with today.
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
		
		// Calendar numbers the days from Sunday 1 to Saturday 7, and the switch shifts them down
		// by one, so Saturday (7) becomes 6.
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
		
		List<HoursEMTM> hours = getHoursEMTM();
		
		if(hours == null || hours.size() <= 0){
			// available is true at this point, so a row with no ranges counts as open at any time.
			return available;
		}
		
		Boolean availableTemp = false;
		
		for(HoursEMTM ehm : hours){
			int from = -1;
			int to = -1;
			  
			// A null entry is skipped without changing the running result.
			if(ehm == null)
				continue;
			  
			   int i;
			   for(i = 0; i < daysOfWeek.length; i++){
			    if(daysOfWeek[i].equalsIgnoreCase(ehm.getFrom()))
			     from = i;
			    if(daysOfWeek[i].equalsIgnoreCase(ehm.getTo()))
			     to = i;
			   }
			   
			   // Converts HH:MM to minutes: "07:05" gives 5 + 60 * 7 = 425. Only characters 0–1
			   // and those from index 3 on are read, so the character at index 2 is never checked.
			   int open = Integer.parseInt(ehm.getOpen().substring(3)) + 60 * Integer.parseInt(ehm.getOpen().substring(0,2));
			   int close = Integer.parseInt(ehm.getClose().substring(3)) + 60 * Integer.parseInt(ehm.getClose().substring(0, 2));
			   
			   int currentTime = 60*Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + Calendar.getInstance().get(Calendar.MINUTE) ;   
			   
			   // closing after midnight: until 6 am the range started on the previous day applies
			   if(close < open){
			    // Example: for Dom to Dom, 22:00 to 01:00, at 00:30, Monday matches as to + 1 and
			    // Sunday does not. Between close and 06:00, no branch assigns a value.
			    if(currentTime <= 6 * 60) {//6 am
			     if(currentTime <= close)
			      if(from == to) {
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
			    	  // When to comes before from, the only days rejected run from to + 2 through
			    	  // from: Qui to Seg (4 to 1) rejects Wednesday and Thursday.
			    	  if(today <= from && today >  to + 1) {
			    		 availableTemp = false;
			    	  }else {
			    		 availableTemp = true;
			    		break;
			    	  }
			      }else if(today <= from || today > to + 1 ) {
			    	  // With to at Saturday the following morning is Sunday, which to + 1 = 7
			    	  // cannot reach, so it is tested here.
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
			       // After opening on an overnight range, the day check uses from..to directly
			       // because the night has just begun today.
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
			    	  availableTemp = true;
			       break;
			      }else
			    	  availableTemp = false;
			   }else if(currentTime >= open && currentTime <= close)
			    if(from == to)
			     if(today == from){
			    	 // For a daytime range within one day, 12:00 to 15:00 on Ter only is true on
			    	 // Tuesday from 720 to 900 minutes inclusive.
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

	public void setAvailable(Boolean available) {
		this.available = available;
	}
	
	public Menus getMenu() {
		return menu;
	}

	public void setMenu(Menus menu) {
		this.menu = menu;
	}

	public Byte getOrder() {
		return order;
	}

	public void setOrder(Byte order) {
		this.order = order;
	}

	public EstablishmentMenuTypes getEstablishmentMenuType() {
		return establishmentMenuType;
	}

	public void setEstablishmentMenuType(
			EstablishmentMenuTypes establishmentMenuType) {
		this.establishmentMenuType = establishmentMenuType;
	}

	public Boolean hasOrders() {
		return orders;
	}

	public void setOrders(Boolean orders) {
		this.orders = orders;
	}

	/**
	 * Returns a copy of the in-memory list, which is not a column. A null list is returned as
	 * null.
	 */
	public List<Hours> getHours() {
		if (hours != null)
			return new ArrayList<Hours>(hours);
		return null;
	}

	public void setHours(List<Hours> hours) {
		this.hours = hours;
	}

	/**
	 * Copies the lazy collection, so each call reads the child rows again for a queried object.
	 */
	public List<HoursEMTM> getHoursEMTM() {
		if (hoursEMTM != null)
			return new ArrayList<HoursEMTM>(hoursEMTM);
		return null;
	}

	public void setHoursEMTM(Collection<HoursEMTM> hoursEMTM) {
		this.hoursEMTM = hoursEMTM;
	}

	public OrderSector getOrderSector() {
		return orderSector;
	}

	public void setOrderSector(OrderSector orderSector) {
		this.orderSector = orderSector;
	}
	
	/**
	 * Computes availability once and reuses it afterwards, so the cached answer does not change as
	 * the clock passes a range's end. isAvailable never returns null, so unboxing here does not
	 * fail.
	 */
	public boolean loadAvailable(){
		if (loadedAvailable == null) {
			loadedAvailable = isAvailable();
		}
		return loadedAvailable;
	}
	
	/**
	 * This field is package-private and stays null until loadAvailable first runs. Nothing in this
	 * class resets it.
	 */
	Boolean loadedAvailable;
	
	
}
