/*
 * Uploads one or more feedbacks on an AsyncTask background thread and reports the outcome to a
 * FeedbacksListener on the main thread. The constructor captures the user, the MAC address and the
 * shared DatabaseAccess. doInBackground then reads the credentials, device UUID, establishment id
 * and tablet id, builds reduced copies of each feedback and sends them one at a time through
 * ServerRequisition. The first send that throws ends the upload with a null result, and
 * onPostExecute turns null into onFailed and any other result into onSave. setFeedbackListener has
 * to be called before the task finishes for the outcome to be delivered.
 */
package com.pelvifen.features.feedback;

import android.content.Context;
import android.os.AsyncTask;

import br.com.pelvifen.web.api.Capsule;
import br.com.pelvifen.web.api.ServerRequisition;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.lanlelor.domain.Feedbacks;
import com.pelvifen.lanlelor.domain.Ratings;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.utils.UUIDUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends feedbacks to the server on a background thread. The result is null when any send
 * throws.
 */
public class SaveFeedbacksTask extends AsyncTask<Void, Void, Capsule> 
{
	// ====================================================
	// ATTRIBUTES
	// ====================================================

	private final Users user;
	/**
	 * Either a one-element list built by the first constructor or the caller's own list object,
	 * used as passed.
	 */
	private final List<Feedbacks> feeds;
	private final DatabaseAccess dba;
	private final String mac;
	/**
	 * Filled in doInBackground and passed to every ServerRequisition; idEstablishment and tabletId
	 * stay null when their lookup throws.
	 */
	private String email;
	private String pass;
	private String serialNumber;
	private Integer idEstablishment;
	private Integer tabletId;

	private FeedbacksListener listener;

	/**
	 * Held weakly so a pending task does not keep the context alive.
	 */
	private WeakReference<Context> weakContext;

	// ====================================================
	// CONSTRUCTORS
	// ====================================================

	public SaveFeedbacksTask(final Users user, final Context context, final Feedbacks feed) 
	{
		this.user = user;
		this.feeds = new ArrayList<Feedbacks>();
		this.feeds.add(feed);

		mac = Configs.getMac();
		dba = PelvifenStatics.databaseAccess;
		this.weakContext = new WeakReference<Context>(context);
	}

	public SaveFeedbacksTask(final Users user, final Context context, final List<Feedbacks> feeds) 
	{
		this.user = user;
		this.feeds = feeds;

		mac = Configs.getMac();
		dba = PelvifenStatics.databaseAccess;
		this.weakContext = new WeakReference<Context>(context);
	}

	// ====================================================
	// CALLBACKS
	// ====================================================

	@Override
	protected Capsule doInBackground(final Void... params) 
	{
		email = user.getEmail();
		pass = user.getPassword();
		
		serialNumber = UUIDUtils.getUUID(weakContext.get());
		
		try 
		{
			idEstablishment = dba.getEstablishmentId();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		try 
		{
			tabletId = dba.getTablet().getId();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		// Copies the feedbacks and their ratings before sending them
		List<Feedbacks> copyFeed = new ArrayList<Feedbacks>(); 
		for(Feedbacks feed: feeds)
		{
			// Only rating type and rate, establishment, name, email and comment are carried over,
			// and orders is sent as an empty string; the copy's user is a new Users built from the
			// feedback's own name and email, not from the task's user.
			Feedbacks copy = new Feedbacks();

			List<Ratings> copyRatings = new ArrayList<Ratings>();
			for(Ratings ratings: feed.getRatings())
			{
				Ratings copyRate = new Ratings();
				copyRate.setType(ratings.getType());
				copyRate.setRate(ratings.getRate());

				copyRatings.add(copyRate);
			}
			copy.setRatings(copyRatings);
			copy.setEstablishment(feed.getEstablishment());
			// This local user shadows the field only inside the loop, so the server choice below
			// reads the task's user field.
			Users user = new Users();
			user.setName(feed.getName());
			user.setEmail(feed.getEmail());
			copy.setUser(user);
			copy.setComment(feed.getComment());
			copy.setOrders("");
			
			copyFeed.add(copy);
		}

		for (Feedbacks feedbacks : copyFeed) 
		{
			try 
			{
				// The server is picked by a substring of the task user's email: "teste." gives
				// BETA, "alpha." gives ALPHA, and anything else gives PELVIFEN.
				if(user.getEmail().contains("teste."))
					new ServerRequisition(email, pass, mac, serialNumber, idEstablishment, tabletId).send(feedbacks, UrlRequestBuilder.ChooseServer.BETA);
				else if(user.getEmail().contains("alpha."))
					new ServerRequisition(email, pass, mac, serialNumber, idEstablishment, tabletId).send(feedbacks, UrlRequestBuilder.ChooseServer.ALPHA);
				else
				{
					try
					{
						new ServerRequisition(email, pass, mac, serialNumber, idEstablishment, tabletId).send(feedbacks, UrlRequestBuilder.ChooseServer.PELVIFEN);
					} catch (NullPointerException e) 
					{
						e.printStackTrace();
						// This exception stops the remaining feedbacks and reports failure.
						// Any other exception is logged below and also stops the loop and
						// reports failure.
						return null;
					}
				}
			} 
			catch (Exception e1) 
			{
				e1.printStackTrace();
				return null;
			}
		}

		// A new empty Capsule only marks success, since the values returned by send are not kept.
		return new Capsule();
	}

	@Override
	protected void onPostExecute(final Capsule result)
	{
		super.onPostExecute(result);

		// Without a listener the outcome is dropped.
		if (listener != null)
		{
			if (result != null)
			{
				listener.onSave(result);
			}
			else
			{
				listener.onFailed("Deu erro");
			} 
		}
	}

	public void setFeedbackListener(final FeedbacksListener listener)
	{
		this.listener = listener;
	}
}
