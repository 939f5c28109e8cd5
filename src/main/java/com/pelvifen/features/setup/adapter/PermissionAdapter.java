/*
 * Shows each setup request as a RecyclerView row with its title, description, a status icon and a
 * switch, all read from the RequestInterface at that position. onBindViewHolder fills the row from
 * getRequestName, getRequestDescription and isEnabled. A click on the row calls
 * canAskForPermission, which starts the request itself. A false result means nothing was started,
 * and the adapter shows an error toast. The click only ever sets the switch checked, never
 * unchecked.
 */
package com.pelvifen.features.setup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvifen.R;
import com.pelvifen.features.setup.request.basic.RequestInterface;
import com.suke.widget.SwitchButton;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder> {

    private Context context;

    private List<RequestInterface> requestList;

    /**
     * The row views are held in adapter fields rather than in the ViewHolder: each
     * onCreateViewHolder call sets them, and the following onBindViewHolder reads them.
     */
    private ImageView mImageView;

    private TextView mTittle;

    private TextView mDescription;

    private SwitchButton mToggle;

    private LinearLayout relative;

    public PermissionAdapter(Context context, List<RequestInterface> requestList) {
        // The list is held by reference, not copied, so later changes to it are seen by
        // getItemCount and onBindViewHolder.
        this.requestList = requestList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own params, so the lines below set
        // match-parent width and wrap-content height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_permission_setup, null, false);
        mImageView = (ImageView) view.findViewById(R.id.image_view);
        mTittle = (TextView) view.findViewById(R.id.text_view_title);
        mDescription = (TextView) view.findViewById(R.id.text_view_description);
        mToggle = (SwitchButton) view.findViewById(R.id.toggle);
        relative = view.findViewById(R.id.relative);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final RequestInterface request = requestList.get(position);

        mTittle.setText(request.getRequestName());

        mDescription.setText(request.getRequestDescription());

        // Enabled rows get the tinted icon and a checked switch. Disabled rows hide the icon with
        // INVISIBLE rather than GONE, so it keeps its space and the row layout does not shift.
        if (request.isEnabled()) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setColorFilter(Color.parseColor("#50D467"), PorterDuff.Mode.SRC_ATOP);
            mToggle.setChecked(true);
        } else {
            mImageView.setVisibility(View.INVISIBLE);
            mToggle.setChecked(false);
        }

        // The click listener captures this local copy, so it keeps the switch of this bind even if
        // the field is later reassigned.
        final SwitchButton toggle = mToggle;
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canAskForPermission both asks and reports. For the shown request types it
                // returns false only when the request is already enabled and nothing was started,
                // which shows the toast. A request that is enabled right after the call gets its
                // switch checked.
                if (!request.canAskForPermission()) {
                    Toast.makeText(context, context.getResources().getString(R.string.error_disable), Toast.LENGTH_LONG).show();
                } else if (request.isEnabled()) {
                    toggle.setChecked(true);
                }
            }
        });

        // Stops this holder from being reused for other positions, so each row keeps the views and
        // listener bound for its own request.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return requestList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View imageView) {
            super(imageView);
        }
    }

}
