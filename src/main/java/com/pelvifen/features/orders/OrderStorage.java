/*
 * Holds the current tab and order-related data in static fields shared by the whole process, with
 * no locking. getTab returns the cached tab or loads it from the database, refreshing its waiter
 * when the name is missing. setTab and setTabMonitor either replace every stored Tab and Waiters
 * row with the given tab and its waiter, or clear those rows and reset RotationsControl. Both then
 * always send the RECEIVER_TABLE_SET local broadcast and notify the registered listener. The combo
 * holder is read once, and the two lists are refilled in place by their setters.
 */
package com.pelvifen.features.orders;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.listeners.TabSetListener;
import com.pelvifen.core.rotations.RotationItemFromVisualizeBillMap;
import com.pelvifen.core.rotations.RotationsControl;
import com.pelvifen.lanlelor.domain.OrderedCombo;
import com.pelvifen.lanlelor.domain.OrderedMeals;
import com.pelvifen.lanlelor.domain.Settings;
import com.pelvifen.lanlelor.domain.Tab;
import com.pelvifen.lanlelor.domain.Waiters;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class OrderStorage {
	/**
	 * Action of the local broadcast sent at the end of every setTab and setTabMonitor call.
	 */
	public static final String RECEIVER_TABLE_SET = "receiverTableSet";

	public static List<OrderedMeals> orderedMeals = new ArrayList<OrderedMeals>();

	private static OrderedCombo orderedComboTemp = null;
	/**
	 * Cached tab; null means not yet loaded or cleared, and makes getTab query the database again.
	 */
	private static Tab tab;

	/**
	 * Only one listener is kept; setting another replaces it, and null stops notifications.
	 */
	private static TabSetListener onTabSetListener;
	public static final String OLD_LOCAL_SERVER = "0";
	public static final String NEW_LOCAL_SERVER = "4.0";
	/**
	 * Both lists keep the same instance for the whole process. Their setters copy into them, so a
	 * list returned by a getter sees later updates.
	 */
	private static List<OrderedMeals> tabletOrderedMeals = new ArrayList<>();
	private static List<RotationItemFromVisualizeBillMap> rotationItemMapList = new ArrayList<>();

	/**
	 * Set to false by every setTab call and left alone by setTabMonitor; only setCanMonitorSetTab
	 * sets it back.
	 */
	private static boolean canMonitorSetTab = true;

	/**
	 * Read-and-clear: a second call returns null until setOrderedComboTemp stores a new combo.
	 */
	public static OrderedCombo getOrderedComboTemp() {
		OrderedCombo oc = orderedComboTemp;
		orderedComboTemp = null;
		return oc;
	}

	public static void setOrderedComboTemp(OrderedCombo orderedCombo) {
		OrderStorage.orderedComboTemp = orderedCombo;
	}

	public static Tab getTab(DatabaseAccess databaseAccess) {
		if(tab != null){
			// Also true when the waiter is null. Any exception from the refresh is only printed,
			// and the cached tab is returned anyway.
			if(tab.getWaiter() == null || (tab.getWaiter() != null && tab.getWaiter().getName() == null)){
				try {
					databaseAccess.getDatabaseHelper().getWaiterDao().refresh(tab.getWaiter());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return tab;
		}

		Tab tempTab = null;

		try {
			// Any failure leaves tempTab null, so the cache stays null and the next call tries the
			// database again.
			tempTab = databaseAccess.getTab();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}

		if(tempTab != null){
			try {
				// The loaded waiter is refreshed from its DAO before caching; a refresh failure
				// still caches the tab.
				databaseAccess.getDatabaseHelper().getWaiterDao().refresh(tempTab.getWaiter());
			} catch (Exception e) {
				e.printStackTrace();
			}

			tab = tempTab;
		}
		else{
			tab = null;
		}

		return tab;
	}

	public static void setTab(Context context, Tab tab, DatabaseAccess databaseAccess) {
		// Cleared on every call, before any branch, even when the tab ends up null.
		canMonitorSetTab = false;

		if (tab != null) {
			// A tab without a table counts as a clear: the cache, all Tab and Waiters rows and the
			// rotation state are reset.
			if (tab.getTable() == null) {
				OrderStorage.tab = null;
				try {
					databaseAccess.deleteAll(Tab.class);
					databaseAccess.deleteAll(Waiters.class);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}

				RotationsControl.setNumberOfRotations(0);
				RotationsControl.setActiveRotationId(null);
			} else {
				// The current rotation count and active rotation are copied into the tab so they
				// are saved with it.
				tab.setQuantRotations(RotationsControl.getNumberOfRotations());
				tab.setActiveRotationId(RotationsControl.getActiveRotationId());

				Waiters waiters = tab.getWaiter();

				List<Waiters> waitersList = new ArrayList<>();
				waitersList.add(waiters);

				try {
					// Existing rows are deleted before the save, so after successful calls the
					// tables hold only this tab and its waiter.
					databaseAccess.deleteAll(Tab.class);
					databaseAccess.deleteAll(Waiters.class);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					databaseAccess.saveWaiters(waitersList);
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}

				try {
					// Reading back the saved waiter gives its database id. If this read fails, the
					// list still holds the original waiter.
					waitersList = databaseAccess.getWaiters();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}

				if(ListHelper.INSTANCE.verify(waitersList)){
					Waiters waitersLocal = waitersList.get(0);
					// The tab now points at a Waiters built from the stored id alone, not the
					// object passed in.
					tab.setWaiter(new Waiters(waitersLocal.getId()));
				}
				else{
					// This reassigns the parameter, so the listener at the end receives null on
					// this path.
					tab = null;
				}

				if(tab == null){
					OrderStorage.tab = null;
					try {
						databaseAccess.deleteAll(Tab.class);
						databaseAccess.deleteAll(Waiters.class);
					} catch (SQLException e1) {
						e1.printStackTrace();
					}

					RotationsControl.setNumberOfRotations(0);
					RotationsControl.setActiveRotationId(null);
				}
				else{
					// A failed save is only printed; the cache is set to the tab either way.
					try {
						databaseAccess.saveTab(tab);
					} catch (SQLException e) {
						e.printStackTrace();
					} catch (ParseException e) {
						e.printStackTrace();
					}catch (Exception e){
						e.printStackTrace();
					}

					OrderStorage.tab = tab;
				}
			}
		} else {
			OrderStorage.tab = null;
			try {
				databaseAccess.deleteAll(Tab.class);
				databaseAccess.deleteAll(Waiters.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			RotationsControl.setNumberOfRotations(0);
			RotationsControl.setActiveRotationId(null);
		}

		sendBroadcastTableSet(context);

		// The listener receives the argument. On the no-table path that is the tab itself, not
		// null, even though the cache is cleared.
		if (onTabSetListener != null)
			onTabSetListener.onTabSet(tab);
	}

	/**
	 * Follows the same steps as setTab with three differences. canMonitorSetTab is left unchanged,
	 * and a tab with a table but no waiter is treated as a clear. The read-back waiter list is
	 * also used without the ListHelper check.
	 */
	public static void setTabMonitor(Context context, Tab tab, DatabaseAccess databaseAccess) {
		if (tab != null) {
			if (tab.getTable() == null) {
				OrderStorage.tab = null;
				try {
					databaseAccess.deleteAll(Tab.class);
					databaseAccess.deleteAll(Waiters.class);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				RotationsControl.setNumberOfRotations(0);
				RotationsControl.setActiveRotationId(null);
			} else if (tab.getWaiter() != null) {
				tab.setQuantRotations(RotationsControl.getNumberOfRotations());
				tab.setActiveRotationId(RotationsControl.getActiveRotationId());

				Waiters waiters = tab.getWaiter();

				List<Waiters> waitersList = new ArrayList<>();
				waitersList.add(waiters);

				try {
					databaseAccess.deleteAll(Tab.class);
					databaseAccess.deleteAll(Waiters.class);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				try {
					databaseAccess.saveWaiters(waitersList);
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}

				try {
					waitersList = databaseAccess.getWaiters();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}

				try {
					// An empty list makes get(0) throw. That and a failed save are caught below
					// and skip the cache update, so the cache keeps its earlier value.
					Waiters waitersLocal = waitersList.get(0);
					tab.setWaiter(new Waiters(waitersLocal.getId()));

					databaseAccess.saveTab(tab);

					OrderStorage.tab = tab;
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}
			} else {
				OrderStorage.tab = null;
				try {
					databaseAccess.deleteAll(Tab.class);
					databaseAccess.deleteAll(Waiters.class);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				RotationsControl.setNumberOfRotations(0);
				RotationsControl.setActiveRotationId(null);
			}
		} else {
			OrderStorage.tab = null;
			try {
				databaseAccess.deleteAll(Tab.class);
				databaseAccess.deleteAll(Waiters.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			RotationsControl.setNumberOfRotations(0);
			RotationsControl.setActiveRotationId(null);
		}

		sendBroadcastTableSet(context);

		if (onTabSetListener != null)
			onTabSetListener.onTabSet(tab);
	}

	private static void sendBroadcastTableSet(Context context) {
		Intent intent = new Intent();
		intent.setAction(RECEIVER_TABLE_SET);
		// LocalBroadcastManager delivers the intent only to receivers registered in this app
		// process.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void setOnTabSetListener(TabSetListener onTabSetListener) {
		OrderStorage.onTabSetListener = onTabSetListener;
	}

	public static List<OrderedMeals> getTabletOrderedMeals() {
		return tabletOrderedMeals;
	}

	public static List<RotationItemFromVisualizeBillMap> getRotationItemMapList() {
		return rotationItemMapList;
	}

	public static void setTabletOrderedMeals(List<OrderedMeals> tabletOrderedMeals) {
		// Clearing first makes a null argument empty the list.
		OrderStorage.tabletOrderedMeals.clear();
		if (tabletOrderedMeals != null) {
			OrderStorage.tabletOrderedMeals.addAll(tabletOrderedMeals);
		}
	}

	public static void setRotationItemMapList(List<RotationItemFromVisualizeBillMap> responseConsulta) {
		OrderStorage.rotationItemMapList.clear();
		if (responseConsulta != null) {
			OrderStorage.rotationItemMapList.addAll(responseConsulta);
		}
	}

	public static boolean isCanMonitorSetTab() {
		return canMonitorSetTab;
	}

	public static void setCanMonitorSetTab(boolean canMonitorSetTab) {
		OrderStorage.canMonitorSetTab = canMonitorSetTab;
	}

	/**
	 * True only when the local_server_version setting equals NEW_LOCAL_SERVER, ignoring case. A
	 * missing or empty value, or a failed read, including a null PelvifenStatics.databaseAccess,
	 * gives false.
	 */
	public static boolean isNewLocalServerVersion(){
		DatabaseAccess databaseAccess = PelvifenStatics.databaseAccess;

		Settings setting = null;

		try {
			setting = databaseAccess.getSettingByType("local_server_version");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(setting != null && setting.getValue() != null && setting.getValue().length() > 0){
			// Compares text, not numbers: a stored "4.0" matches, while "4" or "4.00" gives false.
			if(setting.getValue().equalsIgnoreCase(OrderStorage.NEW_LOCAL_SERVER)){
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}
}
