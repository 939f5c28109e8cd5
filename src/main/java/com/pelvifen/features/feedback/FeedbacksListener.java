/*
 * Callbacks reporting an upload's start, its failure message and a saved Capsule.
 */
package com.pelvifen.features.feedback;

import br.com.pelvifen.web.api.Capsule;

public interface FeedbacksListener {
	public void onStartUpload();
	public void onFailed(String msg);
	public void onSave(Capsule capsule);

}
