package com.pelvifen.features.combo;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvifen.R;

public class HeaderItemOverview extends LinearLayout{
	
	private static class ViewHolderHeader {
		private TextView title;
		private TextView desc;
	}

	/**
	 * maxQuant is unboxed in every branch below, so a null maxQuant throws NullPointerException.
	 */
	public HeaderItemOverview(Context context, String sTitle, int required, Float maxQuant, Typeface tfDescription, Typeface tfTitle) {
		super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_header_item_overview, this, true);
      
        ViewHolderHeader holder = new ViewHolderHeader();
        holder.title = (TextView) findViewById(R.id.tv_item_header_overview_name);
        holder.desc = (TextView) findViewById(R.id.tv_item_header_overview_detail);
        
        holder.title.setTypeface(tfTitle);
        holder.desc.setTypeface(tfDescription);
        
        // A null or empty title hides the title view instead of leaving an empty line.
        if (sTitle != null && sTitle.length() > 0){
            holder.title.setText(sTitle);
        }else{
        	holder.title.setVisibility(View.GONE);
        }
        
        String desc = "";
        // When required is 0, maxQuant is shown as an upper bound marked optional. intValue()
        // truncates, so 2.7 shows as 2.
        if (required == 0){
			if (maxQuant > 1.0f){
				//=ate 100 opções (opcional) - PORTUGUÊS
				//=ate 2 options (optional) - ENGLISH
				desc = context.getResources().getString(R.string.ate) + " "+maxQuant.intValue() +" "+context.getResources().getString(R.string.message_options)+" ("+ context.getResources().getString(R.string.optional) +")";
			}else{
				//=ate 100 opção (opcional)
				desc = context.getResources().getString(R.string.ate) + " "+ maxQuant.intValue() +" "+context.getResources().getString(R.string.message_option)+" ("+ context.getResources().getString(R.string.optional) +")";
			}
		}else if(required == 1 && maxQuant == 1.0f){
			// This test must come before the equal-values branch, or 1 and 1.0 would read "select
			// 1 options".
			desc = context.getResources().getString(R.string.required);
		}else if(required == maxQuant){
			//Escolha x opções
			desc = context.getResources().getString(R.string.select)+" "+required+" "+context.getResources().getString(R.string.message_options);
		}else{
			// required == maxQuant compares the int to the unboxed float, so 3 and 3.0 take the branch
			// above.
			desc = context.getResources().getString(R.string.minimum)+" "+ required+" "+context.getResources().getString(R.string.maximum)+ " "+ maxQuant.intValue();
		}
        holder.desc.setText(desc);
	}
}
