/*
 * Sends four local broadcasts through LocalBroadcastManager, so only receivers registered in this
 * app get them.
 */
package com.pelvifen.core.hourmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SendBroadcast {

	private Context context;

	SendBroadcast(Context context){
		this.context = context;
	}

	/**
	 * Always sends all four, in this order, with no extras: pager, sidebar, mural activity, menus.
	 */
	public void sendBroadcast(){
		viewPagerVerification(context);
		refreshSidebarMenu(context);
		reInitMuralActivity(context);
		reInitActivityMenu(context);
	}

	private void viewPagerVerification(Context context){
		final Intent intent = new Intent();
		intent.setAction("RefreshPagerView");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private void refreshSidebarMenu(Context context){
		Intent intent = new Intent();
		intent.setAction("RefreshSidebarMenu");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private void reInitMuralActivity(Context context){
		Intent intent = new Intent();
		intent.setAction("reInitMuralActivity");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private void reInitActivityMenu(Context context){
		Intent intent = new Intent();
		intent.setAction("RefreshMenus");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

}
